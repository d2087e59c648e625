/*
 * Shows a paged list of books with ads mixed in, filtered by exactly one of three filters: the
 * recommended list, a class chosen in BookTypeActivity, or a search key. loadData fetches page 1
 * behind a progress view and replaces mData, then initView and setData build a fresh adapter and
 * insert ads. onRefresh does the same without the progress view, and onLoadMore appends the next
 * page. mData is shared between the fetched entities and the ads that InfoListAD adds, so old ads
 * are destroyed before each reset and when the fragment is destroyed.
 */
package com.elmelix.gushi.ui.book;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.InfoListAD;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.book.type.BookTypeActivity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    /**
     * Request code for the type chooser; onActivityResult acts only on results carrying it.
     */
    private static final int CHOSE_TYPE = 1;
    /**
     * Passed to InfoListAD together with mData and the recycler view each time ads are loaded.
     */
    private static final int LIST_ITEM_COUNT = 10;
    /**
     * 1-based page of the last successful fetch; onLoadMore raises it before requesting and lowers
     * it again on any failure.
     */
    private int page = 1;
    /**
     * recommend, classId and encodedKey are the three filters sent with every page request;
     * choosing one filter resets the other two to empty so only one applies at a time.
     */
    private String recommend = "1";
    private String classId = "";
    /**
     * Plain search text; encodedKey holds the URL-encoded form that is sent to the server.
     */
    private String key = "";
    private String encodedKey = "";

    /**
     * Typed as Object because it holds BookListEntity rows and the ad objects that InfoListAD puts
     * in the same list.
     */
    private List<Object> mData = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.rhesis_fragment;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("古籍");
        titleBar.isShowLeftImageView(true);
        titleBar.setLeftDrawable(R.mipmap.icon_type);
        // The left button opens the class chooser for a result, and the chosen class comes back in
        // onActivityResult.
        titleBar.setOnLeftClickListener(v -> {
            startActivity(BookTypeActivity.class, CHOSE_TYPE);
            getActivity().overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
        });

        titleBar.isShowRightImageView(true);
        titleBar.setRightDrawable(R.mipmap.search);
        // The right button flips the view flipper forward to the search bar.
        titleBar.setOnRightClickListener(v -> {
            viewFlipper.setInAnimation(mContext, R.anim.anim_right_in);
            viewFlipper.setOutAnimation(mContext, R.anim.anim_left_out);
            viewFlipper.showNext();
            // 搜索框获取焦点
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            // 弹出软键盘
            showInput(etSearch);
        });

        // The search action fires from the keyboard's button (no key event) or an Enter key press;
        // the key is stripped of all spaces and sent URL-encoded as UTF-8, and an empty key starts
        // no search.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A hardware Enter key sends both a down and an up event; accepting only the down
                // event keeps it to one search per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    key = etSearch.getText().toString().replace(" ", "");
                    if (!isEmpty(key)) {
                        try {
                            encodedKey = URLEncoder.encode(key, "UTF-8");
                            recommend = "";
                            classId = "";
                            loadData(mRootView);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        // Retrying from the error view reloads page 1 with whatever filters are current.
        stateLayout.setOnViewClick(() -> {
            loadData(mRootView);
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // Page is reset so that a new filter always starts from the first page.
        page = 1;
        request.getBookList(recommend, classId, encodedKey, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for unsuccessful responses, and the resulting
                    // NullPointerException is caught below and shown as the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity entity = parseResult(result);
                    // A null result from parseResult is treated as unreadable data.
                    if (entity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(result, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // Ads in the old list are released before it is cleared; after clear they
                        // could no longer be reached.
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // initView installs the layout manager and then calls setData, which puts
                        // the new rows on screen.
                        initView();
                    } else {
                        stateLayout.showErrorView();
                    }
                } catch (IOException | NullPointerException e) {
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // A new adapter is created over the shared mData each time, replacing any previous one.
        ListAdapter listAdapter = new ListAdapter(getActivity(), mData, 2);
        recyclerView.setAdapter(listAdapter);

        // Ads are requested only after the adapter is attached, because InfoListAD is handed both
        // mData and the recycler view.
        loadADList();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Only the search key is cleared; recommend, classId and the shown list stay as they are
        // until the next load.
        etSearch.setText("");
        key = "";
        encodedKey = "";
        viewFlipper.setInAnimation(mContext, R.anim.anim_left_in);
        viewFlipper.setOutAnimation(mContext, R.anim.anim_right_out);
        viewFlipper.showPrevious();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends the method before the request code is checked.
        if (data == null) {
            return;
        }
        if (requestCode == CHOSE_TYPE) {
            // A class choice switches to the class filter and clears the other two before
            // reloading page 1.
            if (data.getStringExtra("classId") != null) {
                recommend = "";
                key = "";
                encodedKey = "";
                classId = data.getStringExtra("classId");
                loadData(mRootView);
            }
            // If both extras are present, both branches run and each one starts its own load.
            if (data.getStringExtra("key") != null) {
                key = data.getStringExtra("key");
                if (!isEmpty(key)) {
                    try {
                        encodedKey = URLEncoder.encode(key, "UTF-8");
                        recommend = "";
                        classId = "";
                        loadData(mRootView);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with page 3 shown, page becomes 4 for this request; if it fails or comes back
        // empty, every failure path below returns page to 3, so the next attempt asks for page 4
        // again.
        page++;
        request.getBookList(recommend, classId, encodedKey, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called first so that the load-more footer stops on every outcome, including
                // parse errors.
                refreshLayout.finishLoadMore();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity entity = parseResult(result);
                    if (entity == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(result, type);
                        if (list == null) {
                            page--;
                            return;
                        }
                        // An empty page is taken as the end of the data; no rows are added and the
                        // page count stays the same.
                        if (list.size() < 1) {
                            page--;
                            return;
                        }
                        mData.addAll(list);
                        // Ads are requested again over the whole enlarged list before the adapter
                        // is told to redraw.
                        loadADList();
                        // A full refresh is used because both new rows and new ads may have been
                        // added anywhere in mData.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page--;
                    }
                } catch (IOException | NullPointerException e) {
                    page--;
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts again from page 1 but shows no progress or error view, so on failure the
        // current list stays visible.
        page = 1;
        request.getBookList(recommend, classId, encodedKey, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity entity = parseResult(result);
                    if (entity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(result, type);
                        if (list == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // Unlike loadData, this calls setData directly and keeps the layout
                        // manager already installed.
                        setData();
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    private void loadADList() {
        // The InfoListAD instance is not stored; its constructor is given everything it works on.
        new InfoListAD(getActivity(), Constants.INFO_ID_2, LIST_ITEM_COUNT, mData, recyclerView, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads still in the list are released when the fragment is destroyed.
        if (mData != null) {
            InfoListAD.destroyAds(mData);
        }
    }
}
