/*
 * Hosts three category pages in one container and switches between them with hide and show rather
 * than replace, so a page keeps its state once it has been visited. curPosition records which page
 * is on screen. showFragment hides that page, adds the new one on its first visit (tagged with its
 * index) and only shows it on later visits. loadData builds the page list in tab order, and
 * initView and setData then show the content and open the first page. A tap on the state layout's
 * error view runs loadData again.
 */
package com.elmelix.gushi.ui.poetry.type;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.ui.poetry.type.dynasty.DynastyFragment;
import com.elmelix.gushi.ui.poetry.type.form.FormFragment;
import com.elmelix.gushi.ui.poetry.type.type.TypeFragment;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 诗文分类：三个标签页（分类、朝代、体裁），每页的条目自己打开 PoetryListActivity，
 * 所以这里不回传结果。
 */
public class PoetryTypeActivity extends BaseActivity {
    /**
     * Index into fragmentList of the fragment now shown; -1 means none yet.
     */
    public int curPosition = -1;
    //fragment管理器
    private FragmentManager fragmentManager;
    //碎片集合
    private List<Fragment> fragmentList;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_dynasty)
    TextView tvDynasty;
    @BindView(R.id.tv_form)
    TextView tvForm;

    @Override
    protected int getLayoutRes() {
        return R.layout.poetry_type_activity;
    }

    @Override
    protected void initHeaderView() {
        // showFragment starts every transaction from this manager, so it must be set before any
        // page is shown.
        fragmentManager = getSupportFragmentManager();
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The progress view stays up while the pages are built, and setData replaces it with the
        // content.
        stateLayout.showProgressView();
        // Tab order: 0 分类, 1 朝代, 2 体裁, matching onViewClicked.
        fragmentList = new ArrayList<>();
        fragmentList.add(new TypeFragment());
        fragmentList.add(new DynastyFragment());
        fragmentList.add(new FormFragment());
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
        // Opens the 分类 page without calling selectTab, so the tab colours stay as the layout sets
        // them until a tab is tapped.
        showFragment(0);
    }

    /**
     * 显示碎片的方法
     *
     * @param position
     */
    private void showFragment(int position) {
        // A single transaction both hides the old page and shows or adds the new one, so the two
        // changes take effect together on commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Skipped on the first call, when no page is on screen yet.
        if (curPosition != -1) {
            Fragment oldFragment = fragmentList.get(curPosition);
            if (oldFragment != null) {
                oldFragment.setUserVisibleHint(false);
                transaction.hide(oldFragment);
            }
        }
        // Updated before the null check, so a null page still becomes the current index.
        curPosition = position;
        Fragment currentFragment = fragmentList.get(position);
        // Returning here leaves the transaction uncommitted, so the hide queued above never takes
        // effect.
        if (currentFragment == null)
            return;
        // Example: on screen is page 0 and the user taps 朝代. Page 0 is hidden, page 1 is added
        // with the tag "1", and curPosition becomes 1. Tapping 分类 then hides page 1 and shows the
        // existing page 0.
        if (!currentFragment.isAdded()) {
            // The tag is the position, e.g. "1" for the dynasty tab.
            transaction.add(R.id.fl_content, currentFragment, String.valueOf(curPosition));
        } else {
            transaction.show(currentFragment);
        }
        currentFragment.setUserVisibleHint(true);
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    /**
     * Every tab turns black before the chosen one turns red, so exactly one tab is highlighted.
     */
    private void selectTab(TextView tab) {
        tvType.setTextColor(getResources().getColor(R.color.black));
        tvDynasty.setTextColor(getResources().getColor(R.color.black));
        tvForm.setTextColor(getResources().getColor(R.color.black));
        tab.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Each tab is highlighted and then its page is shown at the same index that loadData used.
     * Back closes the screen.
     */
    @OnClick({R.id.img_back, R.id.tv_type, R.id.tv_dynasty, R.id.tv_form})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // Called straight after finish so that this exit animation replaces the default
                // one.
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
            case R.id.tv_type:
                selectTab(tvType);
                showFragment(0);
                break;
            case R.id.tv_dynasty:
                selectTab(tvDynasty);
                showFragment(1);
                break;
            case R.id.tv_form:
                selectTab(tvForm);
                showFragment(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit animation as the back button; PoetryFragment opened this screen with the
        // mirrored one.
        super.onBackPressed();
        // Set after super.onBackPressed so the key uses the same animation as the back image.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
}
