/*
 * Shows a launcher ad after privacy consent and then moves on to MainActivity. Declining the
 * privacy prompt finishes the activity. When an ad exists, lifecycle events are forwarded to it. A
 * skip from the ad redirects immediately. With no ad available, a 2-second delayed redirect is
 * scheduled instead, and onDestroy cancels it if it is still pending.
 */
package com.elmelix.gushi.ui;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.LauncherAD;
import com.elmelix.gushi.ui.setting.PrivatePop;
import com.elmelix.gushi.util.MainUtil;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.fl_ad_content)
    FrameLayout adContent;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.img_ad)
    ImageView imgAd;

    /**
     * Fallback delay in milliseconds, used only when the ad reports noAd.
     */
    private static final int AD_TIME_OUT_NO = 2000;

    Handler mHandler;

    Runnable redirectRunnable;

    LauncherAD ad;

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.splash_activity;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initHeaderView() {
        // show_private defaults to true; this class only reads the flag.
        if (MainUtil.getInstance().getBoolean("show_private", true)) {
            PrivatePop privatePop = new PrivatePop(this);
            privatePop.setOnClose(new PrivatePop.OnClose() {
                @Override
                public void agree() {
                    initView();
                    // The activity resumed while the prompt was up; the new ad gets that resume.
                    ad.onResume();
                }

                @Override
                public void disagree() {
                    finish();
                }
            });
            privatePop.showPopupWindow();
        } else {
            initView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ad is null until initView runs, for example while the privacy prompt is still open.
        if (ad != null) {
            ad.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ad != null) {
            ad.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.onDestroy();
        }
        // Removing the pending redirect keeps MainActivity from starting after the splash has been
        // destroyed.
        if (mHandler != null && redirectRunnable != null) {
            mHandler.removeCallbacks(redirectRunnable);
        }
    }

    private void initSplash() {
        mHandler = new Handler();
        redirectRunnable = this::redirectTo;
        mHandler.postDelayed(redirectRunnable, AD_TIME_OUT_NO);
    }

    private void redirectTo() {
        startActivity(MainActivity.class);
        // Finishing the splash means back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void initView() {
        ad = new LauncherAD(this, Constants.SPLASH_ID, adContent, skipView);
        // skip leaves at once, while noAd falls back to the 2-second timed redirect.
        ad.setOnClose(new LauncherAD.OnClose() {
            @Override
            public void skip() {
                redirectTo();
            }

            @Override
            public void noAd() {
                initSplash();
            }
        });
    }
}
