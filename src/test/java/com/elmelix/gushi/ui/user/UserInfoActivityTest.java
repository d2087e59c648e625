/*
 * Runs end to end against the server. It registers a fresh account through the API and stores its
 * uid as the token. It opens the tab of MainActivity behind radio_4 (fragment tag "3") and starts
 * UserInfoActivity from it. Name, phone and sex are edited and saved, and a second
 * UserInfoActivity built from the same Intent must load them back. Pausing and resuming
 * MainActivity must refresh the tab with the new name and the female avatar. Logging out must
 * clear the token and return the tab to its logged-out look.
 */
package com.elmelix.gushi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * ARGB colours expected at the centre of the two default avatar pictures.
     */
    private static final int PINK = 0xFFF48FB1; // default_head_f
    private static final int BLUE = 0xFF64B5F6; // default_head_m

    @Test
    public void editedProfileShowsAfterReopeningAndLogoutReturnsTheMineTabToLoggedOut() throws Exception {
        String username = "u" + System.nanoTime();
        String reply = RetrofitUtil.getRequest()
                .register("register", "com.elmelix.gushi", username, "pw", "").execute().body().string();
        // The register reply's uid is used directly as the token, matching what LoginActivityTest
        // checks that login stores.
        MainUtil.getInstance().putString("token", new JsonParser().parse(reply).getAsJsonObject().get("uid").getAsString());
        // All of these preferences are written before MainActivity is built, so it reads them
        // during setup.
        MainUtil.getInstance().putBoolean("first_run", false);
        MainUtil.getInstance().putString("last_show_insert_main", DateTimeUtil.getCurrentTime());
        MainUtil.getInstance().putString("last_show_time", DateTimeUtil.getCurrentTime_ymd());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_4).performClick();
        TestSupport.passTime(100);
        View mine = main.get().getSupportFragmentManager().findFragmentByTag("3").getView();
        TestSupport.waitFor("the logged-in tab", () -> mine.findViewById(R.id.ll_user_info).isShown());
        mine.findViewById(R.id.ll_user_info).performClick();
        // This one Intent is reused for both profile screens.
        Intent open = TestSupport.started(main.get());

        UserInfoActivity info = showInfo(open, username);
        ((EditText) info.findViewById(R.id.et_name)).setText("青莲居士");
        ((EditText) info.findViewById(R.id.et_tel)).setText("13800000000");
        info.findViewById(R.id.rb_female).performClick();
        info.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor("saving", info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh activity loads from the server, so matching fields prove the save reached it,
        // not just the old screen's views.
        UserInfoActivity again = showInfo(open, username);
        assertEquals("青莲居士", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_tel)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
        // The tab is only expected to show the new profile after this resume; waitFor covers the
        // reload that follows.
        main.pause().resume();
        TestSupport.waitFor("the new name and the female avatar", () ->
                "青莲居士".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString())
                        && avatar(mine) == PINK);

        again.findViewById(R.id.tv_logout).performClick();
        // Checked at once without waiting, so logout clears the token during the click itself.
        assertEquals("", MainUtil.getInstance().getString("token"));
        assertTrue(again.isFinishing());
        main.pause().resume();
        TestSupport.waitFor("the logged-out tab", () -> mine.findViewById(R.id.tv_login).isShown() && avatar(mine) == BLUE);
        // GONE, not merely hidden, so the logged-in block takes no space.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_user_info).getVisibility());
    }

    /**
     * The username field filling in marks the profile's arrival; the edit fields are read only
     * after that.
     */
    private static UserInfoActivity showInfo(Intent open, String username) {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        TestSupport.waitFor("the profile", () ->
                username.equals(((TextView) info.findViewById(R.id.tv_username)).getText().toString()));
        return info;
    }

    /** The centre colour of the avatar's picture. */
    private static int avatar(View mine) {
        // Returns 0 for anything other than a BitmapDrawable, for example while no picture is set.
        // That matches neither PINK nor BLUE, so waitFor keeps polling. For a 100 x 100 bitmap the
        // pixel read is (50, 50).
        Drawable d = ((ImageView) mine.findViewById(R.id.img_head)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
