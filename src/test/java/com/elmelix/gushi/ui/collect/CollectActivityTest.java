/*
 * Checks the collection menu and the three collection lists against the server reached through
 * RetrofitUtil. Login state is the "token" preference, filled with a uid from TestSupport.newUser
 * or emptied for a logged-out user. The poem and the famous line are collected by calling the
 * server directly, the book through the collect icon of BookChapterActivity, and each list screen
 * is then opened and read as text, once per user.
 */
package com.elmelix.gushi.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.request.Request;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.book.BookChapterActivity;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * Client for direct server calls, used to create collected items without going through the
     * screens.
     */
    private final Request server = RetrofitUtil.getRequest();

    /** Clicks an entry of the collection menu and gives the name of the screen it starts. */
    private static String entry(CollectActivity menu, int id) {
        menu.findViewById(id).performClick();
        TestSupport.passTime(100); // ButterKnife takes one click per looper turn
        // Gives the class of the activity the click started.
        return TestSupport.started(menu).getComponent().getClassName();
    }

    /** Opens a collection list as the logged-in user and gives what it shows once loaded. */
    private static String list(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // A set adapter means the server's answer arrived; the extra time afterwards lets the rows
        // bind before the text is read.
        TestSupport.waitFor(screen.getSimpleName(), () -> rows.getAdapter() != null);
        TestSupport.passTime(100);
        return TestSupport.text(activity);
    }

    /** Taps the collect icon of a book's chapter screen and waits for the server's answer. */
    private static String toggleBook(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", "论语");
        BookChapterActivity book = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        RecyclerView groups = book.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the book", () -> groups.getAdapter() != null);
        // Cleared first, so the wait below ends on the server's answer and not on an earlier
        // toast.
        ShadowToast.reset();
        book.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.waitFor("the collect answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachEntryOpensItsListOnlyWhenLoggedIn() throws Exception {
        // An empty token counts as logged out here.
        MainUtil.getInstance().putString("token", "");
        CollectActivity menu = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // The header and the three entries must appear in this order, one per line.
        assertTrue(TestSupport.text(menu).contains("收藏\n我的古诗词\n我的名句\n我的古籍"));
        for (int id : new int[] {R.id.tv_poetry, R.id.tv_rhesis, R.id.tv_book}) {
            // While logged out, every entry leads to the login screen.
            assertEquals(LoginActivity.class.getName(), entry(menu, id));
        }
        MainUtil.getInstance().putString("token", TestSupport.newUser());
        assertEquals(PoetryCollectActivity.class.getName(), entry(menu, R.id.tv_poetry));
        assertEquals(RhesisCollectActivity.class.getName(), entry(menu, R.id.tv_rhesis));
        assertEquals(BookCollectActivity.class.getName(), entry(menu, R.id.tv_book));
    }

    @Test
    public void theListsShowWhatTheLoggedInUserCollectedAndNothingOfOtherUsers() throws Exception {
        String first = TestSupport.newUser();
        String second = TestSupport.newUser();
        // Each body is closed so its connection is released.
        server.collectPoetry("1", first, 0).execute().body().close();
        server.collectRhesis("1", first).execute().body().close();
        MainUtil.getInstance().putString("token", first);
        // The first user collects book "1" through the screen, and the toast confirms it.
        assertEquals("收藏成功", toggleBook("1"));

        // Matching with the line breaks makes sure the title is its own line right under the
        // header.
        assertTrue(list(PoetryCollectActivity.class).contains("我的古诗词\n静夜思\n"));
        assertTrue(list(RhesisCollectActivity.class).contains("我的名句\n举头望明月，低头思故乡。\n"));
        assertTrue(list(BookCollectActivity.class).contains("我的古籍\n论语\n"));

        // The same lists as seen by the second user hold none of the first user's items.
        MainUtil.getInstance().putString("token", second);
        assertFalse(list(PoetryCollectActivity.class).contains("静夜思"));
        assertFalse(list(RhesisCollectActivity.class).contains("举头望明月"));
        assertFalse(list(BookCollectActivity.class).contains("论语"));

        MainUtil.getInstance().putString("token", first);
        // The same icon a second time removes the book, and the book list loses it.
        assertEquals("取消收藏", toggleBook("1"));
        assertFalse(list(BookCollectActivity.class).contains("论语"));
    }
}
