/*
 * Hosts four tab fragments that the bottom RadioGroup switches between, and loads ads after a
 * one-time permission request on first launch. showFragment needs fragmentManager, which is set in
 * initHeaderView, and fragmentList, which is built in loadData. loadData then calls initView,
 * which shows tab 0. Tab changes may trigger a rewarded video at most every few hours. Back
 * presses go through a two-step exit that may show an interstitial ad first.
 */
package com.elmelix.gushi.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.MyApp;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.ADType;
import com.elmelix.gushi.ui.ad.InsertAD;
import com.elmelix.gushi.ui.ad.VideoAD;
import com.elmelix.gushi.ui.book.BookFragment;
import com.elmelix.gushi.ui.my.MyFragment;
import com.elmelix.gushi.ui.poetry.PoetryFragment;
import com.elmelix.gushi.ui.rhesis.RhesisFragment;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_radio)
    RadioGroup bottomRadio;
    @BindView(R.id.img_info)
    ImageView imgInfo;

    private FragmentManager fragmentManager;//管理类

    private List<Fragment> fragmentList;//fragment列表

    /**
     * -1 means no tab has been shown yet; otherwise it is the visible tab's index, which also
     * serves as its fragment tag.
     */
    public int curPosition = -1;

    /**
     * Set by the first back press; with the toast path, handlerExit clears it again 3 seconds
     * later.
     */
    private boolean isExit = false;//是否退出

    /**
     * Stays null until loadAd runs, which on first launch waits for the permission callback.
     */
    private InsertAD insertAD;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initHeaderView() {
       // The flag is cleared before asking, so the permission prompt appears only on the very
       // first launch; later launches load ads straight away.
       if(MainUtil.getInstance().getBoolean("first_run",true)){
           MainUtil.getInstance().putBoolean("first_run",false);
           initPermissions();
       }else{
           loadAd();
       }
        fragmentManager = getSupportFragmentManager();
        // show_help defaults to true and is turned off permanently by tapping the info image.
        if(MainUtil.getInstance().getBoolean("show_help",true)){
            imgInfo.setVisibility(View.VISIBLE);
        }else{
            imgInfo.setVisibility(View.GONE);
        }
    }

    private void initPermissions() {
        // loadAd runs once the report arrives, whether or not the permissions were granted; a
        // rationale request just continues without explaining.
        Dexter.withContext(getApplicationContext()).
                withPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                //加载广告
                loadAd();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    private void loadAd() {
        //友盟
        MyApp.getInstance().initUmeng();
        //插屏广告
        insertAD = new InsertAD(this, Constants.INSERT_ID, false);
    }

    @Override
    protected void loadData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new PoetryFragment());
        fragmentList.add(new RhesisFragment());
        fragmentList.add(new BookFragment());
        fragmentList.add(new MyFragment());
        useRestoredFragments(fragmentList);
        initView();
    }

    @Override
    protected void initView() {
        showFragment(0);
        bottomRadio.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // On each tab change, if DateTimeUtil reports more than 5 hours since
            // "last_show_insert_main", a rewarded video is requested. For example, a last show at
            // 08:00 and a switch at 14:00 give a gap of 6, so the video is requested. The
            // timestamp is updated only when a video closes, so after noAd the next tab change
            // tries again.
            if (DateTimeUtil.getGapCountHour(
                    MainUtil.getInstance().getString("last_show_insert_main"),
                    DateTimeUtil.getCurrentTime()
            ) > 5) {
                //激励视频广告
                new VideoAD(MainActivity.this, Constants.VIDEO_ID).setOnClose(new VideoAD.OnClose() {
                    @Override
                    public void close() {
                        MainUtil.getInstance().putString("last_show_insert_main", DateTimeUtil.getCurrentTime());
                    }

                    @Override
                    public void noAd() {

                    }
                });
            }
            // Radio ids map to indices 0 to 3 in the order fragmentList was filled in loadData.
            switch (checkedId) {
                case R.id.radio_1://古诗
                    showFragment(0);
                    break;
                case R.id.radio_2://名句
                    showFragment(1);
                    break;
                case R.id.radio_3://书城
                    showFragment(2);
                    break;
                case R.id.radio_4://个人中心
                    showFragment(3);
                    break;
            }
        });
        setData();
    }

    @OnClick(R.id.img_info)
    public void onViewClicked() {
        MainUtil.getInstance().putBoolean("show_help",false);
        imgInfo.setVisibility(View.GONE);
    }

    //设置fragment
    private void showFragment(int position) {
        // The previous tab is hidden rather than removed, so each fragment keeps its state between
        // switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment curFragment;
        if (curPosition != -1) {
            curFragment = fragmentList.get(curPosition);
            if (curFragment != null) {
                transaction.hide(curFragment);
            }
        }
        curPosition = position;
        curFragment = fragmentList.get(position);
        if (curFragment == null) {
            return;
        }
        //fragment是否已经被添加过

        if (!curFragment.isAdded()) {
            // The first show adds the fragment under its position as tag; onActivityResult finds
            // it again by that tag.
            transaction
                    .add(R.id.fl_content, curFragment, String.valueOf(curPosition));
        } else {
            transaction
                    .show(curFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment tagged with curPosition, which is the currently
        // visible tab.
        fragmentManager.findFragmentByTag(String.valueOf(curPosition)).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the first press, a ready GDT or CSJ interstitial is shown instead of the toast. In
        // that case isExit stays true with no timer, so the next press exits. Otherwise a second
        // press within 3 seconds exits.
        if (!isExit) {
            isExit = true;
            if (insertAD != null && insertAD.getAdType() == ADType.TYPE_AD_GDT) {
                insertAD.showGDTAD();
            } else if (insertAD != null && insertAD.getAdType() == ADType.TYPE_AD_CSJ) {
                insertAD.showCSJAd();
            } else {
                showShortToast(R.string.again_exit);
                handlerExit.sendEmptyMessageDelayed(0, 3000);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any message resets isExit, ending the window in which a second back press exits.
     */
    Handler handlerExit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // insertAD may still be null if permissions never returned, hence the check.
        if (insertAD != null) {
            insertAD.destroy();
        }
    }
}
