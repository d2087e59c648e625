/*
 * Shows the signed-in user's collected poems as a paged list with pull-to-refresh and load-more.
 * loadData fetches the first page with the stored token and, on success, refills mData and calls
 * initView, which sets the layout manager and then setData, which attaches a new ListAdapter and
 * requests list ads. onLoadMore appends later pages to the same list, and onRefresh clears it and
 * starts again from page 1. All three share the page counter, mData and the userId captured by
 * loadData, and destroyAds runs on mData before each clear and in onDestroy.
 */
package com.elmelix.gushi.ui.collect;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.BannerInfoAD;
import com.elmelix.gushi.ui.ad.InfoListAD;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.ui.poetry.PoetryEntity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.MobileInfoUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoetryCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Page number for the next request. onLoadMore raises it first and lowers it on any error or
     * empty page, so it only moves forward when rows arrive. Example: with page 3 loaded,
     * load-more asks for 4; a network failure puts it back to 3, so the next swipe asks for 4
     * again.
     */
    private int page = 1;
    /**
     * Set only in loadData; refresh and load-more send whatever value it held then.
     */
    private String userId;
    /**
     * Holds PoetryEntity rows but is typed as Object because the same list also goes to InfoListAD
     * and destroyAds.
     */
    private List<Object> mData = new ArrayList<>();
    private static final int LIST_ITEM_COUNT = 10;

    @Override
    public void onResume() {
        // Every resume builds another banner into container.
        super.onResume();
        new BannerInfoAD(this, Constants.INFO_ID_1, container);
    }

    @Override
    protected void initHeaderView() {
        ensureDeviceId();
        titleBar.setTitleText("我的古诗词");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
        // Tapping the state layout, for example on its error view, runs loadData again with the
        // current page.
        stateLayout.setOnViewClick(this::loadData);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void ensureDeviceId() {
        MobileInfoUtil.getDeviceId();
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        userId = MainUtil.getInstance().getString("token");
        // Each call reads the token again before asking for the current page of collected poems.
        request.getCollectListPoetry(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null when the HTTP status is not a success, which is caught below
                    // as a NullPointerException.
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity entity = parseResult(json);
                    // An unreadable result shows the error view and a toast, leaving the screen
                    // ready for a retry tap.
                    if (entity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(json, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // The old contents are passed to destroyAds before clear, since they can
                        // no longer be reached through mData afterwards.
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // Going through initView means the layout manager is set before setData
                        // attaches the adapter.
                        initView();
                    } else {
                        // An unsuccessful result shows only the error view, with no toast.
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
        // A new manager on each call, because the retry tap can run loadData, and with it this
        // method, more than once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // Each call builds a new adapter over mData; the third argument is 0 here and 2 in the
        // book list.
        ListAdapter adapter = new ListAdapter(this, mData, 0);
        recyclerView.setAdapter(adapter);
        // Ads are requested again whenever a new adapter is attached.
        loadADList();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.collect_activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before sending, so this call asks for the following page; each failure branch
        // below lowers it back.
        page++;
        request.getCollectListPoetry(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopping the footer first ends the load-more spinner on every path. The name
                // refers to the callback parameter, not the field.
                refreshLayout.finishLoadMore();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(json, type);
                        if (list != null) {
                            // No rows means the end of the list; page falls back to the last page
                            // that had data.
                            if (list.size() < 1) {
                                page--;
                                return;
                            }
                            // New rows are appended to the list already shown, and ads are
                            // requested again for its larger size.
                            mData.addAll(list);
                            loadADList();
                            // If no adapter was set because the first load failed, the
                            // NullPointerException is caught and the page is lowered again.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            page--;
                        }
                    } else {
                        page--;
                    }
                } catch (IOException | NullPointerException e) {
                    // Covers an unreadable body as well as a null one; the page is lowered so the
                    // same page is requested next time.
                    page--;
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                // A network failure restores the previous page number.
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, and the counter stays at 1 even when this request
        // fails.
        page = 1;
        request.getCollectListPoetry(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The header spinner stops before any parsing, so it ends on every path.
                refreshLayout.finishRefresh();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    // Only a successful result replaces the list; an unsuccessful one leaves the
                    // current rows on screen with no message.
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(json, type);
                        if (list == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // setData attaches a new adapter over the refilled list and requests ads,
                        // but leaves the layout manager as it was.
                        setData();
                    }
                } catch (IOException | NullPointerException e) {
                    // Errors here are only logged; the list already shown stays in place.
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
        // Creates a new InfoListAD with the same id, count, list and RecyclerView after each
        // adapter set and each successful load-more.
        new InfoListAD(this, Constants.INFO_ID_2, LIST_ITEM_COUNT, mData, recyclerView, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            // Gives destroyAds whatever mData still holds when the screen is destroyed.
            InfoListAD.destroyAds(mData);
        }
    }

}
