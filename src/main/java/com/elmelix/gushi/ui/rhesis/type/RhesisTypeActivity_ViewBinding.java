/*
 * Finds the activity's four views in its window and sends clicks on four of them to onViewClicked
 * through debouncing listeners. The constructor fills the target's fields, and unbind clears them
 * and removes the listeners.
 */
package com.elmelix.gushi.ui.rhesis.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class RhesisTypeActivity_ViewBinding implements Unbinder {
  private RhesisTypeActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View tvThemeView;
  private View imgBackView;
  private View tvSearchView;
  private View tvCancelView;

  /**
   * Uses the window's decor view as the root to search, so the content view must already be set.
   */
  public RhesisTypeActivity_ViewBinding(RhesisTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RhesisTypeActivity_ViewBinding(final RhesisTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted name appears in that error.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // tv_theme is both a field and a click target, so it is found once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tvTheme' and method 'onViewClicked'");
    target.tvTheme = Utils.castView(view, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    tvThemeView = view;
    // The debouncing listener ignores a click that comes right after another, which stops double
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RhesisTypeActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.viewFlipper = null;
    target.etSearch = null;
    target.tvTheme = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    tvThemeView.setOnClickListener(null);
    tvThemeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
