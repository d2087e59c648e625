/*
 * Builds a dialog with no title that asks the user to rate the app. One button opens the store
 * listing and the other only closes the dialog. showPopupWindow saves today's date before it shows
 * the dialog. Both buttons dismiss the dialog before they do anything else.
 */
package com.elmelix.gushi.ui.no_ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.elmelix.gushi.R;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.PackageUtil;

/**
 * 请用户去应用市场评分。显示时记下今天（last_show_time），MyFragment 据此一天只弹一次。
 */
public class AppStorePop {

    /**
     * Kept so the click handler has a context for starting the store activity.
     */
    private Activity activity;
    private Dialog dialog;

    public AppStorePop(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_store_pop);

        // The dialog is dismissed before the store opens, so it is already gone when the user
        // returns.
        dialog.findViewById(R.id.tv_go_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStore();
            }
        });
        dialog.findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showPopupWindow() {
        // Stored in the same format MyFragment compares against, so the prompt shows once a day.
        MainUtil.getInstance().putString("last_show_time", DateTimeUtil.getCurrentTime_ymd());
        dialog.show();
    }

    /**
     * Opens this app's page in the installed app store.
     */
    private void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + PackageUtil.getPackageName(activity)));
        activity.startActivity(intent);
    }
}
