/*
 * Lets the user choose a theme or type a search key, then hands the choice back to the calling
 * screen with setResult and closes. loadData builds a one-entry fragment list holding a
 * ThemeFragment, then runs initView and setData, which show the content state and call
 * showFragment(0). showFragment hides the fragment at curPosition and shows or adds the one asked
 * for in a single transaction. The search button flips the ViewFlipper to an edit field, and
 * submitting a non-empty key returns it under the extra "key".
 */
package com.elmelix.gushi.ui.rhesis.type;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.ui.rhesis.type.theme.ThemeFragment;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class RhesisTypeActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_theme)
    TextView tvTheme;

    /**
     * Set in initHeaderView, so initHeaderView must run before any showFragment call.
     */
    private FragmentManager fragmentManager;
    /**
     * Indexed by curPosition and by the position passed to showFragment.
     */
    private List<Fragment> fragmentList;
    /**
     * -1 means no fragment has been shown yet, so showFragment has nothing to hide.
     */
    public int curPosition = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.rhesis_type_activity;
    }

    @Override
    protected void initHeaderView() {
        fragmentManager = getSupportFragmentManager();

        // A tap on the error view reruns the whole load, rebuilding the fragment list.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME_NULL is the Enter-key path, while IME_ACTION_SEARCH comes from the
                // keyboard's search button.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A key event arrives only on the Enter-key path, where its press submits; a
                    // search-button action comes with a null event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only plain spaces are stripped, anywhere in the text; for example " 春 天
                        // " becomes "春天".
                        String key = etSearch.getText().toString().replace(" ", "");
                        // An empty key, such as input of only spaces, leaves the screen open and
                        // returns nothing.
                        if (!isEmpty(key)) {
                            hideInput();
                            Intent intent = new Intent();
                            intent.putExtra("key", key);
                            // The caller gets RESULT_OK with the key; ThemeFragment returns
                            // "classId" instead, so the caller can tell the two apart.
                            setResult(RESULT_OK, intent);
                            finish();
                            // The transition is set right after finish so that the closing uses
                            // these animations.
                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Everything after this runs synchronously, so setData replaces the progress view at once.
        stateLayout.showProgressView();

        // The list is rebuilt on every load; a ThemeFragment already added, as after a retry from
        // the error view, is found below and used again.
        fragmentList = new ArrayList<>();
        fragmentList.add(new ThemeFragment());
        useRestoredFragments(fragmentList);

        initView();
    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();

        // Index 0 is the only entry in the list.
        showFragment(0);
    }

    /**
     * Hides the current fragment and shows the one at showPosition, adding it on first use, all in
     * one committed transaction.
     */
    private void showFragment(int showPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏当前fragment
        if (curPosition != -1) {
            Fragment fragment = fragmentList.get(curPosition);
            if (fragment != null) {
                // 设置Fragment不可见，显示被隐藏
                fragment.setUserVisibleHint(false);
                transaction.hide(fragment);
            }
        }
        // curPosition is updated before the null check, so a null entry still becomes current.
        curPosition = showPosition;
        Fragment fragment = fragmentList.get(showPosition);
        if (fragment == null) {
            return;
        }

        // The tag is the position as text, for example "0" for the theme fragment.
        if (!fragment.isAdded()) {
            //添加fragment到事务
            transaction.add(R.id.fl_content, fragment, String.valueOf(curPosition));
        } else {
            //显示fragment
            transaction.show(fragment);
        }
        //设置Fragment可见
        fragment.setUserVisibleHint(true);
        // The commit is asynchronous, so the fragment is attached after this method returns.
        transaction.commit();
    }

    @OnClick({R.id.img_back, R.id.tv_search, R.id.tv_cancel, R.id.tv_theme})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
            case R.id.tv_search:
                // The animations are set before each flip so the search field slides in from the
                // right and slides back out the same way.
                viewFlipper.setInAnimation(this, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_left_out);
                viewFlipper.showNext();
                // Focus is enabled before it is requested, because requestFocus has no effect on a
                // view that cannot take focus.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput(etSearch);
                break;
            case R.id.tv_cancel:
                // The field is cleared so the search view opens empty the next time it is shown.
                etSearch.setText("");
                viewFlipper.setInAnimation(this, R.anim.anim_left_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_right_out);
                viewFlipper.showPrevious();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the closing animation is then overridden to match the
        // other exits.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
}
