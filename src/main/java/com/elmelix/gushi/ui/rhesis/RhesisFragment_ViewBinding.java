/*
 * Connects RhesisFragment to its layout. The constructor finds six views by id in source and
 * assigns them to the fragment's fields; ButterKnife's findRequiredView methods throw if an id is
 * missing or the view has the wrong type. It also gives the cancel view a click listener that
 * calls onViewClicked. unbind reverses this by nulling the fields, detaching that listener and
 * dropping the target, so a second call throws.
 */
package com.elmelix.gushi.ui.rhesis;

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

public class RhesisFragment_ViewBinding implements Unbinder {
  private RhesisFragment target;

  /**
   * Kept only so unbind can detach the cancel view's listener.
   */
  private View view7f090317;

  public RhesisFragment_ViewBinding(final RhesisFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f090317 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RhesisFragment target = this.target;
    // unbind may run once; clearing target marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.etSearch = null;
    target.viewFlipper = null;

    view7f090317.setOnClickListener(null);
    view7f090317 = null;
  }
}
