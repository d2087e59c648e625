/*
 * Walks the mine tab of MainActivity: logged out, each entry starts its screen and the collection
 * menu asks for login; then a new account is registered through LoginActivity and the tab shows
 * its name. Preferences set before the build keep the first-run handling and the day's rating
 * dialog away, the tab is opened with radio_4 and found by tag "3", and assertOpens checks each
 * entry by the intent it starts.
 */
package com.elmelix.gushi.ui.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.collect.CollectActivity;
import com.elmelix.gushi.ui.no_ad.ADCloseModeActivity;
import com.elmelix.gushi.ui.setting.FeedbackActivity;
import com.elmelix.gushi.ui.setting.SettingActivity;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.ui.user.UserInfoActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void mineTabOpensItsEntriesAndShowsTheNameAfterLogin() {
        MainUtil.getInstance().putBoolean("first_run", false);
        MainUtil.getInstance().putString("last_show_insert_main", DateTimeUtil.getCurrentTime());
        // Today's date here means the daily store rating dialog has already been shown, so it does
        // not cover the tab.
        MainUtil.getInstance().putString("last_show_time", DateTimeUtil.getCurrentTime_ymd());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.radio_4).performClick();
        TestSupport.passTime(100);
        View mine = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        // The ad-free entry being shown is taken as the sign that the tab is ready.
        TestSupport.waitFor("the ad-free entry", () -> mine.findViewById(R.id.tv_ad).isShown());

        // logged out
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_user_info).getVisibility());
        assertOpens(main, mine, R.id.tv_feedback, FeedbackActivity.class);
        assertOpens(main, mine, R.id.tv_about, SettingActivity.class);
        assertOpens(main, mine, R.id.tv_ad, ADCloseModeActivity.class);
        Intent collect = assertOpens(main, mine, R.id.tv_collect, CollectActivity.class);
        // The collection menu is built from the very intent the tab started.
        CollectActivity collections = Robolectric.buildActivity(CollectActivity.class, collect).setup().get();
        click(collections.findViewById(R.id.tv_poetry));
        // Nobody has logged in yet, so the first entry sends the user to log in.
        assertEquals(LoginActivity.class.getName(), TestSupport.started(collections).getComponent().getClassName());

        // login through the avatar, then the tab shows the account's name (the username, no name set)
        Intent login = assertOpens(main, mine, R.id.img_head, LoginActivity.class);
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // A name based on the clock makes each run register a new account on the server.
        String username = "u" + System.nanoTime();
        ((EditText) loginActivity.findViewById(R.id.et_username)).setText(username);
        ((EditText) loginActivity.findViewById(R.id.et_password)).setText("pw1");
        click(loginActivity.findViewById(R.id.tv_register));
        // The login screen finishes itself once registration succeeds.
        TestSupport.waitFor("registering", loginActivity::isFinishing);
        // The test relies on this pause and resume for the tab to reload the account.
        controller.pause().resume();
        TestSupport.waitFor("the user's name", () -> mine.findViewById(R.id.ll_user_info).isShown());
        assertEquals(username, ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());
        assertOpens(main, mine, R.id.ll_user_info, UserInfoActivity.class);
    }

    /**
     * Clicks the entry, checks the class of the started activity and returns its intent for
     * further steps.
     */
    private static Intent assertOpens(Activity main, View mine, int id, Class<?> screen) {
        click(mine.findViewById(id));
        Intent next = TestSupport.started(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** ButterKnife takes one click per looper turn, so the looper runs after each. */
    private static void click(View view) {
        view.performClick();
        TestSupport.passTime(0);
    }
}
