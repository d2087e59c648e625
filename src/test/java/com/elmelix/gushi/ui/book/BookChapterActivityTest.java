/*
 * Opens the book chapter screen with the extras a list row passes (id, name and an optional
 * rhesisId), checks its chapter groups and the chapter screen's notes panel, and checks collecting
 * against the stub server. open polls until the group list has rows. collect resets toasts and
 * waits for the reply toast. collectIcon reads which resource the title-bar drawable was built
 * from. Logging in means storing a freshly registered uid as "token".
 */
package com.elmelix.gushi.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookChapterActivityTest {

    /** Opens the chapter screen as a list row does and waits for the book. */
    private static BookChapterActivity open(String id, String name, String rhesisId) {
        // rhesisId is null when a whole book is opened, and set when a single line is opened.
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name).putExtra("rhesisId", rhesisId);
        BookChapterActivity screen = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recycler_view);
        // Each poll advances the looper by 100 ms so the scheduled list work runs, then checks for
        // rows.
        TestSupport.waitFor(name, () -> {
            TestSupport.passTime(100);
            return groups.getChildCount() > 0;
        });
        return screen;
    }

    /** The collect icon the title bar shows. */
    private static int collectIcon(BookChapterActivity screen) {
        ImageView icon = screen.findViewById(R.id.title_bar_right_image);
        // getCreatedFromResId gives the resource id the drawable was loaded from, which the tests
        // compare to R.mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Clicks the collect icon and waits for the server's answer. */
    private static String collect(BookChapterActivity screen) {
        // Resetting first means the wait ends only on a toast caused by this click.
        ShadowToast.reset();
        screen.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.waitFor("the collect answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers a new user on the server and logs the app in as that user. */
    private static void logInNewUser() throws Exception {
        MainUtil.getInstance().putString("token", TestSupport.newUser());
    }

    @Test
    public void aBookShowsItsChapterGroupsAndAChapterShowsItsTextWithNotesThatOpenAndClose() {
        BookChapterActivity book = open("4", "史记", null);
        String shown = TestSupport.text(book);
        assertTrue(shown, shown.contains("西汉司马迁所著"));
        // Each TextView's text sits on its own line, so group headings appear followed by their
        // chapters.
        assertTrue(shown, shown.contains("本纪\n项羽本纪（节选）\n列传\n廉颇蔺相如列传（节选）"));
        // a book's one group "所有章节" shows its chapters without a heading
        shown = TestSupport.text(open("1", "论语", null));
        // Here the chapter titles follow the description directly, with no group heading between.
        assertTrue(shown, shown.contains("之首。\n学而篇（节选）\n为政篇（节选）"));
        RecyclerView groups = book.findViewById(R.id.recycler_view);
        // Takes the second group row's inner list; its first chapter opens the content screen with
        // id "402".
        RecyclerView second = groups.getChildAt(1).findViewById(R.id.recycler_view);
        second.getChildAt(0).performClick();
        Intent next = TestSupport.started(book);
        assertEquals(BookContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", next.getStringExtra("id"));

        BookContentActivity chapter = Robolectric.buildActivity(BookContentActivity.class, next).setup().get();
        TestSupport.waitFor("the chapter", () -> TestSupport.text(chapter).contains("廉颇者，赵之良将也"));
        View notes = chapter.findViewById(R.id.ll_comment);
        View open = chapter.findViewById(R.id.tv_open);
        View header = chapter.findViewById(R.id.title_bar_right_text);
        // The title and then the "译注" button text come first, and the notes panel is hidden.
        assertTrue(TestSupport.text(chapter).startsWith("廉颇蔺相如列传（节选）\n译注\n"));
        assertFalse(notes.isShown());
        open.performClick();
        TestSupport.passTime(100); // ButterKnife takes one click per looper turn
        assertTrue(TestSupport.text(notes).contains("廉颇是赵国的优秀将领"));
        assertFalse(open.isShown());
        chapter.findViewById(R.id.tv_close).performClick();
        TestSupport.passTime(100);
        assertFalse(notes.isShown());
        assertTrue(open.isShown());
        // The header text also opens the notes and hides itself.
        header.performClick();
        assertTrue(notes.isShown());
        assertFalse(header.isShown());
    }

    @Test
    public void collectingABookNeedsALoginAndThenTogglesOnTheServer() throws Exception {
        // An empty token counts as logged out, so the click opens the login screen.
        MainUtil.getInstance().putString("token", "");
        BookChapterActivity book = open("1", "论语", null);
        book.findViewById(R.id.title_bar_right_image).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.started(book).getComponent().getClassName());

        logInNewUser();
        // A new user starts uncollected; after "收藏成功" the icon turns selected and stays so on a
        // new open, until "取消收藏" turns it back.
        book = open("1", "论语", null);
        assertEquals(R.mipmap.btn_collect, collectIcon(book));
        assertEquals("收藏成功", collect(book));
        assertEquals(R.mipmap.btn_collect_selected, collectIcon(book));
        book = open("1", "论语", null);
        assertEquals(R.mipmap.btn_collect_selected, collectIcon(book));
        assertEquals("取消收藏", collect(book));
        assertEquals(R.mipmap.btn_collect, collectIcon(book));
        assertEquals(R.mipmap.btn_collect, collectIcon(open("1", "论语", null)));
    }

    @Test
    public void collectingALineTwiceStillShowsItCollected() throws Exception {
        // On both passes with rhesisId 23 the new screen starts with the plain icon, and
        // collecting answers "收藏成功".
        logInNewUser();
        for (int i = 0; i < 2; i++) {
            BookChapterActivity book = open("1", "论语", "23");
            assertEquals(R.mipmap.btn_collect, collectIcon(book));
            assertEquals("收藏成功", collect(book));
            assertEquals(R.mipmap.btn_collect_selected, collectIcon(book));
        }
    }
}
