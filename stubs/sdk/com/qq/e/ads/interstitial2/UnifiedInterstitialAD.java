/*
 * Stand-in for the GDT ad SDK's interstitial ad: no network, no video. A load answers on the main
 * thread: onNoAD for an empty position id, else onADReceive. Showing opens a "广告" box (a popup, or
 * full screen) reporting onADOpened and onADExposure; it closes itself after AdBox.OVERLAY_MILLIS
 * (or on 关闭/back) and reports onADClosed. A show asked for before the ad has arrived does
 * nothing, as in the SDK; a loaded ad shows once. close() and destroy() close it without onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import stubsdk.AdBox;

public class UnifiedInterstitialAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loading;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in plays no video, so the video settings are not kept. */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    /**
     * A second load while one is on its way is answered by that one.
     */
    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MSG));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        showIfLoaded(false);
    }

    public void showAsPopupWindow() {
        showIfLoaded(false);
    }

    public void showFullScreenAD(Activity activity) {
        showIfLoaded(true);
    }

    private void showIfLoaded(boolean fullScreen) {
        if (loaded) {
            open(fullScreen);
        }
    }

    private void open(boolean fullScreen) {
        loaded = false;
        if (activity.isFinishing()) {
            return;
        }
        dialog = AdBox.showOverlay(activity, fullScreen, () -> {
            dialog = null;
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        AdBox.closeQuietly(dialog);
        dialog = null;
    }

    public void destroy() {
        close();
        loading = false;
        handler.removeCallbacksAndMessages(null);
    }
}
