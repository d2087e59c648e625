/*
 * Shows the app name and version name. A tap on the update entry asks the server for the newest
 * version. checkVersion reads the reply body, checks the result, reads the version and content
 * values from it, and compares the version as an integer with this build's version code. The
 * outcomes that reach the end show a toast: a new version with its note, already up to date, the
 * server's message, a parse error or a network error.
 */
package com.elmelix.gushi.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.widget.TitleBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关于：应用名、版本号和检查更新。更新结果只用 toast 提示，不下载安装包。
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutRes() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("关于");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
    }

    @Override
    protected void loadData() {
        // loadData and initView only pass the call on, so the labels are filled by setData.
        initView();
    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        tvAppName.setText(PackageUtil.getAppName(mContext));
        tvVersion.setText("版本 " + PackageUtil.getVersionName(mContext));
    }

    /**
     * The reply's "results" carries the newest version code ("version") and its note ("content");
     * a code above this build's means there is an update.
     */
    private void checkVersion() {
        // enqueue runs in the background, and Retrofit calls back on the main thread, where the
        // toasts are shown.
        request.checkVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        String version = (String) parseData(json, "version", null);
                        // A reply without a version ends the callback silently, with no toast.
                        if (version == null) {
                            return;
                        }
                        // Example: a reply version of "12" against a version code of 11 shows the
                        // new-version toast, while "11" or lower shows 已是最新版本. A version that is
                        // not a number throws NumberFormatException, which is caught below.
                        if (Integer.parseInt(version) > PackageUtil.getVersionCode(mContext)) {
                            // content is read only when a newer version exists.
                            showShortToast("发现新版本：" + parseData(json, "content", null));
                        } else {
                            showShortToast("已是最新版本");
                        }
                    } else {
                        showShortToast(result.getMsg());
                    }
                } catch (IOException | NullPointerException | NumberFormatException e) {
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when there is no usable reply at all, such as a network error.
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @OnClick({R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                checkVersion();
                break;
        }
    }
}
