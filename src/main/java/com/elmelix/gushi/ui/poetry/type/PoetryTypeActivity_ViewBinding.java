/*
 * Finds the state layout and the three tab TextViews in a view tree and casts each one to its
 * field's type. It attaches debouncing click listeners to the tabs and the back image, and all of
 * them forward to onViewClicked, which tells them apart by view id. Each clickable view is also
 * kept here, so that unbind can remove its listener as well as clear the activity's fields.
 */
package com.elmelix.gushi.ui.poetry.type;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.state_layout.StateLayout;

/**
 * Binds the activity's views and routes the back button and the three tabs to onViewClicked;
 * unbind may run only once.
 */
public class PoetryTypeActivity_ViewBinding implements Unbinder {
  private PoetryTypeActivity target;

  /**
   * These four references exist only so unbind can detach their listeners. imgBackView is the only
   * one that has no matching field in the activity.
   */
  private View tvTypeView;

  private View tvDynastyView;

  private View tvFormView;

  private View imgBackView;

  public PoetryTypeActivity_ViewBinding(PoetryTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PoetryTypeActivity_ViewBinding(final PoetryTypeActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // The view is looked up first and then cast to TextView. The message names both the field and
    // the method, so a failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynasty, "field 'tvDynasty' and method 'onViewClicked'");
    target.tvDynasty = Utils.castView(view, R.id.tv_dynasty, "field 'tvDynasty'", TextView.class);
    tvDynastyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form, "field 'tvForm' and method 'onViewClicked'");
    target.tvForm = Utils.castView(view, R.id.tv_form, "field 'tvForm'", TextView.class);
    tvFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the activity has no field for the back image.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoetryTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call is caught by the check above.
    this.target = null;

    target.stateLayout = null;
    target.tvType = null;
    target.tvDynasty = null;
    target.tvForm = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // classes that wrap target.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvDynastyView.setOnClickListener(null);
    tvDynastyView = null;
    tvFormView.setOnClickListener(null);
    tvFormView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
