/*
 * Connects MainActivity's bottomRadio and imgInfo fields to views found by id and routes taps on
 * the info image to onViewClicked. unbind clears these links and may run only once.
 */
package com.elmelix.gushi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgInfoView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches from the window's decor view, so the whole activity layout is
    // the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.bottomRadio = Utils.findRequiredViewAsType(source, R.id.bottom_radio, "field 'bottomRadio'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_info, "field 'imgInfo' and method 'onViewClicked'");
    target.imgInfo = Utils.castView(view, R.id.img_info, "field 'imgInfo'", ImageView.class);
    imgInfoView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomRadio = null;
    target.imgInfo = null;

    // Detaching the listener releases the lambda's hold on the activity.
    imgInfoView.setOnClickListener(null);
    imgInfoView = null;
  }
}
