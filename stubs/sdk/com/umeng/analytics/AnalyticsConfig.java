/*
 * Stand-in for the analytics SDK's AnalyticsConfig: only getChannel, which reads the app's manifest
 * <meta-data android:name="UMENG_CHANNEL">. No analytics, no network.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    /**
     * The UMENG_CHANNEL value of the manifest, or null when it has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
