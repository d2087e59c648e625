/*
 * Stand-in for the CSJ ad SDK's express (template) ad used for banners and list ads: no network.
 * The ad view is a "广告" box with a 关闭 button. render() answers onRenderSuccess then onAdShow on
 * the main thread; 关闭 opens the app's dislike dialog if one was set, else reports the dislike
 * callback's onShow and onSelected with the one reason the stand-in offers.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import stubsdk.AdBox;

public class TTNativeExpressAd {

    /** Height in dp when the request leaves it to the ad (0). */
    private static final float AUTO_HEIGHT_DP = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout expressView;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener interactionListener;
    private Dialog dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        widthDp = adSlot.getExpressViewAcceptedWidth();
        heightDp = adSlot.getExpressViewAcceptedHeight() > 0
                ? adSlot.getExpressViewAcceptedHeight() : AUTO_HEIGHT_DP;
        expressView = AdBox.make(context);
        expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AdBox.dp(context, heightDp)));
        AdBox.addCorner(expressView, "关闭", v -> dislike());
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * The stand-in has one box to show, so there is nothing to rotate.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (destroyed || interactionListener == null) {
                return;
            }
            interactionListener.onRenderSuccess(expressView, widthDp, heightDp);
            interactionListener.onAdShow(expressView, getInteractionType());
        });
    }

    /**
     * Nothing is ever downloaded, so the listener is not kept.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void setDislikeDialog(Dialog dialog) {
        this.dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, DislikeInfo.REASON, false);
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
