/*
 * Runs a launch splash ad and reports each outcome through OnClose: skip means move on, and noAd
 * means no ad could be requested or shown. When a token is stored, the constructor fetches user
 * info first; a gg of "1" passes isVipClose false to loadAD, and every other result passes true.
 * loadAD fetches the ADEntity config. initAD then applies ADUtil.isShowAD and starts the primary
 * provider named by getZt, either GDT through SplashAD or CSJ through loadSplashAd, with the other
 * provider as a single fallback. GDT coordinates dismissal with onResume through canJump. CSJ
 * guards its load with a delayed MSG_GO_MAIN, so the host must forward onResume, onPause and
 * onDestroy.
 */
package com.elmelix.gushi.ui.ad;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.user.UserInfoEntity;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.ScreenUtil;
import com.elmelix.gushi.util.StringUtil;
import com.elmelix.gushi.widget.dialog.DetailsDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开屏广告
 */
public class LauncherAD implements WeakHandler.IHandler {

    private Activity activity;
    /**
     * Countdown format for the skip view, filled with whole seconds in onADTick.
     */
    private static final String SKIP_TEXT = "\u70b9\u51fb\u8df3\u8fc7 %d";
    private ViewGroup adContent;
    private TextView skipView;
    private String adID;
    private ADEntity adEntity;
    private SplashAD splashAD;
    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    /**
     * Gates next(): a dismissed GDT splash moves on only if canJump is already true, and otherwise
     * just sets it. onResume sets it true at its end, and onPause clears it when CSJ is primary.
     */
    public boolean canJump = false;
    /**
     * Starts true and is checked before the skip in next and in the delayed no-ad skip.
     */
    private boolean needGoMain = true;
    /**
     * Minimum splash time in ms when GDT finds no ad and no fallback follows.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Set when fetchSplashAD starts, so onNoAD can measure how long the attempt already took.
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler for the delayed no-ad skip; onDestroy clears it only when CSJ is
     * primary.
     */
    private Handler handlerGDT = new Handler(Looper.getMainLooper());

    /**
     * Set once CSJ answers with a load, an error after which no GDT fallback follows, or a
     * timeout, so the pending MSG_GO_MAIN then does nothing.
     */
    private boolean mHasLoaded;
    /**
     * Set by onPause when GDT is primary, so the next onResume skips straight on.
     */
    private boolean mForceGoMain;
    /**
     * CSJ timeout in ms, used both for the delayed MSG_GO_MAIN and as the SDK's own load timeout.
     */
    private static final int AD_TIME_OUT = 5000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Delivers delayed messages to handleMsg, which this class provides as a WeakHandler.IHandler.
     */
    private final WeakHandler mHandlerCSJ = new WeakHandler(this);

    public LauncherAD(Activity activity,
                      String adID,
                      ViewGroup adContent,
                      TextView skipView) {
        this.activity = activity;
        this.adID = adID;
        this.adContent = adContent;
        this.skipView = skipView;
        // A tap on the skip view moves on at once, whichever provider is showing.
        this.skipView.setOnClickListener(view -> {
            if (onClose != null) {
                onClose.skip();
            }
        });
        // Loading starts here, and results reach the caller only through onClose, which stays null
        // until setOnClose; a result that arrives before that is dropped.
        initIsVipShow();
    }

    private void initIsVipShow() {
        // Without a stored token, the user info request is skipped and ads load with isVipClose
        // true.
        String token = MainUtil.getInstance().getString("token");
        if (StringUtil.isEmpty(token)) {
            loadAD(true);
        } else {
            RetrofitUtil.getUserRequest().getUserInfo("info",
                    PackageUtil.getPackageName(activity),
                    token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String json = response.body().string();
                        LogUtil.e(json);
                        Type t = new TypeToken<UserInfoEntity>() {
                        }.getType();
                        UserInfoEntity userInfoEntity = GsonUtil.getInstance().
                                fromJson(json, t);
                        // 0:成功
                        if (userInfoEntity.getStatus() == 0) {
                            // A gg of "1" is the only case that passes false; an error status, a
                            // parse failure and a failed request all pass true.
                            if ("1".equals(userInfoEntity.getGg())) {
                                loadAD(false);
                            } else {
                                loadAD(true);
                            }
                        } else {
                            loadAD(true);
                        }

                    } catch (IOException | NullPointerException | JsonSyntaxException e) {
                        loadAD(true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadAD(true);
                }
            });
        }
    }


    /**
     * 获取APP开屏广告
     */
    private void loadAD(boolean isVipClose) {
        // Asks for the config of adID and the app version code; an exception, a null entity, a
        // non-zero status and a failed request each end in noAd.
        RetrofitUtil.getADRequest("https://admin.ad-host.example/").getAD(adID,
                PackageUtil.getVersionCode(activity)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    adEntity = GsonUtil.getInstance().fromJson(json, ADEntity.class);
                    if (adEntity != null) {
                        if (adEntity.getStatus() == 0) {
                            initAD(isVipClose);
                        } else {
                            if (onClose != null) {
                                onClose.noAd();
                            }
                        }
                    } else {
                        if (onClose != null) {
                            onClose.noAd();
                        }
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    if (onClose != null) {
                        onClose.noAd();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onClose != null) {
                    onClose.noAd();
                }
            }
        });
    }

    /**
     * 初始化广告内容
     */
    public void initAD(boolean isVipClose) {
        // Public, so it guards a direct call made before any config has loaded; that call returns
        // with no callback.
        if (adEntity == null) {
            return;
        }
        // This overload of isShowAD also takes isVipClose; a refusal ends in noAd.
        if (!ADUtil.isShowAD(isVipClose,
                AnalyticsConfig.getChannel(activity),
                adEntity.getQudao())) {
            if (onClose != null) {
                onClose.noAd();
            }
            return;
        }
        // A zt that matches neither provider ends in noAd.
        if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
            //广点通为主
            appIdGDT = adEntity.getAppid();
            posIdGDT = adEntity.getGid();
            appIdCSJ = adEntity.getOther().getAppid();
            posIdCSJ = adEntity.getOther().getGid();
            getGDT();
        } else if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
            //穿山甲为主
            appIdCSJ = adEntity.getAppid();
            posIdCSJ = adEntity.getGid();
            appIdGDT = adEntity.getOther().getAppid();
            posIdGDT = adEntity.getOther().getGid();
            getCSJ();
        } else {
            if (onClose != null) {
                onClose.noAd();
            }
        }
    }

    /**
     * Missing ids end in noAd, so the flow still moves on.
     */
    private void getGDT() {
        // Missing ids end in noAd, so the splash still moves on.
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            if (onClose != null) {
                onClose.noAd();
            }
            return;
        }
        // The skip view is shown only for GDT, which receives it as SplashAD's skip container
        // together with a timeout of 0.
        skipView.setVisibility(View.VISIBLE);
        fetchSplashAD(activity, adContent, skipView, 0);
    }

    /**
     * 检查权限
     */
    private void checkAndRequestPermission() {
        // Requests three runtime permissions and fetches the GDT splash only when all are granted;
        // a permanent denial of any of them opens DetailsDialog instead.
        Dexter.withContext(activity.getApplicationContext())
                .withPermissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // check for permanent denial of any permission
                            // show alert dialog navigating to Settings
                            DetailsDialog.showDetailsDialog(activity);
                        }
                        if (report.areAllPermissionsGranted()) {
                            // permissions granted
                            // 拉取开屏广告
                            fetchSplashAD(activity, adContent, skipView, 0);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> requests,
                            PermissionToken token) {
                        // Goes on with the request without showing a rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * 拉取开屏广告
     */
    private void fetchSplashAD(Activity activity,
                                      ViewGroup adContainer,
                                      View skipContainer,
                                      int timeout) {

        // Start time for the minimum-wait calculation in onNoAD.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity,
                skipContainer,
                posIdGDT,
                new SplashADListener() {
                    @Override
                    public void onADPresent() {
                        LogUtil.i("SplashADPresent");
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.i("SplashADClicked" +
                                " clickUrl: " + (splashAD.getExt() != null ?
                                splashAD.getExt().get("clickUrl") :
                                ""));
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        LogUtil.i("SplashADTick " + millisUntilFinished + "ms");
                        // Rounds the remaining ms to whole seconds: 2600 ms shows 3, and 2400 ms
                        // shows 2.
                        skipView.setText(String.format(SKIP_TEXT,
                                Math.round(millisUntilFinished / 1000f)));
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil.i("SplashADExposure");
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        LogUtil.i("SplashADLoaded");
                    }

                    @Override
                    public void onADDismissed() {
                        LogUtil.i("SplashADDismissed");
                        // Goes through next, so the splash moves on only if canJump is already
                        // true.
                        next();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.i(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                                error.getErrorCode(),
                                error.getErrorMsg()));
                        // With GDT primary, a failure hands over to CSJ. Otherwise GDT was the
                        // fallback, and the flow ends with skip, not noAd, after the minimum
                        // splash time.
                        if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                            getCSJ();
                        } else {
                            // 无广告时至少停留minSplashTimeWhenNoAD后再跳转
                            long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
                            // Example: onNoAD after 500 ms waits 1500 ms more, and after 2500 ms
                            // it waits 0.
                            long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;
                            //计算出还需要延时多久
                            handlerGDT.postDelayed(() -> {
                                if (needGoMain) {
                                    if (onClose != null) {
                                        onClose.skip();
                                    }
                                }
                            }, shouldDelayMills);

                        }
                    }
                },
                timeout);
        // Fetches and shows into adContainer in one call; results arrive through the listener
        // above.
        splashAD.fetchAndShowIn(adContainer);
    }

    private void next() {
        // The first call only arms canJump, and a later call with canJump set moves on through
        // skip.
        if (canJump) {
            if (needGoMain) {
                if (onClose != null) {
                    onClose.skip();
                }
            }
        } else {
            canJump = true;
        }

    }

    /**
     * 获取穿山甲开屏广告
     */
    private void getCSJ() {
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            if (onClose != null) {
                onClose.noAd();
            }
            return;
        }
        // Before the request, MSG_GO_MAIN is queued for AD_TIME_OUT ms, and handleMsg skips on if
        // no callback has set mHasLoaded by then. The image asks for full screen width and height
        // minus 80 dp: at 1080x2340 px, with 80 dp converted to 240 px, that is 1080x2100.
        TTAdNative adNative = TTAdManagerHolder.get().
                createAdNative(activity.getApplicationContext());
        // 超时未加载则跳过
        mHandlerCSJ.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(activity.getApplicationContext()),
                        ScreenUtil.getScreenHeight(activity.getApplicationContext()) - ScreenUtil.dp2px(
                                activity.getApplicationContext(), 80))
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("load error : " + code + ", " + message);
                // With CSJ as primary an error falls back to GDT, whose own flow replaces the CSJ
                // timeout; otherwise CSJ was the fallback, so noAd() ends the flow.
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                    mHandlerCSJ.removeCallbacksAndMessages(null);
                    getGDT();
                } else {
                    // Marks CSJ as answered so the pending MSG_GO_MAIN does nothing after noAd.
                    mHasLoaded = true;
                    if (onClose != null) {
                        onClose.noAd();
                    }
                }
            }

            @Override
            public void onTimeout() {
                // The SDK timeout ends in skip, not noAd, and marks the load as done.
                mHasLoaded = true;
                if (onClose != null) {
                    onClose.skip();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // Cancels the pending timeout first, so a null ad after this point ends with no
                // callback at all.
                mHandlerCSJ.removeCallbacksAndMessages(null);
                if (ad == null) {
                    LogUtil.e("onSplashAdLoad: ad is null");
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Replaces anything in adContent with the splash view.
                adContent.removeAllViews();
                adContent.addView(view);
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip and a finished countdown both move on through skip.
                        if (onClose != null) {
                            onClose.skip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (onClose != null) {
                            onClose.skip();
                        }
                    }
                });
                // A download ad gets a download listener.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                            LogUtil.i("\u5f00\u59cb\u4e0b\u8f7d");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes,
                                                     String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes,
                                                     String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes,
                                                       String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        // Only MSG_GO_MAIN is handled, and it moves on only while CSJ has not answered.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                if (onClose != null) {
                    onClose.skip();
                }
            }
        }
    }

    /**
     * When GDT is primary and a pause came first, this cancels the CSJ timeout and skips on. When
     * CSJ is primary and canJump is already true, next moves on. canJump is true on return in
     * every case.
     */
    public void onResume() {
        if (adEntity != null) {
            if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                if (mForceGoMain) {
                    mHandlerCSJ.removeCallbacksAndMessages(null);
                    if (onClose != null) {
                        onClose.skip();
                    }

                }
            }
        }
        if (canJump && adEntity != null) {
            if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                next();
            }
        }
        canJump = true;
    }

    /**
     * GDT marks a forced move-on for the next resume, while CSJ clears canJump so onResume arms it
     * again.
     */
    public void onPause() {
        if (adEntity != null) {
            if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                mForceGoMain = true;
            }
        }
        if (adEntity != null) {
            if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                canJump = false;
            }
        }
    }

    /**
     * The delayed no-ad skip is cleared only when CSJ is primary; the CSJ timeout message is
     * always cleared.
     */
    public void onDestroy() {
        if (adEntity != null) {
            if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                handlerGDT.removeCallbacksAndMessages(null);
            }
        }
        if (mHandlerCSJ != null) {
            mHandlerCSJ.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns this, so the call can chain onto the constructor.
     */
    public LauncherAD setOnClose(OnClose onClose) {
        this.onClose = onClose;
        return this;
    }

    public OnClose onClose;

    /**
     * skip is called on a tap, a dismissal, a finished countdown, a timeout and the GDT no-ad path
     * without fallback; noAd is called when the config, the ids or a CSJ fallback fail.
     */
    public interface OnClose {
        void skip();

        void noAd();
    }
}
