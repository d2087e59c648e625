/*
 * Shows and edits the logged-in user's profile. loadData reads the stored token, shows the
 * progress view and asks for the user's info. On status 0 the reply is kept in mData and initView
 * hands over to setData, which swaps in the content and fills the fields; any failure shows the
 * error view, whose retry runs loadData again. save sends the edited fields with that token and
 * mData, so it relies on a load having succeeded. Logout only writes an empty token and closes the
 * screen.
 */
package com.elmelix.gushi.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息：显示并修改昵称、性别、电话；退出登录清空 token。
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;

    /**
     * Set by loadData and reused by save, so both requests use the same token.
     */
    private String token;
    /**
     * Holds the last successful reply; setData and save read it, and it stays null until a load
     * succeeds.
     */
    private UserInfoEntity mData;

    @Override
    protected int getLayoutRes() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("个人信息");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
        // Retry repeats the whole load, including reading the token again.
        stateLayout.setOnViewClick(this::loadData);
    }

    @Override
    protected void loadData() {
        // The progress view hides the form until a reply or failure arrives.
        stateLayout.showProgressView();
        // With no login stored, MainUtil returns the empty string here.
        token = MainUtil.getInstance().getString("token");
        request.getUserInfo("info", PackageUtil.getPackageName(mContext), token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    UserInfoEntity entity = GsonUtil.getInstance().fromJson(result, UserInfoEntity.class);
                    if (entity.getStatus() == 0) {
                        mData = entity;
                        // initView only forwards to setData, so the form is filled once per
                        // successful load.
                        initView();
                    } else {
                        // A server refusal shows both the error view and the server's msg; the
                        // catch below shows only the error view.
                        stateLayout.showErrorView();
                        showShortToast(entity.getMsg());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stateLayout.showErrorView();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        // Showing content also hides the progress and error views left from loading.
        stateLayout.showContentView();
        tvUsername.setText(mData.getUsername());
        etName.setText(mData.getName());
        etTel.setText(mData.getTel());
        // Sex 1 is male and 2 female, as MyFragment reads it; any other value leaves both unchecked.
        if (mData.getSex() == 2) {
            rbFemale.setChecked(true);
        } else if (mData.getSex() == 1) {
            rbMale.setChecked(true);
        }
    }

    /**
     * Sends the edited name, sex and phone; the avatar goes back unchanged.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        // Encodes the radio buttons the way setData reads them. Female is 2, male is 1, and 0 if
        // neither is checked, for example a profile loaded with sex 0 and left untouched.
        int sex = rbFemale.isChecked() ? 2 : (rbMale.isChecked() ? 1 : 0);
        hideInput();
        // The avatar is echoed from mData so it is sent back as loaded; name and tel go trimmed,
        // even when empty.
        request.updateUserInfo("update", PackageUtil.getPackageName(mContext), token, sex,
                mData.getUserpic(), name, tel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    UserInfoEntity entity = GsonUtil.getInstance().fromJson(result, UserInfoEntity.class);
                    if (entity.getStatus() == 0) {
                        showShortToast("保存成功");
                        // A failed save keeps the form open with the edits; only success closes
                        // it.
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
                // No reply at all leaves the edits on screen so the user can try again.
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_logout:
                // An empty token is what every screen reads as logged out.
                MainUtil.getInstance().putString("token", "");
                showShortToast("已退出登录");
                finish();
                break;
        }
    }
}
