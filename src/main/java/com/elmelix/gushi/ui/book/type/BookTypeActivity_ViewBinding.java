/*
 * Wires BookTypeActivity's views and click handlers from a layout: it looks up each required view
 * by id, stores it in the activity's fields, and routes clicks on the four tab labels, back,
 * search and cancel to onViewClicked. Clicked views are also kept here so unbind can remove their
 * listeners and clear the activity's fields in one step. A missing view, or one of the wrong type,
 * fails at binding time with a message naming the field or method that needed it.
 */
package com.elmelix.gushi.ui.book.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class BookTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private BookTypeActivity target;

  /**
   * Each of these click views is held only so unbind can detach its listener.
   */
  private View tvJingView;

  private View tvLiView;

  private View tvZiView;

  private View tvJiView;

  private View imgBackView;

  private View tvSearchView;

  private View tvCancelView;

  public BookTypeActivity_ViewBinding(BookTypeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookTypeActivity_ViewBinding(final BookTypeActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The message names both the field and the method, since each tab label is stored in the
    // activity and also clickable.
    view = Utils.findRequiredView(source, R.id.tv_jing, "field 'tvJing' and method 'onViewClicked'");
    target.tvJing = Utils.castView(view, R.id.tv_jing, "field 'tvJing'", TextView.class);
    tvJingView = view;
    // Debounced clicks: once a tap is handled, further taps are ignored until the listener
    // re-enables itself on a later pass of the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_li, "field 'tvLi' and method 'onViewClicked'");
    target.tvLi = Utils.castView(view, R.id.tv_li, "field 'tvLi'", TextView.class);
    tvLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zi, "field 'tvZi' and method 'onViewClicked'");
    target.tvZi = Utils.castView(view, R.id.tv_zi, "field 'tvZi'", TextView.class);
    tvZiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ji, "field 'tvJi' and method 'onViewClicked'");
    target.tvJi = Utils.castView(view, R.id.tv_ji, "field 'tvJi'", TextView.class);
    tvJiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, search and cancel are only clicked, never stored in the activity, so they are looked
    // up without a cast.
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
    BookTypeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.stateLayout = null;
    target.viewFlipper = null;
    target.etSearch = null;
    target.tvJing = null;
    target.tvLi = null;
    target.tvZi = null;
    target.tvJi = null;

    // Detaching the listeners drops the references they hold to the activity.
    tvJingView.setOnClickListener(null);
    tvJingView = null;
    tvLiView.setOnClickListener(null);
    tvLiView = null;
    tvZiView.setOnClickListener(null);
    tvZiView = null;
    tvJiView.setOnClickListener(null);
    tvJiView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
