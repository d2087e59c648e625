/*
 * Looks up the title bar, state layout and list in a view tree and stores them in the activity's
 * fields, and unbind later sets those fields back to null. Each view is found by id and checked
 * against its field's type, so a missing or mistyped view fails when binding happens rather than
 * on first use.
 */
package com.elmelix.gushi.ui.no_ad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

/**
 * Binds ADCloseModeActivity's three views; each must exist in the layout with the field's type.
 */
public class ADCloseModeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks this binding as used up.
   */
  private ADCloseModeActivity target;

  public ADCloseModeActivity_ViewBinding(ADCloseModeActivity target) {
    // Searches the window's whole decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ADCloseModeActivity_ViewBinding(ADCloseModeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ADCloseModeActivity target = this.target;
    // A second call throws instead of doing nothing, which makes a double unbind show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.stateLayout = null;
    target.recyclerView = null;
  }
}
