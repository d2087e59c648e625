/*
 * Checks the splash screen's first-run privacy prompt and its hand-over to MainActivity. Each test
 * builds SplashActivity with Robolectric and inspects the stored "show_private" flag, the dialog
 * shown and the intent the splash starts.
 */
package com.elmelix.gushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.SplashActivity;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksPrivacyThenTheSplashAdHandsOverToMainWhenItEnds() {
        // Robolectric gives each test a fresh application, so no "show_private" value is stored
        // and the prompt appears.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog prompt = TestSupport.latestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_agree).performClick();
        // The default of true would be returned if nothing were stored, so false here proves that
        // agreeing wrote the flag.
        assertFalse(MainUtil.getInstance().getBoolean("show_private", true));

        ViewGroup adContent = splash.findViewById(R.id.fl_ad_content);
        View skip = splash.findViewById(R.id.skip_view);
        // The ad must have put a child into its container and shown skip, so the ad is really
        // running.
        TestSupport.waitFor("the splash ad", () -> adContent.getChildCount() > 0 && skip.isShown());
        // While the ad runs, the splash must not have moved on yet.
        assertNull(TestSupport.started(splash));
        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void laterStartsSkipThePromptAndTheAdHandsOverToMainWhenItEnds() {
        // Stored before the splash is built, so onCreate sees a returning user.
        MainUtil.getInstance().putBoolean("show_private", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null dialog means the prompt was never shown on this start.
        assertNull(TestSupport.latestDialog());
        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        // The splash closes itself after starting the next screen, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    /** Lets the splash run, without a tap, until it starts the next screen. */
    private static Intent awaitNextScreen(SplashActivity splash) {
        // A one-element array lets the lambda hand the intent back out.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor("MainActivity", () -> {
            // Each check advances time by 500 before looking, so the ad runs to its end with no
            // tap.
            TestSupport.passTime(500);
            next[0] = TestSupport.started(splash);
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Disagreeing should end the app; the splash is the only activity, so it must be
        // finishing.
        TestSupport.latestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
    }
}
