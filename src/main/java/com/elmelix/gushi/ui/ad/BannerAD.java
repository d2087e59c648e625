/*
 * Loads one banner ad into a container, fetching its configuration from the ad server and then
 * using one of two SDKs, GDT through UnifiedBannerView or CSJ through TTNativeExpressAd, with the
 * other as a single fallback. The constructor starts loadAD; the reply fills adEntity, and initAD
 * copies the primary and fallback app and position ids into the four id fields before starting the
 * primary SDK. A failure callback clears the container and tries the other SDK only when zt names
 * the failing one as primary. Both SDKs report impressions through ADUtil.update, and destroy
 * releases whichever ad objects exist.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;
import com.elmelix.gushi.util.ToastUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 横幅广告
 */
public class BannerAD {
    /**
     * Ids for each SDK, empty until initAD fills them; getGDT and getCSJ do nothing while either
     * id of their pair is empty.
     */
    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";
    private Activity activity;
    private ViewGroup container;
    /**
     * Position id the current bv was built with, compared in getBanner to decide whether bv can be
     * reused.
     */
    String posId;
    private String adID;
    private ADEntity adEntity;
    private boolean mHasShowDownloadActive = false;


    public BannerAD(Activity activity, String adID, ViewGroup container) {
        this.activity = activity;
        this.adID = adID;
        this.container = container;
        // Loading starts in the constructor, so a new BannerAD begins network work as soon as it
        // is built.
        loadAD();
    }

    private void loadAD() {
        Call<ResponseBody> call = RetrofitUtil.getADRequest("https://admin.ads.example/")
                .getAD(adID, PackageUtil.getVersionCode(activity));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    LogUtil.e(body);
                    adEntity = GsonUtil.getInstance().fromJson(body, ADEntity.class);
                    // A status of 0 lets initAD decide on the channel and the SDK; any other
                    // status empties the container. Read or parse errors are only printed and
                    // leave the container as it was.
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    } else {
                        container.removeAllViews();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure only shows a toast; the container keeps whatever it held.
                ToastUtil.showShortToast("服务器被妖怪抓走了！");
            }
        });
    }

    /**
     * zt picks the primary SDK and its ids, and other supplies the fallback SDK's ids; a zt that
     * is neither 1 nor 2 loads nothing.
     */
    public void initAD() {
        // Guards a call made before the server reply has filled adEntity.
        if (adEntity == null) {
            return;
        }
        if (ADUtil.isShowAD(AnalyticsConfig.getChannel(activity), adEntity.getQudao())) {
            // Example: zt 2 stores appid and gid as the CSJ ids and other's appid and gid as the
            // GDT ids, then starts CSJ; if CSJ fails, onError sees zt 2 and tries GDT with other's
            // ids.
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
            }
        } else {
            container.removeAllViews();
        }
    }

    /*
     广点通
     */
    private void getGDT() {
        // Both GDT ids must be non-empty; otherwise nothing loads, and when GDT was the fallback
        // the container stays empty.
        if (!StringUtil.isEmpty(appIdGDT) && !StringUtil.isEmpty(posIdGDT)) {
            getBanner().loadAD();
        }
    }

    private UnifiedBannerView bv;

    private UnifiedBannerView getBanner() {
        container.removeAllViews();
        // The container is cleared first. An existing view is reused when it was built for the
        // same position id; posId is only read when bv is non-null, and both are set together
        // below. A view for a different id is destroyed before the new one replaces it.
        if (bv != null && posId.equals(posIdGDT)) {
            return bv;
        }
        if (bv != null) {
            bv.destroy();
        }
        posId = posIdGDT;
        bv = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                LogUtil.i(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                container.removeAllViews();
                // Fallback runs only when GDT was the primary; when GDT is itself the fallback
                // after CSJ failed, the chain stops here instead of going back to CSJ.
                if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                    getCSJ();
                }
            }

            @Override
            public void onADReceive() {
                LogUtil.i("onADReceive");
            }

            @Override
            public void onADExposure() {
                LogUtil.i("onADExposure");
                // Each exposure reports the server record oid with the GDT type.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
            }

            @Override
            public void onADClosed() {
                LogUtil.i("onADClosed");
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
            public void onADOpenOverlay() {
                LogUtil.i("onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                LogUtil.i("onADCloseOverlay");
            }
        });
        container.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * banner宽高比为6.4:1
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, with height set to width / 6.4 rounded; a width of 1080 gives
        // round(168.75) = 169 pixels.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /*
    穿山甲
     */
    private void getCSJ() {
        if (!StringUtil.isEmpty(appIdCSJ) && !StringUtil.isEmpty(posIdCSJ)) {
            // The slot asks the ad manager from TTAdManagerHolder for one ad with a 640x60
            // template size, so only the first returned ad is used.
            TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posIdCSJ)
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(640, 60) //期望模板广告view的size
                    .setImageAcceptedSize(640, 320)
                    .build();
            //请求广告，对请求回调的广告作渲染处理
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e("load error : " + code + ", " + message);
                    container.removeAllViews();
                    // Mirrors the GDT rule: falls back to GDT only when CSJ was primary, so a
                    // failed fallback ends the chain.
                    if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                        getGDT();
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result returns without clearing the container or trying the other
                    // SDK.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Keeps the ad for destroy; the 30 000 ms slide interval sets how often the
                    // banner rotates, and the view reaches the container only after rendering
                    // succeeds.
                    mTTAd = ads.get(0);
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }
            });
        }
    }

    private TTNativeExpressAd mTTAd;

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i("广告展示");
                // Each show reports the record oid with the CSJ type.
                ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_CSJ);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure is only logged, with no fallback to GDT.
                LogUtil.i(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.i("渲染成功");
                // The rendered view replaces whatever the container held.
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 只有下载类广告才监听下载状态
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // The download listener is attached only to download-type ads; other ads return before
        // this point.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.i("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag makes this log appear once per BannerAD rather than on every progress
                // callback.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.i("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.i("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.i("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.i("安装完成，点击图片打开");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Called here with false, so the default template dislike callback below is used. The
        // custom branch installs a DislikeDialog only when the ad supplies filter words, and it
        // returns either way, so the two styles are never both set.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo
                    .getFilterWords().isEmpty()) {
                final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        container.removeAllViews();
                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {

                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason removes the banner from the container.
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


    public void destroy() {
        // Releases whichever SDK ad objects were created; either may be null when its SDK was
        // never loaded.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (bv != null) {
            bv.destroy();
        }

    }
}
