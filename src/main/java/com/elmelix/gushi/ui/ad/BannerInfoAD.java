/*
 * Loads one banner ad into a given container and picks between two ad SDKs, GDT and CSJ, using a
 * config fetched from a server. The constructor starts an asynchronous request. Its response is
 * parsed into adEntity, and initAD reads zt to choose the primary network, copying that network's
 * ids from the top level and the fallback's ids from other into the four id fields. getGDT and
 * getCSJ each load an ad and place it in the container. If the primary reports no ad or an error,
 * its callback calls the other loader once. The container is cleared when the config says not to
 * show, and destroy releases whichever ads were loaded.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告管理器
 */

public class BannerInfoAD {
    /**
     * Current GDT view. A new GDT load destroys and replaces it, and destroy also releases it.
     */
    private NativeExpressADView nativeExpressADView;
    private ViewGroup container;
    /**
     * The ids start empty and initAD fills them. An empty app or position id makes the matching
     * loader return without a request, so a fallback with no ids is simply skipped.
     */
    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    private Activity activity;
    /**
     * CSJ ad currently being rendered. Only the first of the returned ads is kept here.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Shared by every download listener this object binds, so the active-download message is
     * logged at most once per instance.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Config from the server. It stays null until the response is parsed, and the ad callbacks
     * read it again for zt and oid.
     */
    private ADEntity adEntity;
    private String adID;

    /**
     * Loading starts right away and finishes later in the Retrofit callback, so the container must
     * still be usable when the response arrives.
     */
    public BannerInfoAD(Activity activity, String adID, ViewGroup container) {
        this.activity = activity;
        this.adID = adID;
        this.container = container;
        loadAD();
    }

    private void loadAD() {
        // Asks the server for the config of adID and sends the app's version code with it.
        RetrofitUtil.getADRequest("https://admin.example/").getAD(adID, PackageUtil.getVersionCode(activity)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, a read error or malformed JSON jumps to the catch below. That
                    // catch only prints the stack trace and leaves the container untouched. It
                    // also covers a NullPointerException raised inside initAD, since initAD runs
                    // within this try.
                    String result = response.body().string();
                    LogUtil.e(result);
                    adEntity = GsonUtil.getInstance().fromJson(result, ADEntity.class);
                    // Status 0 means ads may be shown. Any other status clears whatever the
                    // container holds.
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    } else {
                        container.removeAllViews();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // A network failure does nothing, so the container keeps its current children.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * Returns early until loadAD has stored a config.
     */
    public void initAD() {
        if (adEntity == null) {
            return;
        }
        // ADUtil.isShowAD decides from this install's analytics channel and the config's qudao
        // value. If it refuses, the container is cleared.
        if (ADUtil.isShowAD(AnalyticsConfig.getChannel(activity), adEntity.getQudao())) {
            // zt names the primary network. With zt = GDT, getGDT runs first and getCSJ runs only
            // if GDT reports no ad. A zt that matches neither constant loads nothing.
            if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                //第一优先广点通

                appIdGDT = adEntity.getAppid();
                posIdGDT = adEntity.getGid();
                appIdCSJ = adEntity.getOther().getAppid();
                posIdCSJ = adEntity.getOther().getGid();
                getGDT();
            } else if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                //第一优先穿山甲
                appIdCSJ = adEntity.getAppid();
                posIdCSJ = adEntity.getGid();
                appIdGDT = adEntity.getOther().getAppid();
                posIdGDT = adEntity.getOther().getGid();
                getCSJ();
            }
        } else {
            container.removeAllViews();
        }


    }

    /**
     * Requests one GDT express ad sized full width with automatic height. The result arrives in
     * onADLoaded or onNoAD.
     */
    private void getGDT() {
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            return;
        }
        try {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, posIdGDT,
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            LogUtil.i("onADLoaded: " + adList.size());
                            // The previous GDT view is destroyed before the field is overwritten,
                            // so a repeated load does not keep two live views.
                            if (nativeExpressADView != null) {
                                nativeExpressADView.destroy();
                            }
                            // Only the first view is used, which matches the single ad requested
                            // by loadAD(1).
                            nativeExpressADView = adList.get(0);
                            // 2 = 视频广告
                            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                                nativeExpressADView.setMediaListener(mediaListener);
                            }
                            // Rendering starts before the view is attached. Any earlier child,
                            // such as a CSJ banner, is removed so the container shows one ad.
                            nativeExpressADView.render();
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            container.addView(nativeExpressADView);
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView adView) {

                            LogUtil.i("onRenderFail");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView adView) {
                            LogUtil.i("onRenderSuccess");
                        }

                        @Override
                        public void onADExposure(NativeExpressADView adView) {
                            LogUtil.i("onADExposure");
                            // GDT impressions are reported to ADUtil on exposure, together with
                            // the config's oid.
                            ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
                        }

                        @Override
                        public void onADClicked(NativeExpressADView adView) {
                            LogUtil.i("onADClicked" + (String) adView.ext.get("clickUrl"));
                        }

                        @Override
                        public void onADClosed(NativeExpressADView adView) {
                            LogUtil.i("onADClosed");
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView adView) {
                            LogUtil.i("onADLeftApplication");
                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                            LogUtil.i("onADOpenOverlay");
                        }

                        @Override
                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                            LogUtil.i("onADCloseOverlay");
                        }

                        @Override
                        public void onNoAD(AdError error) {
                            LogUtil.i(String.format("onADError, error code: %d, error msg: %s",
                                    error.getErrorCode(), error.getErrorMsg()));
                            // The fallback runs only when GDT was primary. Example: with zt = CSJ,
                            // CSJ errors and calls getGDT, then GDT reports no ad. Here zt is not
                            // GDT, so getCSJ is not called again and the two loaders cannot bounce
                            // back and forth.
                            container.removeAllViews();
                            if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                                getCSJ();
                            }
                        }
                    });
            // Video ads autoplay muted, and only on Wi-Fi under this policy.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build());
            // The play policy is worked out once, from the connection at load time. On Wi-Fi it is
            // AUTO, otherwise MANUAL.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, activity));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException n) {
            // Logged only when the SDK throws NumberFormatException while the request is built.
            LogUtil.w("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u5bbd\u9ad8\u6570\u503c");
        }
    }

    /**
     * Builds a log line such as title:T,desc:D,patternType:2, video info: {...}, where the video
     * part is added only for pattern type 2. It also logs the eCPM values, and returns null when
     * the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtil.d("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns {state:S,duration:D,position:P} from the player, or null when the ad has no video
     * player. The callers' string concatenation prints that null as the text null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" +
                    "state:" + videoPlayer.getVideoState() +
                    ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition() +
                    "}";
        }
        return null;
    }

    /**
     * Maps an autoplay setting to a play policy: ALWAYS gives AUTO, NEVER gives MANUAL, and WIFI
     * depends on the connection at call time. Any other value gives UNKNOWN.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        return videoPolicy == VideoOption.AutoPlayPolicy.ALWAYS ? VideoOption.VideoPlayPolicy.AUTO :
                (videoPolicy == VideoOption.AutoPlayPolicy.WIFI ?
                        (isWifiConnected(context) ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL) :
                        (videoPolicy == VideoOption.AutoPlayPolicy.NEVER ? VideoOption.VideoPlayPolicy.MANUAL :
                                VideoOption.VideoPlayPolicy.UNKNOWN));
    }

    /**
     * getNetworkInfo returns null when the device does not support the Wi-Fi network type, which
     * counts here as not connected.
     */
    private static boolean isWifiConnected(Context context) {
        NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * 视频广告的回调接口
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // This listener is attached only to video ads in onADLoaded. Every callback just logs,
        // with the player state where the bound data has a player.
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtil.i("onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtil.i("onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {
            LogUtil.i("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtil.i("onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtil.i("onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtil.i("onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            LogUtil.i("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            LogUtil.i("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            LogUtil.i("onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
        }
    };


    /**
     * Requests CSJ express ads for posIdCSJ. Results arrive in onNativeExpressAdLoad and failures
     * in onError.
     */
    private void getCSJ() {
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();

        TTAdNative adNative = ttAdManager.createAdNative(activity);

        // Three ads are requested but only the first is kept. The express width is 600 with height
        // 0, images up to 640 by 320 are accepted, and deep links are allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(600, 0)
                .setAdCount(3)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Mirrors the GDT fallback: getGDT is tried only when CSJ was primary, so a chain
                // that started with GDT ends here.
                LogUtil.e("load error : " + code + ", " + message);
                container.removeAllViews();
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                    getGDT();
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is only logged. Unlike onError, it triggers no fallback and
                // leaves the container as it is.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.e( "on onNativeExpressAdLoad: ad is null!");
                    return;
                }

                // The listener is bound before render is called, and the view is added to the
                // container only later, in onRenderSuccess.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });


    }

    /**
     * Interaction callbacks place the rendered view, the default dislike popup empties the
     * container, and a download listener is added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i( "\u5e7f\u544a\u88ab\u70b9\u51fb");

            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i( "\u5e7f\u544a\u5c55\u793a");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.i("msg:" + msg + " code:" + code);
            }

            // CSJ impressions are reported at render success, not in onAdShow. The rendered view
            // then replaces whatever the container held.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.i( "\u6e32\u67d3\u6210\u529f");
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_CSJ);
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads whose interaction type is not download get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.i( "\u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7d");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-progress callback is logged. The flag is never reset, so
                // later downloads through this instance stay silent.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.i("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.i("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u56fe\u7247\u6253\u5f00");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.i("\u70b9\u51fb\u5b89\u88c5");
            }
        });
    }

    /**
     * With customize true, a DislikeDialog is built from the ad's filter words, and nothing is set
     * when the ad has none. Otherwise the SDK's built-in dislike popup is attached to activity. In
     * both cases, choosing a reason empties the whole container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customize) {
        if (customize) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {

                    //用户选择不喜欢原因后，移除广告展示
                    container.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认个性化模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Releases both loaded ads. The null checks let it run before either loader has finished. It
     * does not clear the container.
     */
    public void destroy(){
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

}
