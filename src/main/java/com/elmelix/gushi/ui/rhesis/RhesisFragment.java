/*
 * Shows a paged list of quotation entries (RhesisEntity) fetched through
 * request.getRhesisList(classId, encodedKey, page), with ad entries mixed into the same list.
 * loadData and onRefresh fetch page 1 and replace mData, and onLoadMore appends the next page. All
 * three share page, classId and encodedKey, so a request always carries the current filter. The
 * title bar's left icon opens RhesisTypeActivity, whose result sets a category or a keyword. The
 * right icon flips to a search box whose search action sets the keyword. Each new filter clears
 * the other, so at most one of classId and encodedKey is non-empty.
 */
package com.elmelix.gushi.ui.rhesis;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.ui.ad.InfoListAD;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.rhesis.type.RhesisTypeActivity;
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

/**
 * 名句
 */
public class RhesisFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Request code passed when opening the type screen; onActivityResult handles only results
     * carrying this code.
     */
    private static final int CHOSE_TYPE = 1;
    /**
     * Passed as the count argument to every InfoListAD built by loadADList.
     */
    private static final int LIST_ITEM_COUNT = 20;

    /**
     * One-based page of the last request; loadData and onRefresh reset it to 1, and onLoadMore
     * raises it before its request and lowers it again when that page adds nothing.
     */
    private int page = 1;
    /**
     * Category filter, empty for none; set only from the type screen's result and cleared whenever
     * a keyword search starts.
     */
    private String classId = "";
    /**
     * Raw keyword, used only for the emptiness check and to derive encodedKey.
     */
    private String key = "";
    /**
     * URL-encoded UTF-8 form of key that is actually sent; for example "月" becomes "%E6%9C%88".
     */
    private String encodedKey = "";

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
     * Shared by reference with ListAdapter and InfoListAD, and holds RhesisEntity rows and ad
     * entries together, hence the Object element type.
     */
    private List<Object> mData = new ArrayList<>();

    /**
     * Only registers listeners; no request is sent here.
     */
    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("名句");
        titleBar.isShowLeftImageView(true);
        titleBar.setLeftDrawable(R.mipmap.icon_type);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CHOSE_TYPE lets onActivityResult recognise the type screen's reply.
                startActivity(RhesisTypeActivity.class, CHOSE_TYPE);
                getActivity().overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });
        titleBar.isShowRightImageView(true);
        titleBar.setRightDrawable(R.mipmap.search);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showNext moves to the flipper's next child, and onViewClicked undoes it with
                // showPrevious; the two animation pairs mirror each other.
                viewFlipper.setInAnimation(mContext, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(mContext, R.anim.anim_left_out);
                viewFlipper.showNext();
                // 一定要对EditText获取焦点并弹出输入法，否则不会打开软键盘
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput(etSearch);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断actionId是否为（搜索事件）
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search button arrives with a null event; a key searches on its
                    // press only, so its release sends no second request.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN){
                        // All spaces are removed, not just trimmed: "李 白" becomes "李白", and input
                        // of only spaces becomes empty and sends nothing.
                        key = etSearch.getText().toString().replace(" ", "");
                        if (!isEmpty(key)){
                            try {
                                encodedKey = URLEncoder.encode(key, "UTF-8");
                                // Clearing classId keeps the keyword from being combined with a
                                // category.
                                classId = "";
                                loadData(mRootView);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Retrying from the error view repeats loadData with whatever classId and encodedKey are
        // current.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Full reload: shows progress, fetches page 1 and, on success, replaces mData and rebuilds the
     * list through initView. Every failure ends on the error view, where the user can retry: a
     * parse failure, an unsuccessful result, a network failure, an IOException, or a
     * NullPointerException from a missing body.
     */
    @Override
    protected void loadData(View v) {
        stateLayout.showProgressView();
        page = 1;
        request.getRhesisList(classId, encodedKey, page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for a non-2xx response; the
                            // NullPointerException that follows is caught below and shown as an
                            // error.
                            String json = response.body().string();
                            LogUtil.e(json);
                            ResultEntity result = parseResult(json);
                            if (result == null){
                                stateLayout.showErrorView();
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if (result.isSuccess()){
                                // The anonymous TypeToken subclass keeps the generic
                                // List<RhesisEntity> type so parseData can build typed items.
                                Type type = new TypeToken<List<RhesisEntity>>(){}.getType();
                                List<RhesisEntity> listItem = parseData(json, type);
                                if (listItem == null) {
                                    stateLayout.showErrorView();
                                    showShortToast(R.string.data_fail);
                                    return;
                                }
                                // Ad entries in the old list go to destroyAds before clear drops
                                // them.
                                InfoListAD.destroyAds(mData);
                                mData.clear();
                                mData.addAll(listItem);
                                // initView installs a new layout manager and, through setData, a
                                // new adapter over the refilled mData.
                                initView();
                            }else {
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
    protected int getLayoutRes() {
        return R.layout.rhesis_fragment;
    }

    @Override
    protected void initView() {
        // A fresh layout manager is made on each call, because initView runs after every
        // successful loadData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        // A new ListAdapter is bound on each call instead of notifying the old one. loadADList
        // runs after setAdapter, so InfoListAD gets a RecyclerView that already has this adapter.
        stateLayout.showContentView();
        ListAdapter adapter = new ListAdapter(getActivity(), mData, 1);
        recyclerView.setAdapter(adapter);
        loadADList();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Reached through the tv_cancel click that RhesisFragment_ViewBinding wires up.
        etSearch.setText("");
        // Cancel clears both key and encodedKey, but classId and the list already shown stay as
        // they are.
        key = "";
        encodedKey = "";
        viewFlipper.setInAnimation(mContext, R.anim.anim_left_in);
        viewFlipper.setOutAnimation(mContext, R.anim.anim_right_out);
        viewFlipper.showPrevious();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == CHOSE_TYPE){
            // classId is applied, clearing the keyword, and loaded first; a key in the same result
            // then clears classId and reloads, so the keyword wins.
            if (data.getStringExtra("classId") != null){
                key = "";
                encodedKey = "";
                classId = data.getStringExtra("classId");
                loadData(mRootView);
            }
            // key is assigned inside the condition. An empty value still overwrites key but sends
            // no request and leaves encodedKey and classId unchanged.
            if (data.getStringExtra("key") != null)
                if (!isEmpty(key = data.getStringExtra("key"))){
                    try {
                        encodedKey = URLEncoder.encode(key, "UTF-8");
                        classId = "";
                        loadData(mRootView);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        request.getRhesisList(classId, encodedKey, page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Called before parsing so the footer closes on every path, including
                        // early returns and caught exceptions.
                        refreshlayout.finishLoadMore();
                        try {
                            String json = response.body().string();
                            LogUtil.e(json);
                            ResultEntity result = parseResult(json);
                            if (result == null){
                                page--;
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if (result.isSuccess()){
                                Type type = new TypeToken<List<RhesisEntity>>(){}.getType();
                                List<RhesisEntity> listItem = parseData(json, type);
                                if (listItem == null) {
                                    page--;
                                    return;
                                }
                                // An empty page is treated as the end of the data: no toast is
                                // shown and nothing changes.
                                if (listItem.size() < 1) {
                                    page--;
                                    return;
                                }
                                mData.addAll(listItem);
                                // Ads are placed over the enlarged list first; the single
                                // notifyDataSetChanged then covers both the new rows and the ads.
                                loadADList();
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }else {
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
                        refreshlayout.finishLoadMore();
                        page--;
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        request.getRhesisList(classId, encodedKey, page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Called first so the refresh header closes on every path.
                        refreshlayout.finishRefresh();
                        try {
                            String json = response.body().string();
                            LogUtil.e(json);
                            ResultEntity result = parseResult(json);
                            if (result == null){
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if (result.isSuccess()){
                                Type type = new TypeToken<List<RhesisEntity>>(){}.getType();
                                List<RhesisEntity> listItem = parseData(json, type);
                                if (listItem == null) {
                                    showShortToast(R.string.data_fail);
                                    return;
                                }
                                InfoListAD.destroyAds(mData);
                                mData.clear();
                                mData.addAll(listItem);
                                setData();
                            }
                        } catch (IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        refreshlayout.finishRefresh();
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }

    /**
     * The InfoListAD instance is not kept; the call depends only on what its constructor does with
     * mData and recyclerView.
     */
    private void loadADList() {
        // Inserts ad views into mData and the given RecyclerView.
        new InfoListAD(getActivity(), "YOUR_AD_ID", LIST_ITEM_COUNT, mData, recyclerView, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            InfoListAD.destroyAds(mData);
        }
    }
}
