/*
 * Initializes the CSJ SDK once per process and hands out its manager. init builds the config and
 * calls TTAdSdk.init only while sInit is false, and get throws until that call has succeeded, so
 * init must run before any get.
 */
package com.elmelix.gushi.ui.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elmelix.gushi.util.PackageUtil;

public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns, so a failed init leaves it false and a later init tries
     * again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appID) {
        doInit(context, appID);
    }

    private static void doInit(Context context, String appID) {
        try {
            if (!sInit) {
                TTAdSdk.init(context, buildConfig(context, appID));
                sInit = true;
            }

        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException from building the config is only printed, and sInit stays
            // false.
            e.printStackTrace();
        }
    }

    private static TTAdConfig buildConfig(Context context, String appID) throws ClassNotFoundException {
        // Uses the app ID passed to init and the app name from PackageUtil; every other option is
        // fixed.
        return new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(false) //默认使用SurfaceView播放视频广告,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(PackageUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build();
    }
}
