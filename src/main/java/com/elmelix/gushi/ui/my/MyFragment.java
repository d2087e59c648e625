/*
 * A fragment showing the signed-in user's profile summary and shortcuts to collections, feedback,
 * settings and an ad-removal screen. Each time it resumes or is unhidden, loadData reads the
 * stored token. With no token it shows the login prompt and a default avatar; otherwise it
 * requests the user info and fills in the name and avatar from the reply. initView, run through
 * initHeaderView, requests an ad configuration, and when the status and channel check pass it
 * reveals the ad-removal entry and may open a store popup. Clicks on all the bound views arrive in
 * onViewClicked, which opens the matching activity.
 */
package com.elmelix.gushi.ui.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.ad.ADEntity;
import com.elmelix.gushi.ui.ad.ADUtil;
import com.elmelix.gushi.ui.ad.BannerInfoAD;
import com.elmelix.gushi.ui.collect.CollectActivity;
import com.elmelix.gushi.ui.no_ad.ADCloseModeActivity;
import com.elmelix.gushi.ui.no_ad.AppStorePop;
import com.elmelix.gushi.ui.setting.FeedbackActivity;
import com.elmelix.gushi.ui.setting.SettingActivity;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.ui.user.UserInfoActivity;
import com.elmelix.gushi.ui.user.UserInfoEntity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.umeng.analytics.AnalyticsConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {
    @BindView(R.id.img_head)
    CircleImageView imgUserHead;
    @BindView(R.id.tv_login)
    TextView       tvLogin;
    @BindView(R.id.tv_name)
    TextView       tvName;
    @BindView(R.id.ll_user_info)
    LinearLayout   llUserInfo;
    @BindView(R.id.tv_ad)
    TextView       tvAd;
    /**
     * Host view that the info banner is placed into on resume.
     */
    @BindView(R.id.container)
    ViewGroup      container;

    @Override
    public void onResume() {
        super.onResume();
        // loadData works on the bound views, so it runs only once the root view exists.
        if (mRootView != null) {
            loadData(mRootView);
        }
        // A banner is built only while the fragment is visible, so resuming with the activity
        // while hidden loads none, and each visible resume creates a new one.
        if (isVisible()) {
            new BannerInfoAD(getActivity(), Constants.INFO_ID_1, container);
        }
    }

    @Override
    protected void initHeaderView() {
        initView();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void loadData(View view) {
        // An empty stored token means signed out, so the profile row is hidden, the login prompt
        // is shown and the male default avatar is used.
        if (isEmpty(MainUtil.getInstance().getString("token"))) {
            llUserInfo.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.default_head_m).into(imgUserHead);
        } else {
            // The token is read again and sent with the package name, and the reply arrives
            // asynchronously in the callback.
            RetrofitUtil.getRequest().getUserInfo("info", PackageUtil.getPackageName(mContext),
                    MainUtil.getInstance().getString("token")).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A read error, a null body or a reply that is not valid JSON is caught and
                    // only printed, and the views keep their previous state.
                    try {
                        String        result    = response.body().string();
                        LogUtil.e(result);
                        Type          entityType = new TypeToken<UserInfoEntity>() {}.getType();
                        UserInfoEntity entity     = GsonUtil.getInstance().fromJson(result, entityType);
                        // Status 0 marks success; any other status shows the server's message as a
                        // toast instead.
                        if (entity.getStatus() == 0) {
                            llUserInfo.setVisibility(View.VISIBLE);
                            tvLogin.setVisibility(View.GONE);
                            setUserHead(entity);
                            // The display name falls back to the username when name is empty, e.g.
                            // name "" with username "abc" shows "abc".
                            if (isEmpty(entity.getName())){
                                tvName.setText(entity.getUsername());
                            }else {
                                tvName.setText(entity.getName());
                            }
                        } else {
                            showShortToast(entity.getMsg());
                        }
                    } catch (IOException | NullPointerException |JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures only show a toast, and the login and profile views keep
                    // whatever state they had.
                    showShortToast(R.string.load_result_fail);
                }
            });
        }
    }

    /**
     * Picks the avatar by sex: 2 selects the female default and every other value the male
     * default. With a picture URL, that default serves as both placeholder and error image; with
     * none, the default is shown directly, e.g. sex 2 with an empty userpic loads default_head_f.
     */
    private void setUserHead(UserInfoEntity entity) {
        if (entity.getSex() == 2) {
            if (isEmpty(entity.getUserpic())) {
                Glide.with(this).load(R.mipmap.default_head_f).into(imgUserHead);
            } else {
                Glide.with(this).load(entity.getUserpic()).placeholder(R.mipmap.default_head_f).
                        error(R.mipmap.default_head_f).into(imgUserHead);
            }
        } else {
            if (isEmpty(entity.getUserpic())) {
                Glide.with(this).load(R.mipmap.default_head_m).into(imgUserHead);
            } else {
                Glide.with(this).load(entity.getUserpic()).placeholder(R.mipmap.default_head_m)
                        .error(R.mipmap.default_head_m).into(imgUserHead);
            }
        }
    }

    @Override
    protected void initView() {
        // Fetches the ad settings for this app's version code, and the reply decides whether the
        // ad-removal entry appears.
        RetrofitUtil.getADRequest("https://admin.ads.example/")
                .getAD("50181", PackageUtil.getVersionCode(mContext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ADEntity adEntity = GsonUtil.getInstance().fromJson(json, ADEntity.class);
                    // tvAd keeps its layout visibility unless status is 0 and ADUtil accepts the
                    // app's analytics channel against the reply's getQudao value.
                    if (adEntity.getStatus() == 0) {
                        if (ADUtil.isShowAD(AnalyticsConfig.getChannel(mContext), adEntity.getQudao())) {
                            tvAd.setVisibility(View.VISIBLE);
                            // The store popup is skipped when the stored last_show_time string
                            // equals today's date in DateTimeUtil's ymd format; any other stored
                            // value shows it.
                            if (!MainUtil.getInstance().getString("last_show_time").equals(DateTimeUtil.getCurrentTime_ymd())) {
                                new AppStorePop(getActivity()).showPopupWindow();
                            }
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Parsing and read failures are only printed, so the ad entry simply stays in
                    // its layout state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.my_fragment;
    }

    // Hiding/showing the fragment is treated like pause/resume so the user info and banner refresh.
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @OnClick({R.id.tv_collect, R.id.tv_feedback, R.id.tv_about, R.id.tv_ad, R.id.img_head,
            R.id.ll_user_info,R.id.tv_login})
    public void onViewClicked(View view) {
        // Each id listed in the annotation reaches here through the debounced listeners set by the
        // binding class.
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.ll_user_info:
            case R.id.tv_login:
                // The avatar, profile row and login prompt share one route: the login screen when
                // there is no token, and the user info screen when there is one.
                if (isEmpty(MainUtil.getInstance().getString("token"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(UserInfoActivity.class);
                }
                break;
            case R.id.tv_collect:
                startActivity(CollectActivity.class);
                break;
            case R.id.tv_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.tv_about:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_ad:
                startActivity(ADCloseModeActivity.class);
                break;
            default:
                break;
        }
    }


}
