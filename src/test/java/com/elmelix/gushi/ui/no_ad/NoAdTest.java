/*
 * Covers ADCloseModeActivity's list of plans and the daily store rating dialog of the mine tab.
 * Both paths end in an ACTION_VIEW intent whose data is STORE_PAGE, checked by assertStorePage.
 * The daily rule is keyed on the "last_show_time" preference, which holds a date; writing an older
 * date makes the next opening count as a later day. storePrompts counts every rating dialog shown
 * so far in the test, so its count only grows across openMineTab calls.
 */
package com.elmelix.gushi.ui.no_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoAdTest {

    private static final String STORE_PAGE = "market://details?id=com.elmelix.gushi";

    @Test
    public void theAdFreeScreenListsThePlansAndTheirButtonOpensTheStorePage() {
        ADCloseModeActivity plans = Robolectric.buildActivity(ADCloseModeActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the plans", () -> {
            TestSupport.passTime(20);
            // Polls in 20 ms steps until the three plan rows are laid out as children.
            return list.getChildCount() == 3;
        });
        String shown = TestSupport.text(list.getChildAt(0));
        // The first row lists its name, price and the condition, one per line.
        assertTrue(shown, shown.contains("月度免广告\n￥6.00\n在应用商店给本应用写下好评\n"));
        assertTrue(TestSupport.text(list).contains("永久免广告\n￥68.00\n"));

        list.getChildAt(1).findViewById(R.id.tv_store).performClick();
        assertStorePage(plans);
        // Opening the store does not make the user a VIP.
        assertFalse(MainUtil.getInstance().getBoolean("is_vip"));
    }

    @Test
    public void theMineTabAsksForAStoreRatingOnceADay() {
        MainUtil.getInstance().putBoolean("first_run", false);
        MainUtil.getInstance().putString("last_show_insert_main", DateTimeUtil.getCurrentTime());
        Activity first = openMineTab();
        // The first opening shows exactly one prompt and stores today's date.
        assertEquals(1, storePrompts());
        assertEquals(DateTimeUtil.getCurrentTime_ymd(), MainUtil.getInstance().getString("last_show_time"));
        Dialog prompt = TestSupport.latestDialog();
        // The store button dismisses the dialog and starts the store page from the first activity.
        prompt.findViewById(R.id.tv_go_store).performClick();
        assertFalse(prompt.isShowing());
        assertStorePage(first);

        openMineTab();
        assertEquals("same day", 1, storePrompts());

        // Any earlier date counts as another day: "2000-01-01" lets the prompt show again, so the
        // count goes from 1 to 2.
        MainUtil.getInstance().putString("last_show_time", "2000-01-01");
        openMineTab();
        assertEquals("a later day", 2, storePrompts());
    }

    private static Activity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_4).performClick();
        TestSupport.passTime(100);
        View mine = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        TestSupport.waitFor("the ad-free entry", () -> mine.findViewById(R.id.tv_ad).isShown());
        return main;
    }

    /**
     * Dismissed dialogs are still listed, which is why the count accumulates.
     */
    private static long storePrompts() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_go_store) != null).count();
    }

    private static void assertStorePage(Activity from) {
        Intent store = TestSupport.started(from);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
    }
}
