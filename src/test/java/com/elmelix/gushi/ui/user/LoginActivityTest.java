/*
 * Runs LoginActivity against the live server. Registering a fresh name must store a token that the
 * server's info call maps back to that name. Logging in again must store the same token. A blank
 * username and an empty password are refused with one toast each before any request. A wrong
 * password is refused after the server answers, leaving no token and the screen open.
 */
package com.elmelix.gushi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.elmelix.gushi.R;
import com.elmelix.gushi.TestSupport;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.MainUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void registerAndLoginStoreTheAccountsUidAsToken() throws Exception {
        // The time-based name differs on each run, so registration never meets an existing
        // account.
        String username = "u" + System.nanoTime();
        LoginActivity register = submit(username, "pw1", R.id.tv_register);
        TestSupport.waitFor("registering", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        String token = MainUtil.getInstance().getString("token");
        assertNotEquals("", token);
        // Called directly, without the UI, to prove the stored token belongs to the new account.
        String info = RetrofitUtil.getRequest().getUserInfo("info", "com.elmelix.gushi", token)
                .execute().body().string();
        assertEquals(username, new JsonParser().parse(info).getAsJsonObject().get("username").getAsString());

        // Cleared so that only the login can put the token back; getting the same value again
        // shows it is fixed per account.
        MainUtil.getInstance().putString("token", "");
        LoginActivity login = submit(username, "pw1", R.id.tv_login);
        TestSupport.waitFor("logging in", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(token, MainUtil.getInstance().getString("token"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // A single space is refused as no username.
        LoginActivity login = submit(" ", "pw1", R.id.tv_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submitAgain(login, "demo", "", R.id.tv_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts: both refusals happened locally and no request has answered yet.
        assertEquals(2, ShadowToast.shownToastCount());

        submitAgain(login, "demo", "wrong", R.id.tv_login);
        // The wrong password needs a server round trip, so the test waits for a third toast
        // instead of reading at once.
        TestSupport.waitFor("the server's answer", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainUtil.getInstance().getString("token"));
        assertFalse(login.isFinishing());
    }

    private static LoginActivity submit(String username, String password, int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitAgain(login, username, password, button);
        return login;
    }

    /**
     * Reuses the open activity, so toasts and the finishing state accumulate across calls.
     */
    private static void submitAgain(LoginActivity login, String username, String password, int button) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(button).performClick();
        TestSupport.passTime(0); // ButterKnife takes one click per looper turn
    }
}
