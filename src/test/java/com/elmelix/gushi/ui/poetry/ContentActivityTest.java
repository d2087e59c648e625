/*
 * Exercises ContentActivity in poem mode, with the extra "id", and in famous-line mode, with
 * rhesisId and rhesis as well: its text, the notes and author block that fold open and shut, the
 * banner, collecting against the server and the ad rules. Two preferences steer the ads:
 * last_show_video_detail holds a date and last_show_insert_detail a time; adsAlreadySeen sets both
 * to now, leaving only the banner. open treats a non-empty, shown author line as the sign that the
 * poem has loaded.
 */
package com.elmelix.gushi.ui.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /** Today's video and a recent interstitial already shown, so no ad covers the screen. */
    private static void adsAlreadySeen() {
        MainUtil.getInstance().putString("last_show_video_detail", DateTimeUtil.getCurrentTime_ymd());
        MainUtil.getInstance().putString("last_show_insert_detail", DateTimeUtil.getCurrentTime());
    }

    private static ContentActivity open(Intent intent) {
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TextView author = screen.findViewById(R.id.tv_author);
        TestSupport.waitFor("the poem and its author", () -> author.isShown() && author.length() > 0);
        return screen;
    }

    private static ContentActivity openPoem(String id) {
        return open(new Intent().putExtra("id", id));
    }

    private static View itemView(RecyclerView list, int position) {
        // RecyclerView makes no view holders until it is measured and laid out; 1080 by 5000
        // pixels is enough room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int collectIcon(ContentActivity screen) {
        ImageView icon = screen.findViewById(R.id.title_bar_right_image);
        // The resource the icon was created from tells the collected state apart from the
        // uncollected one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void clickCollect(ContentActivity screen, String toast) {
        // Cleared so that only the toast of this click can end the wait.
        ShadowToast.reset();
        screen.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers a new user through the server and keeps its uid as the app's token. */
    private static String logIn() throws Exception {
        String uid = TestSupport.newUser();
        MainUtil.getInstance().putString("token", uid);
        return uid;
    }

    @Test
    public void poemShowsNotesThatOpenAndCloseItsAuthorAndABanner() {
        adsAlreadySeen();
        ContentActivity screen = openPoem("1");
        String shown = TestSupport.text(screen);
        // Header, title, dynasty with author, then the first line, in this order.
        assertTrue(shown, shown.contains("诗词文详情\n静夜思\n唐代 · 李白\n床前明月光"));
        assertTrue(shown, shown.contains("作者简介\n李白") && shown.contains("号青莲居士"));

        RecyclerView notes = screen.findViewById(R.id.recycler_view);
        assertEquals(2, notes.getAdapter().getItemCount());
        View note = itemView(notes, 0);
        assertEquals("译文", ((TextView) note.findViewById(R.id.tv_title)).getText().toString());
        View body = note.findViewById(R.id.tv_content);
        // Each note starts folded.
        assertEquals(View.GONE, body.getVisibility());
        for (int visibility : new int[]{View.VISIBLE, View.GONE}) {
            // Each title click flips the body, first to VISIBLE and then to GONE; the row is
            // looked up again so the check reads the view bound after the change.
            note.findViewById(R.id.tv_title).performClick();
            body = itemView(notes, 0).findViewById(R.id.tv_content);
            assertEquals(visibility, body.getVisibility());
        }

        View author = screen.findViewById(R.id.tv_author);
        screen.findViewById(R.id.tv_author_title).performClick();
        assertEquals(View.GONE, author.getVisibility());
        // ButterKnife takes one click per looper turn, so the looper runs between the two clicks.
        TestSupport.passTime(1);
        screen.findViewById(R.id.tv_author_title).performClick();
        assertEquals(View.VISIBLE, author.getVisibility());

        ViewGroup banner = screen.findViewById(R.id.container);
        // With both ads marked as seen, the banner is the only ad on the screen.
        TestSupport.waitFor("the banner", () -> TestSupport.text(banner).contains("广告"));

        // No token: collecting asks to log in.
        screen.findViewById(R.id.title_bar_right_image).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.started(screen).getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserCollectsThenUncollectsAPoem() throws Exception {
        adsAlreadySeen();
        logIn();
        ContentActivity screen = openPoem("5");
        // A fresh user starts with poem 5 uncollected.
        assertEquals(R.mipmap.btn_collect, collectIcon(screen));
        clickCollect(screen, "收藏成功");
        assertEquals(R.mipmap.btn_collect_selected, collectIcon(screen));
        // A new screen reads the collected state back from the server.
        screen = openPoem("5");
        assertEquals(R.mipmap.btn_collect_selected, collectIcon(screen));
        clickCollect(screen, "取消收藏");
        assertEquals(R.mipmap.btn_collect, collectIcon(screen));
        assertEquals(R.mipmap.btn_collect, collectIcon(openPoem("5")));
    }

    @Test
    public void rhesisModeShowsTheLineAndCollectsIt() throws Exception {
        adsAlreadySeen();
        String uid = logIn();
        ContentActivity screen = open(new Intent().putExtra("id", "1").putExtra("rhesisId", "1")
                .putExtra("rhesis", "举头望明月，低头思故乡。"));
        assertTrue(TestSupport.text(screen).startsWith("名句详情\n举头望明月，低头思故乡。\n静夜思\n"));
        // Collected again, the server answers "already collected": still shown as collected.
        for (int i = 0; i < 2; i++) {
            clickCollect(screen, "收藏成功");
            assertEquals(R.mipmap.btn_collect_selected, collectIcon(screen));
        }
        // The server's own list of collected lines must hold it too.
        String list = RetrofitUtil.getRequest().getCollectListRhesis(uid, 1).execute().body().string();
        assertTrue(list, list.contains("举头望明月"));
    }

    @Test
    public void theVideoShowsOnceADayThenAnInterstitialAtMostEveryFiveHours() {
        // Without adsAlreadySeen, the first opening shows the video dialog and stores today's
        // date.
        openPoem("2");
        TestSupport.waitFor("the video", () -> adsShown() == 1);
        TestSupport.passTime(3500);
        assertEquals(DateTimeUtil.getCurrentTime_ymd(), MainUtil.getInstance().getString("last_show_video_detail"));

        // Same day, so the second opening shows the interstitial instead and stores its time.
        openPoem("2");
        TestSupport.waitFor("the interstitial", () -> adsShown() == 2);
        TestSupport.passTime(3500);
        assertTrue(MainUtil.getInstance().getString("last_show_insert_detail").length() > 0);

        // Within the interstitial's interval the third opening shows only the banner, so the
        // dialog count stays at 2.
        ContentActivity third = openPoem("2");
        ViewGroup banner = third.findViewById(R.id.container);
        TestSupport.waitFor("the banner", () -> TestSupport.text(banner).contains("广告"));
        assertEquals(2, adsShown());
    }

    private static long adsShown() {
        // Counts shown dialogs whose text contains "广告".
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> TestSupport.text(d.getWindow().getDecorView()).contains("广告")).count();
    }
}
