/*
 * Stand-in for the GDT ad SDK's reward video ad: no network, no video, no reward. loadAD answers on
 * the main thread: onError for an empty position id, else onADLoad and onVideoCached. showAD opens a
 * full-screen "广告" box reporting onADShow and onADExpose; it closes itself after
 * AdBox.OVERLAY_MILLIS (or on 关闭/back) and reports onVideoComplete and onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import stubsdk.AdBox;

public class RewardVideoAD {

    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    /** In SystemClock.elapsedRealtime() terms; 0 until loaded. */
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdBox.NO_AD_CODE, AdBox.NO_AD_MSG));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        // Unlike the SDK, which calls onReward once the reward is earned, this stub never calls
        // onReward.
        AdBox.showOverlay(activity, true, () -> {
            listener.onVideoComplete();
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
