/*
 * Shows the collected famous lines (RhesisEntity) for the user id stored under "token" as a paged
 * list with pull-to-refresh, list ads over the same data and a banner ad. loadData fetches the
 * current page through the shared request API and parses it with the base-class helpers. On
 * success it replaces mData and builds the list through initView and setData. onRefresh restarts
 * at page 1 and rebuilds the adapter, while onLoadMore appends the next page and notifies the
 * existing adapter. page, mData and userId are shared by all three request paths.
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
import com.elmelix.gushi.ui.rhesis.RhesisEntity;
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

public class RhesisCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page number of the last request. onLoadMore raises it before asking and lowers it
     * again on every failed or empty reply, so a failed load of page 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * Backing list given to ListAdapter and InfoListAD; typed Object so it is not limited to
     * RhesisEntity items. It is cleared and refilled in place, so the same instance is always the
     * one being shown.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Passed to InfoListAD on every loadADList call.
     */
    private static final int LIST_ITEM_COUNT = 20;

    /**
     * Set in loadData and reused by onRefresh and onLoadMore without reading storage again.
     */
    private String userId;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    ViewGroup container;

    @Override
    protected int getLayoutRes() {
        return R.layout.collect_activity;
    }

    public void onResume() {
        super.onResume();
        // A new BannerInfoAD is created on every resume, with container as its host view.
        new BannerInfoAD(this, Constants.INFO_ID_1, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            // Lets InfoListAD release whatever it holds among the list's current entries when the
            // activity goes away.
            InfoListAD.destroyAds(mData);
        }
    }

    @Override
    protected void initHeaderView() {
        ensureDeviceId();
        titleBar.setTitleText("我的名句");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(v -> finish());

        // Clicks reported by the state layout re-run the whole loadData, which is the retry path
        // after an error view.
        stateLayout.setOnViewClick(this::loadData);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void ensureDeviceId() {
        // The returned id is not kept here.
        MobileInfoUtil.getDeviceId();
    }

    @Override
    protected void loadData() {
        // Progress shows at once; the request itself is asynchronous and the callbacks switch to
        // the error or content view.
        stateLayout.showProgressView();
        userId = MainUtil.getInstance().getString("token");
        request.getCollectListRhesis(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws NullPointerException, which the catch below handles
                    // together with IOException by showing the error view.
                    String json = response.body().string();
                    LogUtil.e(json);
                    // A null from parseResult or parseData counts as a failed load and shows the
                    // error view with a toast.
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (result.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the generic List<RhesisEntity>
                        // type so parseData can build the right element type.
                        Type type = new TypeToken<List<RhesisEntity>>() {
                        }.getType();
                        List<RhesisEntity> rhesis = parseData(json, type);
                        if (rhesis == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // Ads tied to the old entries are destroyed before the list is emptied,
                        // then the fresh page replaces it.
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(rhesis);
                        // initView sets the layout manager and then calls setData, which attaches
                        // a new adapter.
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }


    @Override
    protected void setData() {
        // The content view is shown even when the list is empty.
        stateLayout.showContentView();
        // A new adapter over the same mData is built on each call, and onRefresh also ends up
        // here.
        ListAdapter adapter = new ListAdapter(this, mData, 1);
        recyclerView.setAdapter(adapter);
        // List ads are requested after the adapter is attached, because InfoListAD works with
        // recyclerView.
        loadADList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so the callbacks can roll it back. For example, page 3 is
        // requested and an empty list comes back, so page returns to 2 and the next pull asks for
        // 3 again.
        page++;
        request.getCollectListRhesis(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the load-more indicator first, so it ends on every response path,
                // including the caught exceptions.
                refreshLayout.finishLoadMore();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    if (result == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<RhesisEntity>>() {
                        }.getType();
                        List<RhesisEntity> rhesis = parseData(json, type);

                        if (rhesis != null) {
                            // An empty page means nothing more to append, so the counter is rolled
                            // back.
                            if (rhesis.size() < 1) {
                                page--;
                                return;
                            }
                            mData.addAll(rhesis);
                            loadADList();
                            // The existing adapter is notified; no new adapter is created on this
                            // path.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            page--;
                        }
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging, so the next load-more asks for page 2.
        page = 1;
        request.getCollectListRhesis(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The refresh indicator is stopped before parsing, so it ends on every path.
                refreshLayout.finishRefresh();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity result = parseResult(json);
                    // Unlike loadData, a failed refresh only shows a toast and leaves the current
                    // list and state view as they were.
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }

                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<RhesisEntity>>() {
                        }.getType();
                        List<RhesisEntity> rhesis = parseData(json, type);
                        if (rhesis == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(rhesis);
                        // setData rebuilds the adapter over the refilled list and requests ads
                        // again.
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
        // Called after each first load, refresh and appended page, always with the whole mData.
        new InfoListAD(this, Constants.INFO_ID_2, LIST_ITEM_COUNT, mData, recyclerView, 4);
    }
}
