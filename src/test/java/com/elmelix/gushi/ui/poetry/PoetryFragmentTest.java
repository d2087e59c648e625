/*
 * Covers the poems tab shown first by MainActivity: the daily sentence and its refresh button, the
 * search box behind a ViewFlipper, and the shortcut buttons. Each of the eight type buttons starts
 * PoetryListActivity with its own label as typeName plus a typeId and formId, and img_type and
 * tv_type_9 open PoetryTypeActivity. The click helper runs the looper after every click.
 */
package com.elmelix.gushi.ui.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.ui.MainActivity;
import com.elmelix.gushi.ui.poetry.type.PoetryTypeActivity;
import com.elmelix.gushi.util.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoetryFragmentTest {

    @Test
    public void poemsTabShowsTheDailySentenceAndOpensSearchShortcutsAndTypes() {
        MainUtil.getInstance().putBoolean("first_run", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView sentence = main.findViewById(R.id.tv_banner_content);
        RecyclerView tags = main.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the daily sentence", () -> sentence.length() > 0);
        String first = sentence.getText().toString();
        // The sentence is split after each "，" onto a new line, with at least two parts: "A，\nB"
        // matches, a single unbroken part does not.
        assertTrue(first, first.matches("[^，]+(，\n[^，]+)+"));
        assertTrue(tags.getAdapter().getItemCount() > 0);
        click(main, R.id.img_refresh);
        TestSupport.waitFor("another sentence", () -> !sentence.getText().toString().equals(first));

        click(main, R.id.tv_search);
        // Child 1 of the flipper is the search bar.
        assertEquals(1, ((ViewFlipper) main.findViewById(R.id.view_flipper)).getDisplayedChild());
        EditText search = main.findViewById(R.id.et_search);
        search.setText("静夜 思");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent opened = TestSupport.started(main);
        assertEquals(PoetryListActivity.class.getName(), opened.getComponent().getClassName());
        // The space typed in "静夜 思" is gone from the key.
        assertEquals("静夜思", opened.getStringExtra("key"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's button: no key event
        assertEquals("静夜思", TestSupport.started(main).getStringExtra("key"));

        int[] ids = {R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.tv_type_5,
                R.id.tv_type_6, R.id.tv_type_7, R.id.tv_type_8};
        // Expected typeIds in button order; the fourth and sixth have none and carry formId "4"
        // and "3" instead, while every other button has an empty formId.
        String[] typeIds = {"77", "4", "107", "", "50", "", "9", "104"};
        for (int i = 0; i < ids.length; i++) {
            TextView button = click(main, ids[i]);
            opened = TestSupport.started(main);
            assertEquals(PoetryListActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(button.getText().toString(), opened.getStringExtra("typeName"));
            assertEquals(typeIds[i], opened.getStringExtra("typeId"));
            assertEquals(i == 3 ? "4" : i == 5 ? "3" : "", opened.getStringExtra("formId"));
        }
        for (int id : new int[]{R.id.img_type, R.id.tv_type_9}) {
            click(main, id);
            assertEquals(PoetryTypeActivity.class.getName(), TestSupport.started(main).getComponent().getClassName());
        }
    }

    /** ButterKnife takes one click per looper turn, so the looper runs after each. */
    private static <T extends View> T click(Activity activity, int id) {
        T view = activity.findViewById(id);
        view.performClick();
        TestSupport.passTime(1);
        return view;
    }
}
