/*
 * Tests PoetryListActivity on type "9": pages of ten (17 poems give 10, then 17), pull to refresh,
 * search, list ads mixed into the rows, opening a poem, and failure handling. The static offline
 * flag is read by the filter passed to TestSupport.cutNetwork, so a test can cut and restore the
 * server during a run; restoreNetwork resets the flag and the default ProxySelector after every
 * test. The page number is read through reflection to check that failed or empty pages leave it
 * unchanged.
 */
package com.elmelix.gushi.ui.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoetryListActivityTest {

    /** While true, every connection goes to a closed port (the server looks unreachable). */
    private static boolean offline;
    /**
     * Kept when the test instance is created, before any test replaces the default.
     */
    private final ProxySelector saved = ProxySelector.getDefault();

    @After
    public void restoreNetwork() {
        offline = false;
        ProxySelector.setDefault(saved);
    }

    private static void useSwitchableNetwork() {
        // The lambda reads the flag on each connection, so later changes to offline take effect at
        // once.
        TestSupport.cutNetwork(host -> offline);
    }

    /** The primary-school list: 17 poems, so two pages. */
    private static PoetryListActivity start() {
        Intent intent = new Intent().putExtra("typeName", "小学古诗").putExtra("typeId", "9");
        return Robolectric.buildActivity(PoetryListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(PoetryListActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static List<Object> rows(PoetryListActivity screen) {
        RecyclerView list = list(screen);
        // Empty before the first answer has set the adapter.
        return list.getAdapter() == null ? Collections.emptyList() : ((ListAdapter) list.getAdapter()).getData();
    }

    private static List<String> titles(PoetryListActivity screen) {
        List<String> out = new ArrayList<>();
        for (Object row : rows(screen)) {
            // Ad rows are skipped, so counts and titles cover poems only.
            if (row instanceof PoetryEntity) {
                out.add(((PoetryEntity) row).getTitle());
            }
        }
        return out;
    }

    private static void waitForPoems(PoetryListActivity screen, int count) {
        // Moves the clock too, for the refresh layout's animations.
        TestSupport.waitFor(count + " poems", () -> {
            TestSupport.passTime(100);
            return titles(screen).size() == count;
        });
    }

    @Test
    public void listPagesRefreshesSearchesShowsAdsAndOpensAPoem() {
        PoetryListActivity screen = start();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        assertTrue(TestSupport.text(screen).contains("小学古诗"));
        waitForPoems(screen, 10);
        // Ads show up in the data as TTNativeExpressAd objects.
        TestSupport.waitFor("list ads", () -> rows(screen).stream().anyMatch(r -> r instanceof TTNativeExpressAd));
        refresh.autoLoadMore();
        // The second page adds the last 7 poems to the first 10.
        waitForPoems(screen, 17);
        // Time for the refresh layout's finishing animation, after which it must be back in
        // RefreshState.None.
        TestSupport.passTime(2000);
        assertEquals(RefreshState.None, refresh.getState());
        // autoRefresh returns true only when a refresh starts; it then reloads from the first
        // page, back to 10 poems.
        assertTrue(refresh.autoRefresh());
        waitForPoems(screen, 10);

        screen.findViewById(R.id.title_bar_right_image).performClick();
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.view_flipper)).getDisplayedChild());
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("李 白");
        // A space-separated key; the server's three matches come in this order.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForPoems(screen, 3);
        assertEquals(Arrays.asList("静夜思", "望庐山瀑布", "赠汪伦"), titles(screen));
        TestSupport.search(search, "汪伦");
        waitForPoems(screen, 1);
        screen.findViewById(R.id.tv_cancel).performClick();
        // Cancel drops the search and reloads the first page of the type.
        waitForPoems(screen, 10);

        RecyclerView list = list(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = TestSupport.started(screen);
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        // Position 0 must be a poem, and its wid becomes the id extra.
        assertEquals(((PoetryEntity) rows(screen).get(0)).getWid(), open.getStringExtra("id"));
    }

    @Test
    public void loadMoreKeepsThePageNumberWhenAPageFailsOrComesBackEmpty() {
        useSwitchableNetwork();
        PoetryListActivity screen = start();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        waitForPoems(screen, 10);
        offline = true;
        // A new client: OkHttp would reuse the open connection and not see the cut.
        ReflectionHelpers.setField(screen, "request", RetrofitUtil.getRequest());
        screen.onLoadMore(refresh);
        TestSupport.waitFor("the failure", () -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        offline = false;
        // Page 2 is asked again, not page 3.
        screen.onLoadMore(refresh);
        waitForPoems(screen, 17);
        screen.onLoadMore(refresh);
        // The empty third page leaves page at 2 and the 17 poems as they were.
        TestSupport.waitFor("the empty third page", () -> (int) ReflectionHelpers.getField(screen, "page") == 2);
        assertEquals(17, titles(screen).size());
    }

    @Test
    public void anUnreachableServerShowsTheErrorViewWhoseRetryReloads() {
        useSwitchableNetwork();
        // Cut before the screen starts, so its very first load fails.
        offline = true;
        PoetryListActivity screen = start();
        View retry = screen.findViewById(R.id.state_layout_retry);
        TestSupport.waitFor("the error view", retry::isShown);
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        offline = false;
        retry.performClick();
        // The retry loads the first page again and the list replaces the error view.
        waitForPoems(screen, 10);
        assertTrue(list(screen).isShown());
    }
}
