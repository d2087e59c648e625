/*
 * Stand-in helper shared by the two ad SDK stand-ins (com.bytedance.sdk.openadsdk, com.qq.e): it is
 * not part of either SDK. It draws the only "ad" they have, a solid-colour box with the word 广告,
 * and shows that box as an overlay that closes by itself. No network, no tracking.
 */
package stubsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdBox {

    /** Splash ads count down this long before closing themselves. */
    public static final long SPLASH_MILLIS = 3000;
    /** Interstitials and videos close themselves after this long. */
    public static final long OVERLAY_MILLIS = 3000;
    /** Error code and message every stand-in load answers with when it has no position id. */
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "没有广告";

    private AdBox() {
    }

    /**
     * A solid-colour box with 广告 centred in it.
     */
    public static FrameLayout make(Context context) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(0xE8, 0xDC, 0xC0));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.rgb(0x5A, 0x46, 0x32));
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        box.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    /**
     * Puts a small clickable word (跳过, 关闭) in the box's top-right corner.
     */
    public static void addCorner(FrameLayout box, String text, View.OnClickListener listener) {
        Context context = box.getContext();
        TextView corner = new TextView(context);
        corner.setText(text);
        corner.setTextColor(Color.WHITE);
        corner.setBackgroundColor(Color.rgb(0x80, 0x6A, 0x50));
        corner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = dp(context, 4);
        corner.setPadding(pad * 2, pad, pad * 2, pad);
        corner.setOnClickListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(pad, pad, pad, pad);
        box.addView(corner, params);
    }

    /**
     * Shows a box in a dialog (full screen for videos) that dismisses itself after
     * OVERLAY_MILLIS; onClosed runs once when the dialog goes away, whatever closed it.
     * To close it without onClosed, clear the dismiss listener first.
     */
    public static Dialog showOverlay(Activity activity, boolean fullScreen, Runnable onClosed) {
        Dialog dialog = fullScreen
                ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new Dialog(activity);
        FrameLayout box = make(activity);
        addCorner(box, "关闭", v -> dialog.dismiss());
        if (fullScreen) {
            dialog.setContentView(box);
        } else {
            dialog.setContentView(box, new ViewGroup.LayoutParams(dp(activity, 300), dp(activity, 250)));
        }
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, OVERLAY_MILLIS);
        return dialog;
    }

    /**
     * Closes an overlay without running its onClosed.
     */
    public static void closeQuietly(Dialog dialog) {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
