/*
 * Application subclass that makes itself and its application context available through static
 * getters once onCreate has run. At that point it also starts the ad SDK with the app id from
 * Constants. Analytics starts only later, when initUmeng is called.
 */
package com.elmelix.gushi.base;

import android.app.Application;
import android.content.Context;

import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.TTAdManagerHolder;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * 应用入口：保存全局 Context，启动时初始化穿山甲广告
 */
public class MyApp extends Application {

    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    /**
     * instance and context both stay null until onCreate runs, so any caller before that gets null
     * from the getters.
     */
    private static MyApp instance;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        TTAdManagerHolder.init(this, Constants.CSJ_APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 友盟统计，在用户同意隐私政策之后调用；渠道取自清单的 UMENG_CHANNEL
     */
    public void initUmeng() {
        UMConfigure.init(this, UMENG_APPKEY, AnalyticsConfig.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
