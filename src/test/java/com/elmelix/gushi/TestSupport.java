package com.elmelix.gushi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelix.gushi.request.RetrofitUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowDialog;

/**
 * Lets the main looper run while the app's network calls (to the stub server that the build starts)
 * come back, and finds what a screen shows.
 */
public final class TestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestSupport() {
    }

    /** Waits for the stub server's port, then runs the main looper until done or 20 s pass. */
    public static void waitFor(String what, BooleanSupplier done) {
        awaitServer();
        // Twenty seconds of wall-clock time, not looper time. Network replies arrive on other
        // threads, so only real time lets them come back.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs what the network callbacks posted before checking, so done sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Gives the network threads 50 ms before the next idle and check.
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Registers a new user on the stub server and gives its uid, which the app keeps as its token. */
    public static String newUser() throws Exception {
        // Registering also needs the stub server, so it waits for it the same way.
        awaitServer();
        // The call runs synchronously. The nanoTime suffix gives each call a user name no earlier
        // call has used.
        String reply = RetrofitUtil.getRequest().register("register", "com.elmelix.gushi",
                "u" + System.nanoTime(), "pw", "").execute().body().string();
        return new JSONObject(reply).getString("uid");
    }

    /**
     * While cut says so for a host, new connections to it go to a closed port, as if the server
     * were unreachable (connections already open stay). Gives the selector it replaced.
     */
    public static ProxySelector cutNetwork(Predicate<String> cut) {
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Hosts that cut accepts go through an HTTP proxy on a port nothing listens on, so
                // connecting fails. Other hosts connect directly. The host is tested per
                // connection, so the choice follows cut as it changes.
                return Collections.singletonList(cut.test(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)) : Proxy.NO_PROXY);
            }

            // Failed connections are the point here, so there is nothing to report.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // The default selector is process-wide. The caller must restore it in a finally block, or
        // later tests stay cut off.
        return old;
    }

    private static void awaitServer() {
        // 200 tries with 100 ms between them is about 20 s, plus each connect attempt.
        for (int i = 0; i < 200; i++) {
            // The socket only proves the port accepts and is closed at once.
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                sleep(100);
            }
        }
        fail("stub server not reachable on 127.0.0.1:443");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so callers can still see it. The
            // waiting loops carry on regardless.
            Thread.currentThread().interrupt();
        }
    }

    /** All the text a view tree shows, one piece per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Skipping a view that is not VISIBLE also skips its whole subtree. The text is therefore
        // what is shown, not what is inflated.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no blank lines. EditText and Button are TextViews, so typed text and
        // labels count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Reads the decor view, so the title bar and content both count.
     */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /**
     * This is the dialog created last, which may already be dismissed. Callers check isShowing.
     */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The activity that the given one started last, or null. */
    /** Types the text and presses Enter. */
    public static void enter(EditText edit, String text) {
        edit.setText(text);
        // Only the key-down is sent. The screen's listener must act on ACTION_DOWN for this to
        // trigger.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types the text and presses the soft keyboard's search button, which comes with no key event. */
    public static void search(EditText edit, String text) {
        edit.setText(text);
        // Calls the editor-action listener with the search action id and a null key event.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Each call consumes one started intent from the queue. It gives null when none remain.
     */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
