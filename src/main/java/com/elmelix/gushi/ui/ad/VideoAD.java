/*
 * Fetches the same server ad configuration as the rewarded video, then shows either a GDT
 * interstitial or a CSJ full-screen video and reports the result through OnClose. The constructor
 * starts the request, onResponse parses the reply, and initAD picks the primary provider by getZt
 * and stores both providers' IDs. The CSJ path loads a full-screen video, keeps it in mTTAd and
 * shows it once it is cached. The GDT path builds or reuses iad, loads it and shows it in
 * onADReceive. A primary failure tries the other provider once, and destroy releases both ads.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 插屏
 */
public class VideoAD {
    /**
     * The screen both SDKs load for and show on; showGDTAD checks whether it is finishing.
     */
    private Activity activity;
    private String adID;
    private ADEntity adEntity;

    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    /**
     * Limits the GDT-to-CSJ switch in onNoAD to one; the CSJ error path does not read this flag.
     */
    private boolean isFirstError = true;

    /**
     * The request starts at once, so callers chain setOnClose. Results that arrive while onClose
     * is still null are dropped.
     */
    public VideoAD(Activity activity, String adID) {
        this.activity = activity;
        this.adID = adID;
        loadAd();
    }

    private void loadAd() {
        RetrofitUtil.getADRequest("https://adserver.example/").getAD(adID, PackageUtil.getVersionCode(activity)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, a null parse result, or an I/O or JSON error all land in the
                    // catch, which reports noAd and prints the stack trace.
                    String result = response.body().string();
                    LogUtil.e(result);
                    adEntity = GsonUtil.getInstance().fromJson(result, ADEntity.class);
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    } else {
                        if (onClose != null) onClose.noAd();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    if (onClose != null) onClose.noAd();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onClose != null) onClose.noAd();
            }
        });
    }

    public void initAD() {
        // Guards direct calls: without a config whose status is 0, the caller gets noAd.
        if (adEntity == null || adEntity.getStatus() != 0) {
            if (onClose != null) onClose.noAd();
            return;
        }
        String channel = AnalyticsConfig.getChannel(activity);
        // When isShowAD rejects the channel, or getZt names neither provider, the result is noAd.
        if (ADUtil.isShowAD(channel, adEntity.getQudao())) {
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
        // Both CSJ IDs must be non-empty, although only posIdCSJ is put into the slot.
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            if (onClose != null) onClose.noAd();
            return;
        }
        // TTAdManagerHolder.get throws a RuntimeException unless TTAdManagerHolder.init has
        // already succeeded.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.e("load error : " + code + ", " + message);
                // Only CSJ primary falls back to GDT here, and no isFirstError check is made. With
                // GDT primary, CSJ was the fallback, so the caller gets noAd.
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                    getGDT();
                } else {
                    if (onClose != null) onClose.noAd();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad is ignored, and mTTAd keeps its earlier value.
                if (ad == null) {
                    return;
                }
                mTTAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                // The ad is shown only after the cache callback. The listener is attached before
                // showCSJAd, so its show and close events reach this class.
                initCSJAd(mTTAd);
                showCSJAd();
            }
        });
    }


    private void initCSJAd(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtil.i("广告展示");
                // Records the display with the config's oid and the CSJ type, the same call the
                // GDT path makes on exposure.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_CSJ);
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.i("广告被点击");
            }

            @Override
            public void onAdClose() {
                LogUtil.i("广告关闭");
                if (onClose != null) onClose.close();
            }

            @Override
            public void onVideoComplete() {

            }


            @Override
            public void onSkippedVideo() {

            }
        });
    }

    public void showCSJAd(){
        if (mTTAd != null) {
            // Passes no custom scene name, and does nothing if no ad has loaded.
            mTTAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    private TTFullScreenVideoAd mTTAd;

    /**
     * Call this when the host screen ends. It drops the CSJ ad, then closes and destroys the GDT
     * ad, so a later getGDT builds a new one.
     */
    public void destroy() {
        if (mTTAd != null) {
            mTTAd = null;
        }
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }


    private UnifiedInterstitialAD iad;

    private void getGDT() {
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            if (onClose != null) onClose.noAd();
            return;
        }
        // getIAD returns the existing ad if one is set, so repeated calls reuse one object and its
        // listener. setVideoOption must come after getIAD because it dereferences iad.
        iad = getIAD();
        setVideoOption();
        iad.loadAD();
        iad.loadFullScreenAD();
        // onADReceive shows the ad once it is ready.
    }

    private UnifiedInterstitialAD getIAD() {
        if (iad != null) {
            return iad;
        }
        // The ad is built with posIdGDT as it is at this moment, so a reused ad keeps that
        // position ID.
        iad = new UnifiedInterstitialAD(activity, posIdGDT, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtil.i("onADReceive");
                // Shows the ad full screen as soon as it arrives; onVideoCached only logs.
                showGDTAD();
            }

            @Override
            public void onVideoCached() {
                LogUtil.i("onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                String str = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                LogUtil.i("onADReceive:" + str);
                // Falls back to CSJ only when GDT was the primary and no switch has happened yet;
                // otherwise the caller gets noAd.
                if (adEntity.getZt() == ADType.TYPE_AD_GDT && isFirstError) {
                    isFirstError = false;
                    getCSJ();
                } else {
                    if (onClose != null) onClose.noAd();
                }
            }

            @Override
            public void onADOpened() {
                LogUtil.i("onADOpened");
            }

            @Override
            public void onADExposure() {
                LogUtil.i("onADExposure");
                // The ad is counted at exposure, not when it opens.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
            }

            @Override
            public void onADClicked() {
                LogUtil.i("onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.i("onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                LogUtil.i("onADClosed");
                if (onClose != null) onClose.close();
            }
        });
        return iad;
    }

    /**
     * 设置视频广告的播放参数
     */
    private void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(60);
    }


    public void showGDTAD() {
        // Returns early while the Activity is finishing, so no ad is opened over a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        if (iad != null) {
            iad.showFullScreenAD(activity);
        }
    }


    /**
     * Shows the ad as a popup window instead of full screen, with the same finishing check as
     * showGDTAD.
     */
    private void showGDTAsPopup() {
        if (activity.isFinishing()) {
            return;
        }
        if (iad != null) {
            iad.showAsPopupWindow();
        }
    }

    private void closeGDT() {
        if (iad != null) {
            iad.close();
        }
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public VideoAD setOnClose(OnClose onClose) {
        this.onClose = onClose;
        return this;
    }

    /**
     * close follows the dismissal of a shown ad, and noAd covers each path where no ad is shown.
     */
    public interface OnClose {
        void close();

        void noAd();
    }

    public OnClose onClose;

}
