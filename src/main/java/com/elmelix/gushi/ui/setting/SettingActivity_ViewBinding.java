/*
 * Fills SettingActivity's title bar and its app-name and version labels from a view tree. It sends
 * clicks on the update entry to onViewClicked through a debouncing listener. unbind may run once:
 * it clears the three fields and detaches the listener.
 */
package com.elmelix.gushi.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;

/**
 * Binds SettingActivity's views and sends clicks on the update entry to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The update entry has no field in the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View tvUpdateView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Required, so binding throws if tv_update is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of passing over bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvAppName = null;
    target.tvVersion = null;

    // Without this, the view would keep the listener and with it a reference to the activity.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
