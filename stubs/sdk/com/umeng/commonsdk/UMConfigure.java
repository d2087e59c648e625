/*
 * Stand-in for the analytics SDK's UMConfigure: init does nothing; the stand-in collects and sends
 * nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType,
                            String pushSecret) {
    }
}
