/*
 * Tests the tab that MainActivity shows for radio_2, whose fragment has tag "1". openTab fills the
 * four fields that every helper reads, so each test calls it first. waitRows polls until the list
 * holds an exact row count and shows a given text. Theme and key choices go through
 * RhesisTypeActivity, and returnResult hands its finished result back to MainActivity as the
 * system would. The tests cover theme filtering with rows that open a poem or a book, search,
 * cancel and refresh, and an error view followed by paging.
 */
package com.elmelix.gushi.ui.rhesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.book.BookChapterActivity;
import com.elmelix.gushi.ui.poetry.ContentActivity;
import com.elmelix.gushi.ui.rhesis.type.RhesisTypeActivity;
import com.elmelix.gushi.util.MainUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.ProxySelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RhesisFragmentTest {

    private MainActivity main;
    private View tab;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    /** Opens MainActivity and checks the 名句 tab. */
    private void openTab() {
        // Stored before the activity is built, so MainActivity reads it during setup.
        MainUtil.getInstance().putBoolean("first_run", false); // no permission prompt
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_2)).setChecked(true);
        TestSupport.passTime(100);
        // Tag "1" is the fragment behind radio_2; its view exists only after the tab switch has
        // run.
        tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        list = tab.findViewById(R.id.recycler_view);
        refresh = tab.findViewById(R.id.refreshLayout);
    }

    private void waitRows(int count, String shown) {
        // Advancing time inside the condition lets each poll run pending work. Checking both the
        // count and a text keeps an old list of the same size from passing.
        TestSupport.waitFor(count + " rows with " + shown, () -> {
            TestSupport.passTime(100);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && TestSupport.text(list).contains(shown);
        });
    }

    /**
     * Throws ClassCastException if the row at i is not a RhesisEntity.
     */
    private RhesisEntity row(int i) {
        return (RhesisEntity) ((ListAdapter) list.getAdapter()).getData().get(i);
    }

    /**
     * Only attached children are searched, so a row scrolled out of the laid-out area is not
     * found; the error then lists the visible text.
     */
    private static void clickRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestSupport.text(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + TestSupport.text(rv));
    }

    /** Starts the type screen from the title bar's left icon. */
    private RhesisTypeActivity openTypeScreen() {
        tab.findViewById(R.id.title_bar_left_image).performClick();
        Intent started = TestSupport.started(main);
        assertEquals(RhesisTypeActivity.class.getName(), started.getComponent().getClassName());
        // The type screen is built from the very Intent MainActivity started, so it receives the
        // same extras and can be matched back in returnResult.
        return Robolectric.buildActivity(RhesisTypeActivity.class, started).setup().get();
    }

    /** Hands the finished type screen's result back to MainActivity as the system would. */
    private void returnResult(Activity type) {
        assertTrue(type.isFinishing());
        // Robolectric pairs the result with the startActivityForResult call that used this Intent,
        // which is why the type screen's own getIntent() is passed.
        shadowOf(main).receiveResult(type.getIntent(), shadowOf(type).getResultCode(),
                shadowOf(type).getResultIntent());
    }

    /** Picks a theme on the type screen, returns it to the tab and gives the classId sent. */
    private String chooseTheme(String name) {
        RhesisTypeActivity type = openTypeScreen();
        RecyclerView themes = type.findViewById(R.id.recycler_view);
        TestSupport.waitFor("themes", () -> TestSupport.text(themes).contains(name));
        clickRow(themes, name);
        returnResult(type);
        // Read after delivery; the result Intent of the finished screen stays available.
        return shadowOf(type).getResultIntent().getStringExtra("classId");
    }

    @Test
    public void aThemeFromTheTypeScreenFiltersTheTabAndRowsOpenThePoemOrTheBook() {
        openTab();
        waitRows(10, "举头望明月");
        tab.findViewById(R.id.title_bar_right_image).performClick();
        TestSupport.search(tab.findViewById(R.id.et_search), "苏轼");
        waitRows(2, "不识庐山真面目");
        // the theme replaces the search
        assertEquals("4", chooseTheme("励志"));
        waitRows(4, "少壮不努力");

        // Each theme row opens either ContentActivity for a poem or BookChapterActivity for a
        // book. The Intent is read right after each click, so each check sees that click's start.
        clickRow(list, "少壮不努力");
        Intent poem = TestSupport.started(main);
        assertEquals(ContentActivity.class.getName(), poem.getComponent().getClassName());
        assertEquals("34", poem.getStringExtra("id"));
        assertEquals("11", poem.getStringExtra("rhesisId"));
        assertEquals("少壮不努力，老大徒伤悲。", poem.getStringExtra("rhesis"));
        clickRow(list, "故天将降大任");
        Intent book = TestSupport.started(main);
        assertEquals(BookChapterActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("id"));
        assertEquals("13", book.getStringExtra("rhesisId"));
    }

    @Test
    public void keySearchesNarrowTheListAndCancelThenRefreshShowsAll() {
        openTab();
        waitRows(10, "举头望明月");
        RhesisTypeActivity type = openTypeScreen();
        type.findViewById(R.id.tv_search).performClick();
        // The typed key contains a space, yet the returned key is "李白", so the space is removed
        // before the result is set.
        TestSupport.search(type.findViewById(R.id.et_search), "李 白");
        assertEquals("李白", shadowOf(type).getResultIntent().getStringExtra("key"));
        returnResult(type);
        waitRows(4, "飞流直下三千尺");
        // Each of the 4 rows must carry the searched author, not merely the first.
        for (int i = 0; i < 4; i++) {
            assertEquals("李白", row(i).getZuozhe());
        }

        ViewFlipper flipper = tab.findViewById(R.id.view_flipper);
        tab.findViewById(R.id.title_bar_right_image).performClick();
        // Child 1 of the flipper is the search bar and child 0 the normal title bar.
        assertEquals(1, flipper.getDisplayedChild());
        EditText search = tab.findViewById(R.id.et_search);
        TestSupport.enter(search, "苏轼");
        waitRows(2, "不识庐山真面目");

        // Cancel empties the field and flips back; only the following refresh is checked to bring
        // back the full first page of 10 rows.
        tab.findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("", search.getText().toString());
        refresh.autoRefresh();
        waitRows(10, "举头望明月");
    }

    @Test
    public void anUnreachableServerShowsTheErrorViewWhoseRetryLoadsAndLoadMoreAppendsTheNextPages() {
        // The tab's client keeps this selector: down sends its calls to a closed port.
        boolean[] down = {true};
        // A one-element array lets the lambda see later changes to the flag, since captured locals
        // must be effectively final.
        ProxySelector old = TestSupport.cutNetwork(host -> down[0]);
        try {
            openTab();
            View retry = tab.findViewById(R.id.state_layout_retry);
            // Shown only after the failed load; the toast must carry the network error text.
            TestSupport.waitFor("the error view", retry::isShown);
            assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
            down[0] = false;
            retry.performClick();
            waitRows(10, "举头望明月");

            // Each load-more adds a page: 10 rows become 20, and row 10, the first of page two,
            // has mid "11". The next page adds only 4 rows, giving 24, with mid "24" last.
            refresh.autoLoadMore();
            waitRows(20, "举头望明月");
            assertEquals("11", row(10).getMid());
            TestSupport.passTime(3000);
            refresh.autoLoadMore();
            waitRows(24, "举头望明月");
            assertEquals("24", row(23).getMid());
        } finally {
            // Restores the process-wide default even when an assertion fails, so later tests keep
            // their network.
            ProxySelector.setDefault(old);
        }
    }
}
