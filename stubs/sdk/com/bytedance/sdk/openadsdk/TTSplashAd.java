/*
 * Stand-in for the CSJ ad SDK's splash ad: no network. The splash view is a full "广告" box with a
 * 跳过 button; once the app sets its listener the ad reports onAdShow, then counts down
 * AdBox.SPLASH_MILLIS and reports onAdTimeOver, or onAdSkip when 跳过 is tapped first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import stubsdk.AdBox;

public class TTSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private AdInteractionListener listener;
    private boolean finished;

    TTSplashAd(Context context) {
        splashView = AdBox.make(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdBox.addCorner(splashView, "跳过", v -> finish(true));
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Nothing is ever downloaded, so the listener is not kept.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(splashView, getInteractionType()));
        handler.postDelayed(() -> finish(false), AdBox.SPLASH_MILLIS);
    }

    /**
     * Ends the splash once: by the 跳过 button or by the countdown.
     */
    private void finish(boolean skipped) {
        if (finished || listener == null) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
