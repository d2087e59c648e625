/*
 * Shows toasts through the application context, so no activity is needed. The public methods pick
 * duration and position, and all of them go through show.
 */
package com.elmelix.gushi.util;

import android.view.Gravity;
import android.widget.Toast;

import com.elmelix.gushi.base.MyApp;

/**
 * 吐司：用应用的 Context 显示
 */
public class ToastUtil {

    public static void showShortToast(String text) {
        // -1 keeps the system's default position.
        show(text, Toast.LENGTH_SHORT, -1);
    }

    public static void showShortToastCenter(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showShortToastTop(String text) {
        // Top and horizontal centre are combined as one gravity value.
        show(text, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, -1);
    }

    public static void showLongToastCenter(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showLongToastTop(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * gravity 为 -1 时用系统默认位置（底部）
     */
    private static void show(String text, int duration, int gravity) {
        // The application context lets a toast outlive the screen that asked for it.
        Toast toast = Toast.makeText(MyApp.getContext(), text, duration);
        if (gravity != -1) {
            // Offsets of 0 place the toast exactly at the chosen gravity.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
