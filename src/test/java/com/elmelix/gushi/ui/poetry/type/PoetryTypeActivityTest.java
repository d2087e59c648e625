/*
 * Walks PoetryTypeActivity through its three tabs against the server's data. For each tab index i,
 * it clicks the tab and checks that only the fragment tagged with that index is visible. It then
 * taps one choice in that fragment's list and checks that the started Intent targets
 * PoetryListActivity with the chosen name and id. Finally it launches PoetryListActivity with that
 * Intent and compares the poem titles it lists. The arrays below are parallel and indexed by tab.
 */
package com.elmelix.gushi.ui.poetry.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.poetry.PoetryEntity;
import com.elmelix.gushi.ui.poetry.PoetryListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoetryTypeActivityTest {

    @Test
    public void eachKindListsItsChoicesAndAChoiceOpensTheMatchingPoemList() {
        PoetryTypeActivity types = Robolectric.buildActivity(PoetryTypeActivity.class).setup().get();
        // Index i describes one tab throughout; for i = 1, click tv_dynasty, tap row 5 of its
        // list, then expect the name 元代 and "6" under the dynastyId extra.
        int[] tabs = {R.id.tv_type, R.id.tv_dynasty, R.id.tv_form};
        int[] picks = {3, 5, 3};
        String[] names = {"咏史怀古", "元代", "文言文"};
        String[] keys = {"typeId", "dynastyId", "formId"};
        String[] ids = {"50", "6", "4"};
        // assertEquals on lists compares order as well, so each inner list must match the list
        // screen's row order exactly.
        List<List<String>> titles = Arrays.asList(
                Arrays.asList("乌衣巷", "赤壁", "念奴娇·赤壁怀古", "山坡羊·潼关怀古"),
                Arrays.asList("天净沙·秋思", "山坡羊·潼关怀古"),
                Arrays.asList("爱莲说", "陋室铭"));
        for (int i = 0; i < 3; i++) {
            types.findViewById(tabs[i]).performClick();
            TestSupport.passTime(1);
            for (int j = 0; j < 3; j++) {
                // Fragments are tagged "0", "1", "2" in tab order; a tab never opened has no
                // fragment yet, and a null counts as not visible.
                Fragment kind = types.getSupportFragmentManager().findFragmentByTag(String.valueOf(j));
                assertEquals(i == j, kind != null && kind.isVisible());
            }
            RecyclerView choices = types.getSupportFragmentManager().findFragmentByTag(String.valueOf(i))
                    .getView().findViewById(R.id.recycler_view);
            // The adapter appears only once the choices have loaded, so tapping earlier would find
            // no rows.
            TestSupport.waitFor("the choices", () -> choices.getAdapter() != null);
            itemView(choices, picks[i]).performClick();
            Intent open = TestSupport.started(types);
            assertEquals(PoetryListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(names[i], open.getStringExtra("typeName"));
            assertEquals(ids[i], open.getStringExtra(keys[i]));
            // Starts a second activity from the captured Intent, so the extras checked above are
            // also shown to drive the list's content.
            assertEquals(titles.get(i), titlesListed(open));
        }
    }

    /**
     * A RecyclerView gets no view holders until it is measured and laid out, so it is given a
     * fixed 1080 x 5000 px box first; findViewHolderForAdapterPosition returns null for a position
     * not laid out in that box.
     */
    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The poem titles the list screen shows for the given intent. */
    private static List<String> titlesListed(Intent intent) {
        PoetryListActivity screen = Robolectric.buildActivity(PoetryListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the poem list", () -> list.getAdapter() != null);
        // The chosen name must appear somewhere on the list screen, not just in the extras.
        assertTrue(TestSupport.text(screen).contains(intent.getStringExtra("typeName")));
        List<String> out = new ArrayList<>();
        // Rows that are not PoetryEntity are skipped, so only poem titles take part in the
        // comparison.
        for (Object row : ((ListAdapter) list.getAdapter()).getData()) {
            if (row instanceof PoetryEntity) {
                out.add(((PoetryEntity) row).getTitle());
            }
        }
        return out;
    }
}
