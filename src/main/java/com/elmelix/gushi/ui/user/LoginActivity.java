/*
 * Signs a user in or creates an account from a username and password. Each tap on either button
 * reaches onViewClicked. It trims both fields, stops with a toast if one is empty, then sends the
 * login or register request. Both replies are handled by userCallback, so the two paths differ
 * only in the request and the success text.
 */
package com.elmelix.gushi.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.MobileInfoUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.widget.TitleBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录 / 注册。成功后把返回的 uid 存为 "token" 并关闭；调用方在 onResume 里按 token 刷新。
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("登录");
        titleBar.isShowBackImageView(true);
        // The back arrow closes the screen without touching the stored token.
        titleBar.setOnLeftClickListener(view -> finish());
    }

    /**
     * Nothing is fetched up front; this screen acts only on the two buttons.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    /**
     * Login and register share one reply shape: status 0 with the user's uid, otherwise msg says
     * why (e.g. a wrong password).
     */
    private Callback<ResponseBody> userCallback(final String successText) {
        // A new callback is made per request; successText is the only thing that differs between
        // login and register.
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx reply, and Gson returns null for an
                    // empty body or throws on text that is not JSON. Each of these ends in the
                    // catch below as a data_fail toast.
                    String result = response.body().string();
                    LogUtil.e(result);
                    UserInfoEntity entity = GsonUtil.getInstance().fromJson(result, UserInfoEntity.class);
                    if (entity.getStatus() == 0) {
                        // The uid becomes the token that UserInfoActivity sends with its requests.
                        MainUtil.getInstance().putString("token", entity.getUid());
                        showShortToast(successText);
                        // Only success closes the screen; on a server refusal the form stays
                        // filled so the user can correct it.
                        finish();
                    } else {
                        showShortToast(entity.getMsg());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no reply arrived at all, for example with no network; the form is
                // left as it was.
                showShortToast(R.string.load_result_fail);
            }
        };
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        // Surrounding spaces are dropped from both fields before they are checked and sent.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (isEmpty(username)) {
            showShortToast("请输入用户名");
            return;
        }
        if (isEmpty(password)) {
            showShortToast("请输入密码");
            return;
        }
        hideInput();
        switch (view.getId()) {
            case R.id.tv_login:
                request.login("login", PackageUtil.getPackageName(mContext), username, password)
                        .enqueue(userCallback("登录成功"));
                break;
            case R.id.tv_register:
                // Register also sends the device id, which stays the same for this install because
                // MobileInfoUtil stores it on first use.
                request.register("register", PackageUtil.getPackageName(mContext), username, password,
                        MobileInfoUtil.getDeviceId()).enqueue(userCallback("注册成功"));
                break;
        }
    }
}
