/*
 * Checks that the parse helpers of an activity screen and of its first fragment behave alike.
 * Malformed or incomplete JSON gives null plus the data-fail toast, while well-formed replies
 * decode into a ResultEntity, a string under "results", or a typed list. A Parser wraps each host
 * so one loop runs the same cases against both. toasting resets the toast shadow before each call,
 * so the toast it checks can only come from that call.
 */
package com.elmelix.gushi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elmelix.gushi.R;
import com.elmelix.gushi.ui.poetry.PoetryEntity;
import com.elmelix.gushi.ui.poetry.type.PoetryTypeActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Lives in the base package to reach the protected parse methods of an app screen and its tab. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /**
     * Gives the screen and the tab one shape, so the loop body that exercises them is written
     * once.
     */
    interface Parser {
        /**
         * A null key with a non-null type selects the two-argument overload; every other
         * combination, including all three null, goes to the keyed three-argument overload.
         */
        Object data(String json, String key, Type type);

        ResultEntity result(String json);
    }

    /**
     * The TypeToken subclass keeps the List<PoetryEntity> element type that plain List.class would
     * lose, so Gson builds PoetryEntity objects rather than maps.
     */
    private static final Type POEMS = new TypeToken<List<PoetryEntity>>() {
    }.getType();

    @Test
    public void badAnswersGiveNullAndTheDataFailToastGoodOnesDecode() {
        SuperActivity screen = Robolectric.buildActivity(PoetryTypeActivity.class).setup().get();
        // After setup the screen's fragment manager holds its tab, and the first entry is cast to
        // SuperFragment to reach the same parse methods.
        SuperFragment tab = (SuperFragment) screen.getSupportFragmentManager().getFragments().get(0);
        String fail = screen.getString(R.string.data_fail);
        Parser[] parsers = {
                new Parser() {
                    public Object data(String json, String key, Type type) {
                        return key == null && type != null ? screen.parseData(json, type) : screen.parseData(json, key, type);
                    }

                    public ResultEntity result(String json) {
                        return screen.parseResult(json);
                    }
                },
                new Parser() {
                    public Object data(String json, String key, Type type) {
                        return key == null && type != null ? tab.parseData(json, type) : tab.parseData(json, key, type);
                    }

                    public ResultEntity result(String json) {
                        return tab.parseResult(json);
                    }
                }};
        for (Parser p : parsers) {
            assertNull(toasting(fail, () -> p.data(null, null, null)));
            assertNull(toasting(fail, () -> p.data("不是JSON", null, POEMS)));
            // "success" alone with no "results" object is expected to fail the keyed lookup, and
            // so is an array under "results" on the next line.
            assertNull(toasting(fail, () -> p.data("{\"success\":true}", "name", null)));
            assertNull(toasting(fail, () -> p.data("{\"results\":[1]}", "name", null)));
            assertNull(toasting(fail, () -> p.result("不是JSON")));
            // Same missing "results" on the typed path: still null, but the toast is not checked
            // here.
            assertNull(p.data("{\"success\":true}", null, POEMS));

            assertTrue(p.result("{\"success\":true,\"results\":[]}").isSuccess());
            assertEquals("李白", p.data("{\"results\":{\"name\":\"李白\"}}", "name", null));
            List<PoetryEntity> poems = (List<PoetryEntity>) p.data("{\"results\":[{\"title\":\"静夜思\"}]}", null, POEMS);
            assertEquals("静夜思", poems.get(0).getTitle());
        }
    }

    /**
     * Resets toasts, runs the call, and fails unless the latest toast equals text; it returns the
     * answer so the caller can assert null.
     */
    private static Object toasting(String text, Supplier<Object> call) {
        ShadowToast.reset();
        Object answer = call.get();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        return answer;
    }
}
