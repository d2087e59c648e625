/*
 * Drives the main screen through Robolectric: the first-run permission request through Dexter, the
 * interstitial shown on the first back press, switching among four tab fragments tagged "0" to
 * "3", tab restoration after recreation, and the two-press exit when no ad is loaded. Tests that
 * skip the first-run path store first_run as false before starting. TestSupport's waitFor and
 * passTime advance the main looper between steps.
 */
package com.elmelix.gushi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.ad.InsertAD;
import com.elmelix.gushi.util.MainUtil;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume and makes the window visible, so views can be clicked at
     * once.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunAsksPermissionsThenLoadsTheInterstitialThatTheFirstBackShows() {
        MainActivity main = start();
        // The permission request is started from the application, not from main, and by then
        // first_run has already been stored as false.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(MainUtil.getInstance().getBoolean("first_run", true));

        // The user denies: the ads load all the same.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // The app asks for three permissions; all three are denied under an arbitrary request code
        // of 42.
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        dexter.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The field is read once here, so it must already hold the object; the wait polls only its
        // ad type becoming non-zero.
        InsertAD insert = ReflectionHelpers.getField(main, "insertAD");
        TestSupport.waitFor("the interstitial", () -> insert != null && insert.getAdType() != 0);

        // The first back shows the ad dialog instead of finishing, 3500 ms of looper time closes
        // it, and only the next back finishes.
        main.onBackPressed();
        Dialog ad = TestSupport.latestDialog();
        assertTrue(ad.isShowing());
        assertTrue(TestSupport.text(ad.getWindow().getDecorView()).contains("广告"));
        assertFalse(main.isFinishing());
        TestSupport.passTime(3500);
        assertFalse(ad.isShowing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourTabsSwitchAndTheHelpImageHidesForGood() {
        MainUtil.getInstance().putBoolean("first_run", false);
        MainActivity main = start();
        int[] tabs = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4};
        // The order 1, 2, 3, 0 ends on the first tab, so switching back to an already-created
        // fragment is covered; each click gets 100 ms to run the transaction before exactly tab i
        // must be visible.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[i]).performClick();
            TestSupport.passTime(100);
            for (int j = 0; j < 4; j++) {
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(j));
                assertEquals(i == j, tab != null && tab.isVisible());
            }
        }

        View help = main.findViewById(R.id.img_info);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
        // A freshly started main also hides the help image, so the dismissal outlives this
        // instance.
        assertEquals(View.GONE, start().findViewById(R.id.img_info).getVisibility());
    }

    @Test
    public void aRecreatedMainKeepsOneFragmentPerTabAndShowsTheCheckedOne() {
        MainUtil.getInstance().putBoolean("first_run", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.radio_3).performClick();
        TestSupport.passTime(100);
        // recreate destroys and rebuilds the activity; the fragment manager restores the tabs, and
        // exactly one fragment tagged "0" must remain, with radio_3's tab (index 2) the only one
        // visible.
        MainActivity main = controller.recreate().get();
        TestSupport.passTime(100);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "0".equals(f.getTag())).count());
        for (int j = 0; j < 4; j++) {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(j));
            assertEquals(j == 2, tab != null && tab.isVisible());
        }
    }

    @Test
    public void withNoAdBackToastsAndOnlyASecondBackWithinThreeSecondsExits() {
        // Permissions not answered yet: no interstitial is loading.
        MainActivity main = start();
        // With nothing loaded, back only toasts. After 3100 ms the three-second window has passed,
        // so the next back toasts again; 2000 ms later the press falls inside the window and
        // finishes.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        TestSupport.passTime(3100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        TestSupport.passTime(2000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
