/*
 * Stand-in for the GDT ad SDK's native express ad view: no network. The view is a "广告" box with a
 * 关闭 button; render() answers onRenderSuccess then onADExposure on the main thread, and 关闭
 * reports onADClosed, all through the loader's listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

import stubsdk.AdBox;

public class NativeExpressADView extends FrameLayout {

    /** Height in dp for ADSize.AUTO_HEIGHT. */
    private static final int AUTO_HEIGHT_DP = 100;

    /** Extra data of the ad; the stand-in has none. */
    public final Map<String, Object> ext = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        int width = adSize.getWidth() > 0
                ? AdBox.dp(context, adSize.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = AdBox.dp(context, adSize.getHeight() > 0 ? adSize.getHeight() : AUTO_HEIGHT_DP);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        FrameLayout box = AdBox.make(context);
        AdBox.addCorner(box, "关闭", v -> listener.onADClosed(this));
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void render() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    /**
     * A picture ad (pattern type 1) titled 广告, with no video part.
     */
    public AdData getBoundData() {
        return new AdData() {
            @Override
            public String getTitle() {
                return "广告";
            }

            @Override
            public String getDesc() {
                return "";
            }

            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public int getECPM() {
                return -1;
            }

            @Override
            public String getECPMLevel() {
                return "";
            }

            @Override
            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }

    /** The stand-in has no video, so the listener is not kept. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
