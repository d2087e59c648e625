/*
 * Shows a category picker with four tabs, each a TypeFragment holding one book type id, plus a
 * search box behind a ViewFlipper, and ends by handing a choice back to the caller. Tab clicks
 * recolour the tab labels and call showFragment, which hides the previous fragment and adds or
 * shows the next in one transaction, tracked by curPosition. A submitted search returns the
 * space-stripped text under "key" with RESULT_OK, while a tapped type inside a fragment returns
 * "classId" instead. loadData builds the fragment list and runs initView, setData and
 * showFragment(0) in turn, and the state layout's retry calls loadData again.
 */
package com.elmelix.gushi.ui.book.type;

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
import com.elmelix.gushi.ui.book.type.type.TypeFragment;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class BookTypeActivity extends BaseActivity {
    /**
     * Index into fragmentList of the fragment now shown; -1 means none has been shown yet, so the
     * first showFragment call hides nothing.
     */
    public int curPosition = -1;
    //fragment管理器
    private FragmentManager fragmentManager;
    //碎片集合
    private List<Fragment> fragmentList;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_jing)
    TextView tvJing;
    @BindView(R.id.tv_li)
    TextView tvLi;
    @BindView(R.id.tv_zi)
    TextView tvZi;
    @BindView(R.id.tv_ji)
    TextView tvJi;

    @Override
    protected void initHeaderView() {
        // Must be set before loadData reaches showFragment, which begins its transaction from this
        // manager.
        fragmentManager = getSupportFragmentManager();
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // A retry rebuilds the fragment list and shows tab 0 again.
                loadData();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, which is the id a hardware Enter key
                // reports on an editor with no declared action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null event means the action came from the IME button; a key submits on its
                    // press only.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Removes every space, not only the ends: " a b " becomes "ab", and a
                        // keyword made only of spaces becomes empty and leaves the screen open.
                        String keyword = etSearch.getText().toString().replace(" ", "");
                        if (!isEmpty(keyword)) {
                            hideInput();
                            Intent intent = new Intent();
                            intent.putExtra("key", keyword);
                            // The caller gets the keyword under "key"; TypeFragment answers
                            // through "classId" instead, so the caller can tell the two outcomes
                            // apart by which extra is present.
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after this listener.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        // Each call makes new fragment instances unless added ones are found below; the ids "1" to
        // "4" are passed to the book type request and match tabs 0 to 3 in onViewClicked.
        fragmentList = new ArrayList<>();
        fragmentList.add(new TypeFragment("1"));
        fragmentList.add(new TypeFragment("2"));
        fragmentList.add(new TypeFragment("3"));
        fragmentList.add(new TypeFragment("4"));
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
        // Opens on tab 0, the fragment with type id "1".
        showFragment(0);
    }

    /**
     * 显示碎片的方法
     *
     * @param position
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old fragment is hidden in the same transaction that shows the new one, so the switch
        // is committed as a single step.
        if (curPosition != -1) {
            Fragment oldFragment = fragmentList.get(curPosition);
            if (oldFragment != null) {
                oldFragment.setUserVisibleHint(false);
                transaction.hide(oldFragment);
            }
        }
        curPosition = position;
        Fragment currentFragment = fragmentList.get(position);
        if (currentFragment == null)
            return;
        // A fragment is added once, tagged with its index ("0" to "3"); later visits only show it
        // again, so the list it already loaded is kept rather than requested anew.
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.fl_content, currentFragment, String.valueOf(curPosition));
        } else {
            transaction.show(currentFragment);
        }
        // The hint is set true for the new fragment and false for the old one, matching which of
        // them the transaction shows.
        currentFragment.setUserVisibleHint(true);
        transaction.commit();
    }

    @OnClick({R.id.img_back, R.id.tv_cancel, R.id.tv_jing, R.id.tv_zi, R.id.tv_ji, R.id.tv_li, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
            // Each tab resets all four labels to black and then colours its own red, so after a
            // tab click only the chosen label is red.
            case R.id.tv_jing:
                tvJing.setTextColor(getResources().getColor(R.color.black));
                tvLi.setTextColor(getResources().getColor(R.color.black));
                tvZi.setTextColor(getResources().getColor(R.color.black));
                tvJi.setTextColor(getResources().getColor(R.color.black));
                tvJing.setTextColor(getResources().getColor(R.color.red));
                showFragment(0);
                break;
            case R.id.tv_li:
                tvJing.setTextColor(getResources().getColor(R.color.black));
                tvLi.setTextColor(getResources().getColor(R.color.black));
                tvZi.setTextColor(getResources().getColor(R.color.black));
                tvJi.setTextColor(getResources().getColor(R.color.black));
                tvLi.setTextColor(getResources().getColor(R.color.red));
                showFragment(1);
                break;
            case R.id.tv_zi:
                tvJing.setTextColor(getResources().getColor(R.color.black));
                tvLi.setTextColor(getResources().getColor(R.color.black));
                tvZi.setTextColor(getResources().getColor(R.color.black));
                tvJi.setTextColor(getResources().getColor(R.color.black));
                tvZi.setTextColor(getResources().getColor(R.color.red));
                showFragment(2);
                break;
            case R.id.tv_ji:
                tvJing.setTextColor(getResources().getColor(R.color.black));
                tvLi.setTextColor(getResources().getColor(R.color.black));
                tvZi.setTextColor(getResources().getColor(R.color.black));
                tvJi.setTextColor(getResources().getColor(R.color.black));
                tvJi.setTextColor(getResources().getColor(R.color.red));
                showFragment(3);
                break;
            // Clears the box and flips back to the previous child with the reverse of the slide
            // used by tv_search.
            case R.id.tv_cancel:
                etSearch.setText("");
                viewFlipper.setInAnimation(this, R.anim.anim_left_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_right_out);
                viewFlipper.showPrevious();
                break;
            case R.id.tv_search:
                viewFlipper.setInAnimation(this, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(this, R.anim.anim_left_out);
                viewFlipper.showNext();
                // The editor is made focusable before requestFocus, since a view that cannot take
                // focus ignores the request.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput(etSearch);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.book_type_activity;
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the transition is overridden afterwards to match the
        // other exits.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
}
