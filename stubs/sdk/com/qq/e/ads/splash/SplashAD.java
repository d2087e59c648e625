/*
 * Stand-in for the GDT ad SDK's splash ad: no network. fetchAndShowIn answers on the main thread:
 * an empty position id gives onNoAD; otherwise a full "广告" box goes into the container, the ad
 * reports onADLoaded, onADPresent and onADExposure, ticks once a second for AdBox.SPLASH_MILLIS and
 * reports onADDismissed. The skip container is left to the app (its own click listener skips). It
 * stops quietly when its activity is finishing.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import stubsdk.AdBox;

public class SplashAD {

    private static final long TICK_MILLIS = 1000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, String> ext = new HashMap<>();
    private boolean dismissed;

    /**
     * The fetch timeout is not used: the answer comes at once. The skip container is not touched.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Extra data of the shown ad; the stand-in has none. */
    public Map<String, String> getExt() {
        return ext;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MSG));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            container.addView(AdBox.make(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            tick(AdBox.SPLASH_MILLIS);
        });
    }

    private void tick(long millisUntilFinished) {
        if (dismissed || activity.isFinishing()) {
            return;
        }
        if (millisUntilFinished <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisUntilFinished);
        handler.postDelayed(() -> tick(millisUntilFinished - TICK_MILLIS), TICK_MILLIS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
