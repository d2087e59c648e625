/*
 * Drives the book tab of MainActivity under Robolectric: the book list shown at start, a search
 * from the tab's own search box, a category or search term picked on BookTypeActivity, and the
 * chapters screen opened from a row. openTab fills the fields main, tab and list, so it must run
 * before any other helper. Results from the type screen are handed back by hand through
 * returnResult, and the tab's list is then checked title by title.
 */
package com.elmelix.gushi.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.book.type.BookTypeActivity;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookFragmentTest {

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    /** Opens MainActivity, checks the 古籍 tab and waits for the recommended books. */
    private void openTab() {
        // Written before the activity is built, so the very first setup already sees it.
        MainUtil.getInstance().putBoolean("first_run", false); // no permission prompt
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_3)).setChecked(true);
        // Lets the looper run so the fragment transaction triggered by the check has run before
        // the lookup by tag; otherwise the fragment or its view may not exist yet.
        TestSupport.passTime(100);
        tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        list = tab.findViewById(R.id.recycler_view);
        waitBooks("论语 孟子 史记 道德经 孙子兵法");
    }

    /** Waits until the list holds exactly these titles, in this order. */
    private void waitBooks(String titles) {
        // The lambda advances the clock on every call and answers whether the list is ready; the
        // titles string is also the label given to waitFor.
        TestSupport.waitFor(titles, () -> {
            TestSupport.passTime(100);
            if (list.getAdapter() == null) {
                return false;
            }
            StringBuilder shown = new StringBuilder();
            for (Object item : ((ListAdapter) list.getAdapter()).getData()) {
                if (item instanceof BookListEntity) { // list ads sit between the books
                    // Titles are joined with single spaces, so rows [论语, ad, 孟子] give "论语 孟子",
                    // which must match the whole expected string.
                    shown.append(shown.length() > 0 ? " " : "").append(((BookListEntity) item).getTitle());
                }
            }
            // The rendered text must also contain the first title, so the rows are bound on screen
            // and not only in the adapter's data; for "左传 道德经 孙子兵法" that first title is 左传.
            return shown.toString().equals(titles) && TestSupport.text(list).contains(titles.split(" ")[0]);
        });
    }

    /** Clicks the list row (of any RecyclerView under root) that shows exactly this text. */
    private static boolean click(View root, String text) {
        // Views not shown are skipped, so a matching text in a hidden part of the screen is never
        // clicked.
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            // The matching TextView must sit inside a RecyclerView; the loop climbs to the list's
            // direct child, the row, and clicks that row rather than the text.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match stops the search.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the type screen, which is then recreated as after a rotation. */
    private BookTypeActivity openTypeScreen() {
        tab.findViewById(R.id.title_bar_left_image).performClick();
        Intent started = TestSupport.started(main);
        assertEquals(BookTypeActivity.class.getName(), started.getComponent().getClassName());
        // recreate() rebuilds the activity as after a configuration change, and get() returns the
        // new instance, so the rest of the test works on the rebuilt screen.
        return Robolectric.buildActivity(BookTypeActivity.class, started).setup().recreate().get();
    }

    /** Opens a section tab of the type screen, picks a category and returns the result to the tab. */
    private String chooseCategory(int section, String name) {
        BookTypeActivity type = openTypeScreen();
        // After recreation exactly one fragment may carry tag "0"; a second one would mean the
        // restored fragment was added again.
        assertEquals(1, type.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "0".equals(f.getTag())).count());
        // The first section must be loaded before another section is picked.
        TestSupport.waitFor("the first section, 经部", () -> TestSupport.text(type).contains("四书"));
        type.findViewById(section).performClick();
        TestSupport.waitFor(name, () -> TestSupport.text(type).contains(name));
        // Searches the whole window, since the category list lives in a fragment.
        assertTrue(click(type.getWindow().getDecorView(), name));
        returnResult(type);
        return shadowOf(type).getResultIntent().getStringExtra("classId");
    }

    /**
     * The type screen must already be finishing; its result code and intent are delivered to main
     * as the answer to the intent that started it.
     */
    private void returnResult(BookTypeActivity type) {
        assertTrue(type.isFinishing());
        shadowOf(main).receiveResult(type.getIntent(), shadowOf(type).getResultCode(),
                shadowOf(type).getResultIntent());
    }

    @Test
    public void aCategoryFromTheTypeScreenListsItsBooksAndARowOpensTheChapters() {
        openTab();
        tab.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.search(tab.findViewById(R.id.et_search), "孙子");
        waitBooks("孙子兵法");
        // the category replaces the search
        assertEquals("22", chooseCategory(R.id.tv_li, "编年"));
        waitBooks("左传");
        assertTrue(click(list, "左传"));
        Intent chapters = TestSupport.started(main);
        assertEquals(BookChapterActivity.class.getName(), chapters.getComponent().getClassName());
        // The chapters screen gets the book's id and title as extras.
        assertEquals("5", chapters.getStringExtra("id"));
        assertEquals("左传", chapters.getStringExtra("name"));
    }

    @Test
    public void searchesReachBooksBeyondTheRecommendedOnes() {
        openTab();
        tab.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.enter(tab.findViewById(R.id.et_search), "春 秋");
        waitBooks("左传 道德经 孙子兵法");
        tab.findViewById(R.id.tv_cancel).performClick();

        BookTypeActivity type = openTypeScreen();
        // A search on the type screen also finishes it, so its term comes back to the tab the same
        // way a category does.
        type.findViewById(R.id.tv_search).performClick();
        TestSupport.search(type.findViewById(R.id.et_search), "四书");
        returnResult(type);
        waitBooks("论语 孟子 中庸");
    }
}
