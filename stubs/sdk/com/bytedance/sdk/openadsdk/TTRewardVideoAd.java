/*
 * Stand-in for the CSJ ad SDK's reward video ad: no network, no video, no reward. Showing it opens a
 * full-screen "广告" box that closes itself after AdBox.OVERLAY_MILLIS (or on 关闭/back), reporting
 * onAdShow, then onVideoComplete and onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubsdk.AdBox;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        // Unlike the SDK, which calls onRewardVerify once the reward is verified, this stub never
        // calls it.
        AdBox.showOverlay(activity, true, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                            int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
