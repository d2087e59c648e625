/*
 * Reads the app's own name, package name and version from the package manager.
 */
package com.elmelix.gushi.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

    /**
     * 应用名（清单里 application 的 label）
     */
    public static String getAppName(Context context) {
        // loadLabel resolves a label resource into the visible text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本号；读不到包信息时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Asks for the app's own package, so the not-found case below should not occur in
            // practice.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 stands for unknown; callers comparing versions treat it as older than any real
            // one.
            return 0;
        }
    }

    /**
     * 版本名（清单里的 versionName）；读不到包信息时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // versionName may itself be null if the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
