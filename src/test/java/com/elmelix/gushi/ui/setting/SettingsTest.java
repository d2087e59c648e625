/*
 * Two Robolectric tests drive the settings screens. FeedbackActivity must refuse content made only
 * of spaces, with a toast and without closing, then accept real text and close after the server
 * answers. SettingActivity must show the app name and version, and its update check must answer
 * with a single toast.
 */
package com.elmelix.gushi.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void feedbackNeedsItsTextAndReachesTheServer() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_name)).setText("李白");
        ((EditText) feedback.findViewById(R.id.et_tel)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  ");
        feedback.findViewById(R.id.tv_submit).performClick();
        TestSupport.passTime(0); // ButterKnife takes one click per looper turn
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A refused submission must leave the screen open for editing.
        assertFalse(feedback.isFinishing());

        // the server refuses a feedback whose text did not arrive
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The activity finishes only after the reply arrives, so waiting on isFinishing also waits
        // for the network call.
        TestSupport.waitFor("the server's answer", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() {
        SettingActivity about = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String shown = TestSupport.text(about);
        // The full text is the failure message, so a mismatch shows what was on screen.
        assertTrue(shown, shown.contains("古诗词\n") && shown.contains("版本 1.0.0\n"));
        about.findViewById(R.id.tv_update).performClick();
        // Waiting for exactly one toast ensures the answer checked next is the update check's own.
        TestSupport.waitFor("the update check", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
