/*
 * Starts the app the way a user would and reports each screen as text. It follows the launcher
 * intent to the splash, agrees to the privacy prompt and waits for the splash ad. A tap on skip
 * leads to the screen the splash starts, which is built and waited on until its daily sentence
 * appears. That screen is then drawn into a PNG.
 */
package com.elmelix.gushi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): opens the launcher activity as a user
 * would, agrees to the privacy prompt, follows the splash to MainActivity, prints what each screen
 * shows and saves the main screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest instead of being named, so the run
        // starts wherever a real launch would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("privacy prompt", TestSupport.text(TestSupport.latestDialog().getWindow().getDecorView()));
        // Agreeing is needed before the splash goes on to the ad.
        TestSupport.latestDialog().findViewById(R.id.tv_agree).performClick();

        View skip = splash.findViewById(R.id.skip_view);
        // The skip button is shown only once the ad is up, so tapping it earlier would be skipping
        // nothing.
        TestSupport.waitFor("the splash ad", skip::isShown);
        show("splash", TestSupport.text(splash));
        skip.performClick();

        // The intent the splash started after the skip names the next screen, which is built from
        // it the same way.
        Intent next = TestSupport.started(splash);
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TextView sentence = main.findViewById(R.id.tv_banner_content);
        // A non-empty banner text shows that the main screen's data has loaded before it is
        // printed.
        TestSupport.waitFor("the daily sentence", () -> sentence.getText().length() > 0);
        TestSupport.passTime(100);
        show(main.getClass().getSimpleName(), TestSupport.text(main));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path is resolved against the working directory, which for a Maven test run is
        // the project root.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void show(String screen, String text) {
        System.out.println("=== " + screen + " ===\n" + text);
    }
}
