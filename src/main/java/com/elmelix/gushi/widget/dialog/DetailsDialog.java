/*
 * Shows a dialog explaining why a permission is needed, whose button opens this app's system
 * settings page. The constructor is private, so showDetailsDialog is the only way to build and
 * show it.
 */
package com.elmelix.gushi.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;

import com.elmelix.gushi.R;

/**
 * 权限被永久拒绝时的提示框：说明原因，按钮打开本应用的系统设置页去开启权限
 */
public class DetailsDialog extends Dialog {

    private DetailsDialog(Activity activity) {
        super(activity);
        // The title must be dropped before setContentView, because Android rejects window features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.details_dialog);
        findViewById(R.id.details_dialog_setting).setOnClickListener(v -> {
            // The dialog is dismissed before leaving, so it is not still open on return.
            dismiss();
            // The "package" scheme with this app's name opens this app's details page rather than
            // the list of all apps.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
    }

    public static void showDetailsDialog(Activity activity) {
        new DetailsDialog(activity).show();
    }
}
