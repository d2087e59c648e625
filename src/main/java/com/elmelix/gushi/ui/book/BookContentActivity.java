/*
 * Screen for one chapter's text, with a toggled panel for its notes. `initHeaderView` reads the
 * "id" and "name" extras and sets up the title bar, including a right-side text button that opens
 * the notes panel. `loadData` fetches the chapter asynchronously, stores the first result in
 * `mData` and calls `initView`, which goes straight on to `setData` to fill the three text views.
 * `onResume` requests a banner ad into `container` each time the screen comes back to the
 * foreground.
 */
package com.elmelix.gushi.ui.book;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.BannerAD;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：古籍详情
 */
public class BookContentActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private String name;
    private String id;
    /**
     * Null until `loadData` succeeds with a non-empty list; `setData` dereferences it without a
     * check.
     */
    private BookEntity mData;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Runs on every resume, not just the first, so a new `BannerAD` is created each time the
     * screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        new BannerAD(this,Constants.BANNER_ID,container);
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.book_content_activity;
    }

    @Override
    protected void initHeaderView() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // Falls back to the fixed title when the caller passed no name or an empty one.
        if (isEmpty(name)){
            titleBar.setTitleText("古籍详情");
        }else {
            titleBar.setTitleText(name);
        }
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.isShowRightTextView(true);
        titleBar.setRightText("译注");
        titleBar.setRightTextColor(getResources().getColor(R.color.black));
        // Opens the notes panel and hides this title button; `tv_close` shows the button again, so
        // the two controls do not both offer "open" at once.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvOpen.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                titleBar.isShowRightTextView(false);
            }
        });
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        // The callback follows the same pattern as the chapter list: a null body or an unreadable
        // body shows the error view, an empty list shows the empty view, and only a non-empty list
        // goes on to `initView`.
        request.getBookContent(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<BookEntity>>() {
                        }.getType();
                        List<BookEntity> entityList = parseData(json, type);
                        if (entityList == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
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

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        tvTitle.setText(mData.getTitle());
        // The chapter text is parsed as HTML, so tags in it are rendered as formatting instead of
        // being shown as text.
        tvContent.setText(Html.fromHtml(mData.getContext()));
        // An empty or null note shows the literal placeholder; otherwise it is rendered as HTML
        // like the main text.
        tvComment.setText(isEmpty(mData.getYiwen())?"暂无":Html.fromHtml(mData.getYiwen()));
    }

    /**
     * Toggles between the collapsed "open" link and the expanded notes panel. Opening from here
     * leaves the title-bar button as it was, while closing always shows it again.
     */
    @OnClick({R.id.tv_close, R.id.tv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                tvOpen.setVisibility(View.GONE);
                llComment.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_close:
                tvOpen.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.GONE);
                titleBar.isShowRightTextView(true);
                break;
        }
    }
}
