/*
 * Stand-in for the CSJ ad SDK's TTAdConstant: only the constants the app names.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    /** Portrait video. */
    int VERTICAL = 1;
    /** An ad that opens a landing page. */
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    /** An ad that downloads an app. */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    /** The scene a full-screen or reward video is shown in. */
    enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
