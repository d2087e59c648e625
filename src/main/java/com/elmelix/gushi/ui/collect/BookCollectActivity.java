/*
 * Shows the signed-in user's collected books as a paged list with pull-to-refresh and load-more.
 * loadData reads the stored token, fetches page 1, fills mData and calls initView, which sets the
 * layout manager and then setData, which attaches a new ListAdapter and requests list ads through
 * InfoListAD. onLoadMore and onRefresh share the page counter, mData and the userId captured by
 * loadData. destroyAds runs on mData before each clear and again in onDestroy, so any old entries
 * are handled before they drop out of the list.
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
import com.elmelix.gushi.ui.book.BookListEntity;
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

public class BookCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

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
     * Next page to request, starting at 1. onLoadMore raises it before sending, and every failed
     * or empty load-more lowers it again, so it stays advanced only when a page added rows.
     * Example: after page 1, load-more asks for 2; if page 2 comes back empty, page returns to 1
     * and the next swipe asks for 2 again.
     */
    private int page = 1;
    /**
     * Captured in loadData and reused by onLoadMore and onRefresh; it is only re-read when
     * loadData runs again.
     */
    private String userId;
    /**
     * Typed as Object because the same list is handed to InfoListAD and destroyAds as well as the
     * adapter. Load-more appends to it in place and notifies the current adapter, while refresh
     * and loadData clear it and refill it.
     */
    private List<Object> mData = new ArrayList<>();
    private static final int LIST_ITEM_COUNT = 10;

    @Override
    public void onResume() {
        // A new banner is built into container on every resume, not only when the screen is first
        // created.
        super.onResume();
        new BannerInfoAD(this, Constants.INFO_ID_1, container);
    }

    @Override
    protected void initHeaderView() {
        ensureDeviceId();
        titleBar.setTitleText("我的古籍");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
        // A tap on the state layout, for example on its error view, reruns loadData with the
        // current page value and shows the progress view again.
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
        // The stored token is used as the user id for this and all later page requests.
        userId = MainUtil.getInstance().getString("token");
        request.getCollectListBook(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response, so that case ends in the
                    // NullPointerException catch below and shows the error view.
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity entity = parseResult(json);
                    // A null result means the response could not be read; the error view replaces
                    // the spinner, so the user can tap to retry.
                    if (entity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(json, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // destroyAds must see the old entries before clear, because after clear
                        // they are no longer reachable through mData.
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // initView sets the layout manager before setData attaches the adapter, so
                        // this path works even if the RecyclerView was never set up.
                        initView();
                    } else {
                        // A readable but unsuccessful result shows the error view without a toast.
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
        // A fresh manager is made on each call, since loadData can run more than once through the
        // retry tap.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // A new adapter is built on every call, so loadData and refresh replace it, while
        // load-more only notifies the existing one. The third argument is 2 here and 0 in the
        // poetry list.
        ListAdapter adapter = new ListAdapter(this, mData, 2);
        recyclerView.setAdapter(adapter);
        // Ads are requested again after each adapter swap.
        loadADList();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.collect_activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so the call asks for the following page; each failure path
        // below undoes this.
        page++;
        request.getCollectListBook(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The footer spinner is stopped first, so it ends whatever the outcome. This
                // refreshLayout is the callback parameter, not the field.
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
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(json, type);
                        if (list != null) {
                            // An empty page means no more data; page is lowered to match the last
                            // page that returned rows.
                            if (list.size() < 1) {
                                page--;
                                return;
                            }
                            // Rows are appended in place and ads are requested for the grown list.
                            // The existing adapter is then notified rather than replaced.
                            mData.addAll(list);
                            loadADList();
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            page--;
                        }
                    } else {
                        page--;
                    }
                } catch (IOException | NullPointerException e) {
                    // A missing body, an unreadable stream or a missing adapter all end here; page
                    // is lowered so the same page is asked for next time.
                    page--;
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                // A network failure also undoes the increment.
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from page 1 and drops load-more progress. page stays 1 even if
        // this request fails.
        page = 1;
        request.getCollectListBook(userId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                refreshLayout.finishRefresh();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);
                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    // Only a successful result replaces the data; an unsuccessful one leaves the
                    // current list on screen with no message.
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<List<BookListEntity>>() {
                        }.getType();
                        List<BookListEntity> list = parseData(json, type);
                        if (list == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // setData attaches a new adapter over the refilled list and requests ads;
                        // it does not touch the layout manager.
                        setData();
                    }
                } catch (IOException | NullPointerException e) {
                    // Read errors on refresh are only logged; the list already shown stays in
                    // place.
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
        // A new InfoListAD with the same id, count, list and RecyclerView is created after every
        // adapter set and every successful load-more.
        new InfoListAD(this, Constants.INFO_ID_2, LIST_ITEM_COUNT, mData, recyclerView, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            // Gives destroyAds whatever mData still holds when the screen goes away.
            InfoListAD.destroyAds(mData);
        }
    }

}
