/*
 * Connects PoetryListActivity's bound fields to their views and routes clicks on the cancel button
 * to onViewClicked; unbind undoes both. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * The cancel listener is a DebouncingOnClickListener, which drops a click that comes too soon
 * after the previous one. unbind clears every bound field and the listener, and a second call
 * throws IllegalStateException.
 */
package com.elmelix.gushi.ui.poetry;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PoetryListActivity_ViewBinding implements Unbinder {
  private PoetryListActivity target;

  /**
   * The cancel view is kept here so that unbind can remove its click listener.
   */
  private View view7f090317;

  public PoetryListActivity_ViewBinding(PoetryListActivity target) {
    // The window's decor view is the root of the whole activity window, so every bound id is
    // looked up within it.
    this(target, target.getWindow().getDecorView());
  }

  public PoetryListActivity_ViewBinding(final PoetryListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f090317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PoetryListActivity target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.stateLayout = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.viewFlipper = null;

    // Removing the listener stops the cancel view from calling back into an activity whose fields
    // are already cleared.
    view7f090317.setOnClickListener(null);
    view7f090317 = null;
  }
}
