/*
 * Collects a name, a phone number and the feedback text, and requires only the text. It sends them
 * with the app name, version name and channel through request.feedback. The reply body is read as
 * a string and parsed. On success a thank-you toast shows and the screen closes, and on failure
 * the server's message is shown. A reply that cannot be parsed gets a generic toast, and a network
 * failure gets another. loadData, initView and setData have nothing to do here.
 */
package com.elmelix.gushi.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈：姓名、电话可不填，反馈内容必填；随内容一起提交应用名、版本和渠道。
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("意见反馈");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    private void submit() {
        // All three values are trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Example: content "  " trims to "", so the prompt toast shows and no request is sent. An
        // empty name or phone does not stop the request.
        if (isEmpty(content)) {
            showShortToast("请输入反馈内容");
            return;
        }
        hideInput();
        // enqueue runs the call in the background, and Retrofit delivers onResponse or onFailure
        // on the main thread.
        request.feedback(name, tel, content, PackageUtil.getAppName(mContext),
                PackageUtil.getVersionName(mContext), AnalyticsConfig.getChannel(mContext))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // body() is null for a reply that is not successful. The
                            // NullPointerException this causes is caught below, so such a reply
                            // only prints a stack trace and shows no toast.
                            String json = response.body().string();
                            LogUtil.e(json);
                            ResultEntity result = parseResult(json);
                            if (result == null) {
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if (result.isSuccess()) {
                                showShortToast("提交成功，感谢您的反馈");
                                // The screen closes only on success, so the user can edit and
                                // resend after the server rejects the feedback.
                                finish();
                            } else {
                                showShortToast(result.getMsg());
                            }
                        } catch (IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network and conversion errors arrive here instead of in onResponse.
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }
}
