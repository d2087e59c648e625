/*
 * Collections menu that opens the poetry, rhesis or book collection list, or the login screen when
 * no token is stored. Each tap reads the token again, so a sign-in or sign-out between taps is
 * picked up. The screen loads no data itself, so initView, setData and loadData do nothing, and
 * every resume builds a new banner into container.
 */
package com.elmelix.gushi.ui.collect;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.BannerInfoAD;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.widget.TitleBar;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("收藏");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
    }

    @OnClick({R.id.tv_poetry, R.id.tv_rhesis, R.id.tv_book})
    public void onViewClicked(View view) {
        // The three cases differ only in the target screen; an id that is not listed does nothing.
        switch (view.getId()) {
            case R.id.tv_poetry:
                // The same empty-token check guards all three entries, so no collection list can
                // be opened from here without a stored token.
                if (isEmpty(MainUtil.getInstance().getString("token"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PoetryCollectActivity.class);
                }
                break;
            case R.id.tv_rhesis:
                if (isEmpty(MainUtil.getInstance().getString("token"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(RhesisCollectActivity.class);
                }
                break;
            case R.id.tv_book:
                if (isEmpty(MainUtil.getInstance().getString("token"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(BookCollectActivity.class);
                }
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.collect_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        new BannerInfoAD(this, Constants.INFO_ID_1, container);
    }

}
