/*
 * Shows a dialog with no title that cannot be cancelled by the back key or an outside tap, so it
 * closes only through its two buttons. Agree saves show_private as false, closes the dialog and
 * calls the listener's agree. Disagree saves nothing, closes the dialog and calls disagree. The
 * listener is read at click time, so setOnClose can be called any time before a button is pressed.
 */
package com.elmelix.gushi.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.elmelix.gushi.R;
import com.elmelix.gushi.util.MainUtil;

/**
 * 首次启动的隐私提示：同意后记下 show_private=false，以后不再询问；不同意交给调用方处理。
 * A plain Dialog over the activity; it cannot be dismissed without choosing.
 */
public class PrivatePop {

    private Dialog dialog;
    private OnClose onClose;

    public PrivatePop(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.private_pop);
        // With both switched off, the only ways the user can close the dialog are the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved before dismiss and the callback, so it is stored even if
                // agree() leaves the screen.
                MainUtil.getInstance().putBoolean("show_private", false);
                dialog.dismiss();
                // The listener is optional; without one, the buttons only close the dialog.
                if (onClose != null) {
                    onClose.agree();
                }
            }
        });
        dialog.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree leaves show_private unchanged and leaves the next step to the listener.
                dialog.dismiss();
                if (onClose != null) {
                    onClose.disagree();
                }
            }
        });
    }

    public void setOnClose(OnClose onClose) {
        this.onClose = onClose;
    }

    public void showPopupWindow() {
        dialog.show();
    }

    public interface OnClose {
        void agree();

        void disagree();
    }
}
