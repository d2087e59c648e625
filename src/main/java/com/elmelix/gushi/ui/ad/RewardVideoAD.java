/*
 * Fetches an ad configuration from the server, then loads and immediately shows a rewarded video
 * from one of two SDKs, GDT or CSJ, and reports the outcome through OnClose. The constructor
 * starts the request. onResponse parses the reply into adEntity and calls initAD, which picks the
 * primary provider from getZt, stores both providers' IDs and calls getGDT or getCSJ. If the
 * primary load fails, its error callback switches once to the other provider. A further failure,
 * missing IDs or a bad config ends in noAd, and closing a shown video ends in close.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 激励视频
 */
public class RewardVideoAD {

    /**
     * Used both to build the SDK requests and as the screen the video is shown on.
     */
    private Activity activity;
    private String adID;
    /**
     * Parsed server config, which stays null until the request in loadAD succeeds; the SDK
     * callbacks read it again for getZt and getOid.
     */
    private ADEntity adEntity;

    /**
     * The IDs for each provider start empty and are filled by initAD, and getGDT and getCSJ treat
     * an empty app or position ID as no ad.
     */
    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    private UnifiedInterstitialAD iad;
    private com.qq.e.ads.rewardvideo.RewardVideoAD rewardVideoAD;
    private boolean adLoaded, videoCached = false;
    public TTFullScreenVideoAd ttFullScreenVideoAd = null;

    /**
     * Set false on the first primary load failure, so a second error cannot start another switch.
     */
    private boolean isFirstError = true;


    /**
     * The request starts at once, so callers chain setOnClose. Any result reported while onClose
     * is still null is dropped.
     */
    public RewardVideoAD(Activity activity, String adID) {
        this.activity = activity;
        this.adID = adID;
        loadAD();
    }

    public void setTtFullScreenVideoAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
    }

    public TTFullScreenVideoAd getTtFullScreenVideoAd() {
        return ttFullScreenVideoAd;
    }

    private void loadAD() {
        RetrofitUtil.getADRequest("https://adserver.example/").getAD(adID, PackageUtil.getVersionCode(activity)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws NullPointerException, which the catch below turns into
                    // noAd, as it does for read errors and malformed JSON.
                    String result = response.body().string();
                    LogUtil.e(result);
                    adEntity = GsonUtil.getInstance().fromJson(result, ADEntity.class);
                    // Status 0 is the only value that means an ad may be shown; any other value
                    // reports noAd.
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    } else {
                        if (onClose != null) onClose.noAd();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    if (onClose != null) onClose.noAd();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onClose != null) onClose.noAd();
            }
        });
    }

    public void initAD() {
        // Public entry point, so it checks again that a config was received, else reports noAd.
        if (adEntity == null || adEntity.getStatus() != 0) {
            if (onClose != null) onClose.noAd();
            return;
        }
        // ADUtil.isShowAD decides from the install channel and the config's qudao field whether
        // ads run at all; when it returns false the caller gets noAd.
        String channel = AnalyticsConfig.getChannel(activity);
        if (ADUtil.isShowAD(channel, adEntity.getQudao())) {
            LogUtil.e(channel);
            // getZt names the primary provider. Its IDs come from the top level of the config and
            // the fallback's IDs from getOther(); for example, zt equal to ADType.TYPE_AD_CSJ
            // loads CSJ first and keeps the GDT IDs only for the fallback.
            if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                appIdGDT = adEntity.getAppid();
                posIdGDT = adEntity.getGid();
                appIdCSJ = adEntity.getOther().getAppid();
                posIdCSJ = adEntity.getOther().getGid();
                getGDT();
            } else if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                appIdCSJ = adEntity.getAppid();
                posIdCSJ = adEntity.getGid();
                appIdGDT = adEntity.getOther().getAppid();
                posIdGDT = adEntity.getOther().getGid();
                getCSJ();
            } else {
                if (onClose != null) onClose.noAd();
            }
        } else {
            if (onClose != null) onClose.noAd();
        }
    }

    private void getCSJ() {
        // Both CSJ IDs must be non-empty to go on, although only posIdCSJ is put into the request.
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            if (onClose != null) onClose.noAd();
            return;
        }
        // The manager is taken straight from TTAdSdk here, without the init check in
        // TTAdManagerHolder.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ)
                //期望模板渲染view的大小
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();


        //请求广告，调用激励视频异步请求接口
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("onError");
                // Falls back to GDT only when CSJ was the primary and no switch has happened yet;
                // a CSJ failure after GDT already failed reports noAd.
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ && isFirstError) {
                    isFirstError = false;
                    getGDT();
                } else {
                    if (onClose != null) onClose.noAd();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("onRewardVideoAdLoad");
                // The listener is set before the video is shown, so onAdShow records the display
                // through ADUtil.update and onAdClose ends in close.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_CSJ);
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (onClose != null) onClose.close();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // The video is shown as soon as it loads, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "免费获取次数");

            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }

    /**
     * As in getCSJ, missing GDT IDs end in noAd.
     */
    private void getGDT() {
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            if (onClose != null) onClose.noAd();
            return;
        }

        // The listener goes into the constructor, and the request only starts with loadAD at the
        // end of this method.
        rewardVideoAD = new com.qq.e.ads.rewardvideo.RewardVideoAD(activity, posIdGDT, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoaded = true;
                LogUtil.e("load ad success ! expireTime = "
                        + new Date(rewardVideoAD.getExpireTimestamp()));
                if (rewardVideoAD.hasShown()) {
                    LogUtil.i("此条广告已经展示过，请再次请求广告后进行广告展示！");
                    return;
                }
                // 只展示未过期的广告
                if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                    rewardVideoAD.showAD();
                } else {
                    LogUtil.i("激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            }

            @Override
            public void onVideoCached() {
                videoCached = true;
                LogUtil.i("onVideoCached");
            }

            @Override
            public void onADShow() {
                // Records the display against the config's oid with the GDT type.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
                LogUtil.i("onADShow");
            }

            @Override
            public void onADExpose() {
                LogUtil.i("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.i("onReward");
            }

            @Override
            public void onADClick() {
                LogUtil.i("onADClick");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.i("onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtil.i("onADClose");
                if (onClose != null) onClose.close();
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.e(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // Mirrors the CSJ path: switches to CSJ only when GDT was the primary and this is
                // the first error, and otherwise reports noAd.
                if (adEntity.getZt() == ADType.TYPE_AD_GDT && isFirstError) {
                    isFirstError = false;
                    getCSJ();
                } else {
                    if (onClose != null) onClose.noAd();
                }
            }
        });

        rewardVideoAD.loadAD();
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public RewardVideoAD setOnClose(OnClose onClose) {
        this.onClose = onClose;
        return this;
    }

    /**
     * close fires when a shown video is dismissed. noAd fires when no video will be shown: after a
     * failed request, a rejected channel, missing IDs or load errors after the fallback.
     */
    public interface OnClose {
        void close();

        void noAd();
    }

    public OnClose onClose;

}
