/*
 * Loads one interstitial ad for an activity. The constructor fetches an ADEntity config over HTTP,
 * and when its status is 0 and ADUtil allows the app channel, initAD uses getZt to pick GDT or CSJ
 * as the primary provider and copies both providers' app and slot ids into fields. If the primary
 * provider reports no ad, the other one is tried once; a failed fallback does not try again. With
 * isShow true the ad appears as soon as it is ready. Otherwise the caller checks getAdType and
 * then calls showGDTAD or showCSJAd. Exposure is reported through ADUtil.update, and a close goes
 * to the OnClose listener.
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
 * 插页广告
 */
public class InsertAD{

    /**
     * Created lazily by getIAD and reused for later GDT loads; destroy closes, destroys and clears
     * it.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Null until a CSJ video loads; set in onFullScreenVideoAdLoad and read by
     * onFullScreenVideoCached and showCSJAd.
     */
    private TTFullScreenVideoAd mTTAd;
    private Activity activity;

    //广告id
    private String adID;
    //广告内容实体类
    private ADEntity adEntity;
    //广点通
    private String appIdGDT = "";
    /**
     * The ids start empty, and getGDT and getCSJ return without loading when either id of their
     * provider is empty, so missing ids in the other block disable the fallback.
     */
    private String posIdGDT = "";
    //穿山甲
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    //判断立即显示还是获取保存
    private boolean isShow = true;
    //广告类型：0(默认)未初始化，1广点通，2穿山甲
    private int adType = 0;

    /**
     * Returns 0 while nothing is ready, ADType.TYPE_AD_GDT after onADReceive, and
     * ADType.TYPE_AD_CSJ after the CSJ video is cached. Each new load resets it to 0, so with
     * isShow false it tells the caller which show method to call.
     */
    public int getAdType(){
        return adType;
    }

    /**
     * isShow keeps its default of true here, so the ad shows as soon as it loads; loading starts
     * inside the constructor.
     */
    public InsertAD(Activity activity, String adID) {
        this.activity = activity;
        this.adID = adID;
        loadAD();
    }

    /**
     *
     * @param activity
     * @param adID
     * @param isShow 判断立即显示还是获取保存
     */
    public InsertAD(Activity activity, String adID, boolean isShow) {
        this.activity = activity;
        this.adID = adID;
        this.isShow = isShow;
        loadAD();
    }

    /**
     * 获取插页广告配置
     */
    private void loadAD() {
        // Enqueued, so the callbacks run later; the request carries adID and the app's version
        // code.
        RetrofitUtil.getADRequest("https://admin.ad-host.example/")
                .getAD(adID, PackageUtil.getVersionCode(activity))
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws NullPointerException, which is caught together with IO
                    // and JSON errors; any such failure, like onFailure, leaves adType at 0 and
                    // shows nothing.
                    String json = response.body().string();
                    LogUtil.e(json);
                    adEntity = GsonUtil.getInstance().fromJson(json, ADEntity.class);
                    // Only status 0 continues; any other status ends the flow with no callback.
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 初始化广告内容
     */
    private void initAD() {
        // ADUtil.isShowAD decides from the app channel and the config's qudao; when it refuses,
        // nothing loads.
        if (!ADUtil.isShowAD(AnalyticsConfig.getChannel(activity), adEntity.getQudao())) {
            return;
        }
        // A zt that matches neither type loads nothing; the other provider's ids always come from
        // getOther.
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
        }

    }

    private void getGDT() {
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            return;
        }
        // Cleared before the request so getAdType never reports an older ad while this load is
        // pending.
        adType = 0;
        // Reuses an existing iad, which keeps the slot id and listener it was created with.
        iad = getIAD();
        setVideoOption();

        // With isShow true, onADReceive shows the ad once it is ready.
        iad.loadAD();
    }

    /**
     * 初始化插屏广告
     */
    private UnifiedInterstitialAD getIAD() {
        // At most one UnifiedInterstitialAD exists per instance until destroy clears the field.
        if (iad != null) {
            return iad;
        }
        iad = new UnifiedInterstitialAD(activity, posIdGDT, new UnifiedInterstitialADListener() {
            /**
             * 广告加载成功，可在此回调后进行广告展示
             **/
            @Override
            public void onADReceive() {
                adType = ADType.TYPE_AD_GDT;
                LogUtil.i("onADReceive");
                // With isShow false the loaded ad waits for showGDTAD.
                if (isShow) {
                    showGDTAD();
                }
            }

            /**
             * 视频素材加载完成，可在此回调后进行视频广告展示
             **/
            @Override
            public void onVideoCached() {
                LogUtil.i("onVideoCached");
            }

            /**
             * 广告流程出错，以广点通为主时改用穿山甲
             **/
            @Override
            public void onNoAD(AdError error) {
                LogUtil.i("onADReceive:" + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                // Falls back to CSJ only when GDT was primary, so a GDT fallback that fails ends
                // the flow and does not loop.
                if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                    getCSJ();
                }
            }

            /**
             * 广告打开
             **/
            @Override
            public void onADOpened() {
                LogUtil.i("onADOpened");
            }

            /**
             * 广告曝光
             **/
            @Override
            public void onADExposure() {
                // Reports the exposure with the config's oid and the provider type.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
                LogUtil.i("onADExposure");
            }

            /**
             * 广告点击
             **/
            @Override
            public void onADClicked() {
                LogUtil.i("onADClicked");
            }

            /**
             * 由于广告点击离开应用
             **/
            @Override
            public void onADLeftApplication() {
                LogUtil.i("onADLeftApplication");
            }

            /**
             * 插屏广告关闭
             **/
            @Override
            public void onADClosed() {
                LogUtil.i("onADClosed");
                // Null unless setOnClose was called; nothing is reported when no ad loads.
                if (onClose != null) {
                    onClose.close();
                }
            }
        });
        return iad;
    }

    /**
     * 设置视频播放选项
     */
    private void setVideoOption() {
        // Videos autoplay muted and only on Wi-Fi, with a maximum duration of 60.
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption option = builder.setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .build();
        iad.setVideoOption(option);
        iad.setMaxVideoDuration(60);
        iad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
    }

    /**
     * 显示广点通广告
     */
    public void showGDTAD() {
        // Does nothing while the activity is finishing or before iad exists.
        if (activity.isFinishing()) {
            return;
        }
        if (iad != null) {
            iad.show();
        }
    }

    /**
     * 关闭广点通广告
     */
    private void closeGDT() {
        if (iad != null) {
            iad.close();
        }
    }

    /**
     * 获取穿山甲全屏视频广告
     */

    private void getCSJ() {
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            return;
        }
        adType = 0;
        //创建TTAdNative对象
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ) //广告位id
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true) //是否支持DeepLink
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
                .build();

        //请求全屏视频广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("load error : " + code + ", " + message);
                // Falls back to GDT only when CSJ was primary, which mirrors the GDT no-ad path.
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                    getGDT();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    return;
                }
                // A null ad is ignored, so mTTAd keeps its previous value.
                mTTAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                // The listener and adType are set only after the cache callback, so getAdType
                // reports CSJ only once the video is cached.
                initCSJAd(mTTAd);
                if (isShow) {
                    showCSJAd();
                }
            }
        });
    }

    private void initCSJAd(TTFullScreenVideoAd ad) {
        adType = ADType.TYPE_AD_CSJ;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.i("\u5e7f\u544a\u5c55\u793a");
                // Counts the exposure against the config's oid, as the GDT path does.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_CSJ);
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.i("\u5e7f\u544a\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdClose() {
                LogUtil.i("\u5e7f\u544a\u5173\u95ed");
                if (onClose != null) {
                    onClose.close();
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
            }

            //跳过视频回调
            @Override
            public void onSkippedVideo() {
            }
        });
    }

    public void showCSJAd() {
        if (mTTAd != null) {
            // Does nothing until a video has loaded. Each show uses the GAME_GIFT_BONUS scene
            // constant.
            mTTAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    public void destroy() {
        // Drops the CSJ reference. The GDT ad is closed, destroyed and set to null, so a later
        // getIAD would build a new one.
        if (mTTAd != null) {
            mTTAd = null;
        }
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }

    /**
     * onClose is called when the GDT interstitial or the CSJ video closes.
     */
    public OnClose onClose;

    /**
     * Called only when a shown GDT interstitial or CSJ video closes, and never when loading fails.
     */
    public interface OnClose {
        void close();
    }

    public void setOnClose(OnClose onClose) {
        this.onClose = onClose;
    }
}
