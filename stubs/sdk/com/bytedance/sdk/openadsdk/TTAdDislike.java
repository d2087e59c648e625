/*
 * Stand-in for the CSJ ad SDK's TTAdDislike: only the callback the app passes in.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
