/*
 * Wires UserInfoActivity to its layout. The constructor looks up the seven fields and the save and
 * logout buttons, throwing at once if a required view is missing or of another type. unbind
 * reverses every step. The button views are held only so their listeners can be removed.
 */
package com.elmelix.gushi.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

/**
 * Binds UserInfoActivity's views and routes the save and logout clicks to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View tvSaveView;

  private View tvLogoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Given only the activity, the views are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The state layout must be bound before the activity uses it in initHeaderView and loadData.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    // Save and logout share onViewClicked, which switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    // The debouncing listener ignores a click arriving before the previous one is handled, so a
    // double tap on save sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view variable is reused, and the field keeps the logout button for unbind.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing twice is refused with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.titleBar = null;
    target.stateLayout = null;
    target.tvUsername = null;
    target.etName = null;
    target.etTel = null;
    target.rbMale = null;
    target.rbFemale = null;

    // Clearing the listeners drops the anonymous classes that still reach the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
