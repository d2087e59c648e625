/*
 * Screen that shows one classic book's title, introduction and grouped chapter list, and lets the
 * user favourite either the book or a quote passed in by the caller. `initHeaderView` first
 * decides on an ad, then reads the intent extras and sets up the title bar. `loadData` then
 * fetches the book asynchronously and stores the first result in `mData`. `initView` and `setData`
 * build the views from `mData`, and the right title-bar button calls one of two `collect`
 * overloads depending on whether `rhesisId` was supplied.
 */
package com.elmelix.gushi.ui.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.InsertAD;
import com.elmelix.gushi.ui.ad.VideoAD;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.MobileInfoUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：古籍 章节详情
 */
public class BookChapterActivity extends BaseActivity {
    /**
     * These views are assigned by `BookChapterActivity_ViewBinding`, which is why they are
     * package-visible and not private; they are null until binding has run.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    private String name;
    private String id;
    /**
     * When this extra is present the favourite button works on the quote with this id instead of
     * the book.
     */
    private String rhesisId;
    /**
     * Re-read from the "token" preference before each request, and an empty string is treated as
     * "not logged in".
     */
    private String userId;

    @Override
    protected int getLayoutRes() {
        return R.layout.book_chapter_activity;
    }

    /**
     * Ad gating. If the stored day differs from today's date string, a video ad is created, and
     * today is recorded only when it is closed. So `noAd` records nothing, and the video is tried
     * again on the next open. Once a video was closed today, an interstitial appears only when
     * more than 5 whole hours have passed since the last one closed. For example, a stored 08:00
     * and a current 14:00 give a gap of 6, so it shows; a gap of exactly 5 does not.
     */
    @Override
    protected void initHeaderView() {
        String lastVideoDay = MainUtil.getInstance().getString( "last_show_video_detail");
        if (!lastVideoDay.equals(DateTimeUtil.getCurrentTime_ymd())){
            new VideoAD(this,Constants.VIDEO_ID).setOnClose(new VideoAD.OnClose() {

                @Override
                public void noAd() {

                }

                @Override
                public void close() {

                    MainUtil.getInstance().putString("last_show_video_detail",DateTimeUtil.getCurrentTime_ymd());
                }
            });
        }else {
            String lastInsertTime = MainUtil.getInstance().getString("last_show_insert_detail");
            int gapCountHour = DateTimeUtil.getGapCountHour(lastInsertTime, DateTimeUtil.getCurrentTime());
            if (gapCountHour>5){
                InsertAD insertAD=new InsertAD(this,Constants.INSERT_ID,true);
                insertAD.setOnClose(() -> {
                    MainUtil.getInstance().putString("last_show_insert_detail",DateTimeUtil.getCurrentTime());
                });
            }
        }
        // The returned device id is discarded, so this call is made only for whatever it does
        // inside `MobileInfoUtil`.
        ensureDeviceId();
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        rhesisId = getIntent().getStringExtra("rhesisId");
        titleBar.setTitleText(name);
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
    }

    private void ensureDeviceId() {
        MobileInfoUtil.getDeviceId();
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        userId =  MainUtil.getInstance().getString("token");
        // The callback runs after this method returns, so the progress view stays up until it
        // changes it to content, empty or error.
        request.getBookInfo(userId, id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves `body()` null for non-2xx responses, so that case throws
                    // `NullPointerException`, which the catch below turns into the error view.
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<BookChapterEntity>>() {
                        }.getType();
                        List<BookChapterEntity> entityList = parseData(json, type);
                        if (entityList == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // Only the first element is used. An empty list shows the empty view and
                        // leaves `mData` null, so nothing that dereferences it may run in that
                        // case.
                        if (entityList.size() > 0) {
                            mData = entityList.get(0);
                            initView();
                        } else {
                            stateLayout.showEmptyView();
                        }

                    } else {
                        stateLayout.showErrorView();
                    }

                } catch (IOException | NullPointerException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                stateLayout.showErrorView();
                showShortToast(R.string.load_result_fail);
            }
        });

    }

    /**
     * Set only by a successful `loadData`; `setData`, `collect(int)` and the click listener all
     * dereference it without a null check.
     */
    private BookChapterEntity mData;

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    /**
     * Chapters are grouped, one row per `MuluBean`, and each row builds its own inner chapter grid
     * in `BookChapterListAdapter`. A null `getMulu()` would throw here.
     */
    @Override
    protected void setData() {
        stateLayout.showContentView();
        titleBar.setTitleText(mData.getTitle());
        tvTitle.setText(mData.getTitle());
        tvContent.setText(mData.getContext());
        List<BookChapterEntity.MuluBean.ZhangjieBean> list = new ArrayList<>();
        for (BookChapterEntity.MuluBean muluBean: mData.getMulu()){
            List<BookChapterEntity.MuluBean.ZhangjieBean> zhangjie = muluBean.getZhangjie();

            list.addAll(zhangjie);
        }
        BookChapterListAdapter adapter = new BookChapterListAdapter(this, R.layout.chapter_item, mData.getMulu());
        adapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(adapter);

        titleBar.isShowRightImageView(true);
        // With no quote id, the icon mirrors the book's favourite flag (0 means not favourited).
        // With a quote id, the icon always starts unselected, because no quote favourite state is
        // loaded.
        if (isEmpty(rhesisId)) {

            if (mData.getFava() == 0) {
                titleBar.setRightDrawable(R.mipmap.btn_collect);
            } else {
                titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
            }
        } else {
            titleBar.setRightDrawable(R.mipmap.btn_collect);
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check is repeated at click time, so the book/quote choice follows
                // `rhesisId` as it is when the user taps.
                if (isEmpty(rhesisId)) {

                    collect(mData.getFava());
                } else {
                    collect();
                }
            }
        });
    }

    /**
     * 收藏古籍
     *
     * @param fava 0收藏
     */
    private void collect(int fava) {
        userId = MainUtil.getInstance().getString("token");
        // Opens login and sends no request when no token is stored; the user has to tap again
        // after logging in.
        if (userId.equals("")) {
            startActivity(LoginActivity.class);
            return;
        }
        request.collectBook(id, userId, fava).enqueue(new Callback<ResponseBody>() {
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
                        // Uses the `fava` captured when the request was made, not `mData`'s
                        // current value, to decide which way the flag flips.
                        if (fava==0){
                            mData.setFava(1);
                            titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                            showShortToast("收藏成功");
                        }else {
                            mData.setFava(0);
                            titleBar.setRightDrawable(R.mipmap.btn_collect);
                            showShortToast("取消收藏");
                        }


                    }

                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                showShortToast(R.string.load_result_fail);
            }
        });

    }

    /**
     * 收藏名句
     */
    private void collect() {
        userId = MainUtil.getInstance().getString("token");
        if (userId.equals("")) {
            startActivity(LoginActivity.class);
            return;
        }
        request.collectRhesis(rhesisId, userId).enqueue(new Callback<ResponseBody>() {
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
                        titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                        showShortToast("收藏成功");

                    } else {
                        // A non-success result whose message equals this exact server text is
                        // shown as success, so the icon turns selected when the quote was already
                        // favourited. A null message throws and is swallowed by the catch.
                        if (result.getMsg().equals("已收藏，无需重复操作")) {
                            titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                            showShortToast("收藏成功");
                        }

                    }

                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
