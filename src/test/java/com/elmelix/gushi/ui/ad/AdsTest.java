/*
 * Runs the app's ad code against the stub ad server: banners in the main tabs and their show
 * reports, the time-gated video on a tab change, ad rows in the poem list, screens with the ad
 * hosts unreachable, and slots that end with no ad. tab looks up fragments by tag, reported scans
 * the "gushi" log for a report reply, adsShown filters shown dialogs by owner and "广告" text, and
 * adRows lists adapter positions holding a TTNativeExpressAd. The @Before step stores first_run as
 * false so main starts as on a later launch.
 */
package com.elmelix.gushi.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.poetry.PoetryListActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.ProxySelector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void notFirstRun() {
        MainUtil.getInstance().putBoolean("first_run", false);
    }

    @Test
    public void mainTabsShowBothBannersAndReportThemForAUserOnceMarkedVip() {
        MainUtil.getInstance().putBoolean("is_vip", true);
        // The last video time is set to now, so the tab change stays under the 5-hour gap and
        // shows no video.
        MainUtil.getInstance().putString("last_show_insert_main", DateTimeUtil.getCurrentTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // poems tab: banner, CSJ first for this slot
        View banner = tab(main, 0).findViewById(R.id.container);
        TestSupport.waitFor("the banner", () -> TestSupport.text(banner).contains("广告"));
        // Waits for the report reply for record oid 2; the native banner's report is oid 3.
        TestSupport.waitFor("its report", () -> reported(2));
        // mine tab: native banner, GDT first
        main.findViewById(R.id.radio_4).performClick();
        TestSupport.waitFor("the native banner",
                () -> tab(main, 3) != null && TestSupport.text(tab(main, 3).findViewById(R.id.container)).contains("广告"));
        TestSupport.waitFor("its report", () -> reported(3));
        // By the end the flag has been cleared, though both banners showed while it was set.
        assertFalse(MainUtil.getInstance().getBoolean("is_vip"));
        // under 5 h since the last video: the tab change showed none
        assertTrue(adsShown(main).isEmpty());
    }

    @Test
    public void aTabChangeMoreThanFiveHoursAfterTheLastVideoShowsOneAndRestartsTheClock() {
        // Six hours back is past the 5-hour gap; after the video the stored time must be within
        // the same hour as now.
        MainUtil.getInstance().putString("last_show_insert_main", hoursAgo(6));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_2).performClick();
        TestSupport.waitFor("the video", () -> adsShown(main).size() == 1);
        assertTrue(adsShown(main).get(0).isShowing());
        TestSupport.passTime(3500);
        assertFalse(adsShown(main).get(0).isShowing());
        assertEquals(0, DateTimeUtil.getGapCountHour(MainUtil.getInstance().getString("last_show_insert_main"),
                DateTimeUtil.getCurrentTime()));
    }

    @Test
    public void poemListPutsAnAdAfterEveryFourPoemsOnlyAmongNewOnesOnTheNextPageAndDropsAClosedOne() {
        PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Page one holds 10 poems and 2 ads: poems at 0 to 3, an ad at 4, poems at 5 to 8, an ad
        // at 9, poems at 10 and 11, which gives 12 items.
        TestSupport.waitFor("the ad rows", () -> rv.getAdapter() != null && adRows(rv).equals("4,9"));
        assertEquals(12, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Each poll advances looper time by 100 ms, because idle() alone runs only tasks already
        // due.
        TestSupport.waitFor("page 2 with its ads", () -> {
            TestSupport.passTime(100);
            return adRows(rv).equals("4,9,14,19");
        });
        // Two pages hold 20 poems and 4 ads at 4, 9, 14 and 19, which gives 24 items.
        assertEquals(24, rv.getAdapter().getItemCount());
        // the row shows the ad; its 关闭 asks why, and the answer takes the row out
        rv.scrollToPosition(4);
        TestSupport.passTime(100);
        View row = rv.findViewHolderForAdapterPosition(4).itemView;
        assertTrue(TestSupport.text(row).contains("广告"));
        find(row, "关闭").performClick();
        Dialog why = TestSupport.latestDialog();
        assertTrue(why instanceof DislikeDialog && why.isShowing());
        ListView reasons = why.findViewById(R.id.lv_dislike);
        reasons.performItemClick(null, 0, 0);
        assertFalse(why.isShowing());
        // Removing the ad at 4 shifts every later row up one: 9 becomes 8, 14 becomes 13 and 19
        // becomes 18.
        assertEquals("8,13,18", adRows(rv));
    }

    @Test
    public void withTheAdServiceUnreachableTheScreensStillWork() {
        // the ad hosts (admin.*, adserver.*) are refused, the app's own API answers
        ProxySelector old = TestSupport.cutNetwork(host -> host.startsWith("ad"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor("the banner's failure", () -> ShadowToast.showedToast("服务器被妖怪抓走了！"));
            TextView sentence = tab(main, 0).findViewById(R.id.tv_banner_content);
            TestSupport.waitFor("the daily sentence", () -> sentence.getText().length() > 0);
            assertEquals(0, ((ViewGroup) tab(main, 0).findViewById(R.id.container)).getChildCount());
            // The first back gives the exit toast and no ad overlay, and the second back finishes.
            main.onBackPressed();
            assertTrue(ShadowToast.showedToast(main.getString(R.string.again_exit)));
            assertTrue(adsShown(main).isEmpty());
            main.onBackPressed();
            assertTrue(main.isFinishing());

            PoetryListActivity list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            TestSupport.waitFor("the poems", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
            assertEquals("", adRows(rv));
        } finally {
            // Restores the previous selector even on failure, so later tests in the same JVM can
            // reach the ad hosts again.
            ProxySelector.setDefault(old);
        }
    }

    @Test
    public void aGdtFirstSlotWithNoFallbackShowsItsBannerAndItsVideoOnceReceived() {
        // A plain Activity with a FrameLayout as content gives the banner a container outside any
        // app screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);
        new BannerInfoAD(screen, "60001", container);
        TestSupport.waitFor("the banner", () -> TestSupport.text(container).contains("广告"));
        new VideoAD(screen, "60001");
        TestSupport.waitFor("the video", () -> adsShown(screen).size() == 1);
    }

    @Test
    public void aSlotWithNoIdsForItsFirstNetworkEndsTheSplashAndTheRewardVideoWithNoAd() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Slot 60002 is expected to call noAd on both objects. After both calls, 6000 ms more of
        // looper time lets any later callback land, and the sorted comparison ignores order while
        // ruling out skip and close.
        new LauncherAD(screen, "60002", new FrameLayout(screen), new TextView(screen)).setOnClose(new LauncherAD.OnClose() {
            @Override
            public void skip() {
                calls.add("splash skip");
            }

            @Override
            public void noAd() {
                calls.add("splash noAd");
            }
        });
        new RewardVideoAD(screen, "60002").setOnClose(new RewardVideoAD.OnClose() {
            @Override
            public void close() {
                calls.add("reward close");
            }

            @Override
            public void noAd() {
                calls.add("reward noAd");
            }
        });
        TestSupport.waitFor("both answers", () -> calls.size() == 2);
        TestSupport.passTime(6000);
        assertEquals(Arrays.asList("reward noAd", "splash noAd"), calls.stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Returns null while the fragment is not yet added, which the native-banner wait depends on.
     */
    private static View tab(MainActivity main, int position) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        return f == null ? null : f.getView();
    }

    /** Whether the ad server has answered a show report for this config record. */
    private static boolean reported(int oid) {
        // The match includes the text after the number, so for oid 2 a log line with "\"oid\":20,"
        // does not match.
        return ShadowLog.getLogsForTag("gushi").stream().anyMatch(l -> l.msg.contains("\"oid\":" + oid + ",\"count\""));
    }

    /** The ad overlays (interstitial or video) this screen has shown. */
    private static List<Dialog> adsShown(Activity owner) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context is a ContextWrapper whose base context is the owning activity;
            // the cast depends on that.
            if (((ContextWrapper) d.getContext()).getBaseContext() == owner
                    && TestSupport.text(d.getWindow().getDecorView()).contains("广告")) {
                shown.add(d);
            }
        }
        return shown;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, or
     * null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Gives comma-joined adapter indices, for example "4,9", or an empty string when no row holds
     * an ad.
     */
    private static String adRows(RecyclerView rv) {
        StringBuilder rows = new StringBuilder();
        List<?> data = ((ListAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof TTNativeExpressAd) {
                rows.append(rows.length() > 0 ? "," : "").append(i);
            }
        }
        return rows.toString();
    }

    /**
     * Uses the default locale and a yyyy-MM-dd HH:mm:ss pattern; for 6 hours it subtracts
     * 21,600,000 ms, computed as long.
     */
    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }
}
