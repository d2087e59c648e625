/*
 * Connects MyFragment's annotated fields and click handler to the inflated views. The constructor
 * looks up each required view by id, casts it into the target's field, and gives the seven
 * clickable views debounced listeners that all call onViewClicked. References to those clickable
 * views are kept so unbind can detach the listeners and clear the fields. A binding is used once:
 * after unbind the target is null, and a second unbind throws.
 */
package com.elmelix.gushi.ui.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings are cleared.
   */
  private MyFragment target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View viewImgHead;

  private View viewTvLogin;

  private View viewLlUserInfo;

  private View viewTvAd;

  private View viewTvCollect;

  private View viewTvFeedback;

  private View viewTvAbout;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted field or method
    // description goes into the error message.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgUserHead' and method 'onViewClicked'");
    target.imgUserHead = Utils.castView(view, R.id.img_head, "field 'imgUserHead'", CircleImageView.class);
    viewImgHead = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvName and container have no click handler, so each is looked up and cast in one step and no
    // view reference is kept.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    viewLlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAd' and method 'onViewClicked'");
    target.tvAd = Utils.castView(view, R.id.tv_ad, "field 'tvAd'", TextView.class);
    viewTvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    // The collect, feedback and about views have no field in MyFragment; they are found only so
    // they can receive listeners.
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a second unbind, since the state it would clear is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment drops its references to the views.
    target.imgUserHead = null;
    target.tvLogin = null;
    target.tvName = null;
    target.llUserInfo = null;
    target.tvAd = null;
    target.container = null;

    // Each of the seven listeners set in the constructor is removed here, matching the stored view
    // fields.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewLlUserInfo.setOnClickListener(null);
    viewLlUserInfo = null;
    viewTvAd.setOnClickListener(null);
    viewTvAd = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
  }
}
