/*
 * Shows CSJ express ads as rows of a multi-type list adapter, handling the rows with the CSJ view
 * type. For each bound row, convert sets up the custom dislike dialog and, for download ads, a
 * per-row download listener. It then moves the ad's view into the row's frame and starts
 * rendering. A render success refreshes the whole adapter. A chosen dislike reason reports the
 * ad's current index to the OnNotify listener, which is left to do the removal.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.elmelix.gushi.util.LogUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 信息流
 */
public class CSJAdAdapter extends BaseItemProvider<Object> {
    /**
     * Holds the latest download listener for each row holder. Weak keys let holders that are no
     * longer referenced drop out. A listener acts only while it is still the value stored for its
     * holder.
     */
    private Map<BaseViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();
    public OnNotify onNotify;

    @Override
    public int getItemViewType() {
        // Rows with TYPE_AD_CSJ are drawn by this provider. Their items must be TTNativeExpressAd,
        // or the cast in convert throws.
        return ADType.TYPE_AD_CSJ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        View adView = null;
        FrameLayout frameLayout = helper.getView(R.id.container);
        TTNativeExpressAd ad = (TTNativeExpressAd) item;
        // Dislike and download wiring run on every bind, even when the view is already attached
        // and no render follows.
        bindData(ad, helper);
        adView = ad.getExpressAdView();
        // An ad view still held by another, recycled row is taken from it first. The view is only
        // attached and rendered when it has no parent, so one already placed in this row, for
        // example on a rebind, is left alone and not rendered again.
        if (adView != null && adView.getParent() != null && adView.getParent() != frameLayout) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView != null && adView.getParent() == null) {
            // Clears any previous ad from the frame before attaching, then renders once per
            // attach.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            renderAd(ad);
        }
    }

    private void renderAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i("\u5e7f\u544a\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i("\u5e7f\u544a\u5c55\u793a");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.i(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("\u6e32\u67d3\u6210\u529f");
                // A full refresh rebinds the rows. If the ad's view is already in its own frame,
                // convert skips rendering, so that row does not render again in a loop.
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
        ad.render();
    }

    private void bindData(TTNativeExpressAd ad, BaseViewHolder helper) {
        //dislike设置
        bindDislike(ad, true);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

            return;
        }
        bindDownloadListener(ad, helper);
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customize) {
        if (customize) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            // The dislike callback sends back the ad's position when the reason is chosen, so
            // items that moved after binding are not mistaken for it.
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    //用户选择不喜欢原因后，移除广告展示
                    if (onNotify != null) {
                        // indexOf gives -1 if the ad is no longer in the adapter's data.
                        onNotify.onNotify(getAdapter().getData().indexOf(ad));
                    }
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
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                if (onNotify != null) {
                    onNotify.onNotify(getAdapter().getData().indexOf(ad));
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    private void bindDownloadListener(TTNativeExpressAd ad, BaseViewHolder helper) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // The flag belongs to each listener, so each bound ad logs its first active-progress
            // callback once.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                LogUtil.i("\u70b9\u51fb\u5e7f\u544a\u5f00\u59cb\u4e0b\u8f7d");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.i(appName + " \u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u6682\u505c");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.i(appName + " \u4e0b\u8f7d\u6682\u505c");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.i(appName + " \u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.i(appName + " \u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u6253\u5f00");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                LogUtil.i(appName + " \u4e0b\u8f7d\u6210\u529f\uff0c\u70b9\u51fb\u5b89\u88c5");
            }

            private boolean isValid() {
                // Example: a holder first bound to ad A and then rebound to ad B maps to B's
                // listener. A's later callbacks then fail this check and log nothing.
                return mTTAppDownloadListenerMap.get(helper) == this;
            }
        };
        //注意此处，为了方便判断下载链接是否绑定,我们把downloadListener对象作为Value存入了Map中
        ad.setDownloadListener(downloadListener);
        // The new entry replaces the holder's old one, and that turns off the old listener through
        // isValid.
        mTTAppDownloadListenerMap.put(helper, downloadListener);
    }


    public void setOnNotify(OnNotify onNotify) {
        this.onNotify = onNotify;
    }

    /**
     * Receives the adapter index of a disliked ad. Removing the row is left to the implementer.
     */
    public interface OnNotify {
        void onNotify(int position);
    }
}
