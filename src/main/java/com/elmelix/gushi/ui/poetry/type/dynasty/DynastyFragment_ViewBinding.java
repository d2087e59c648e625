/*
 * Sets a DynastyFragment's StateLayout and RecyclerView fields to views found by id under the
 * given root view. unbind later nulls those fields so the fragment stops holding the views.
 */
package com.elmelix.gushi.ui.poetry.type.dynasty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class DynastyFragment_ViewBinding implements Unbinder {
  private DynastyFragment target;

  public DynastyFragment_ViewBinding(DynastyFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynastyFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.recyclerView = null;
  }
}
