/*
 * Fills ThemeFragment's state layout and recycler view from the fragment's root view; unbind
 * clears both fields.
 */
package com.elmelix.gushi.ui.rhesis.type.theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class ThemeFragment_ViewBinding implements Unbinder {
  private ThemeFragment target;

  /**
   * source is the fragment's root view; both lookups throw if a view is missing or has the wrong
   * type.
   */
  public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.stateLayout = null;
    target.recyclerView = null;
  }
}
