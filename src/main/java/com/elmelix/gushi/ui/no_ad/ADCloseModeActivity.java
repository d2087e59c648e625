/*
 * Screen that lists ad-free plans. loadData shows the progress view and fetches the plans for this
 * package and the stored token. On success it replaces mData and calls initView, which sets the
 * layout manager and then calls setData to attach a PriceAdapter. Every failure path shows the
 * error view, and the state layout's click callback runs loadData again. In every row, the store
 * button calls openStore.
 */
package com.elmelix.gushi.ui.no_ad;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.PackageUtil;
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
 * 免广告方式：列出 getPrice 返回的方案；按钮只打开应用市场里本应用的页面，这里不购买也不开通。
 */
public class ADCloseModeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * This list belongs to the activity and is handed to PriceAdapter as its data. loadData clears
     * and refills it rather than replacing it.
     */
    private List<PriceEntity> mData = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.ad_close_mode_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("免广告");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
        stateLayout.setOnViewClick(this::loadData);
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        // The token is the uid; it is empty when logged out, and the plans are listed anyway.
        request.getPrice(PackageUtil.getPackageName(mContext), MainUtil.getInstance().getString("token"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            LogUtil.e(json);
                            // A null result means the common response fields could not be read,
                            // and it is handled the same way as a failed load.
                            ResultEntity result = parseResult(json);
                            if (result == null) {
                                stateLayout.showErrorView();
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if (result.isSuccess()) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<PriceEntity> available at runtime, so parseData can build
                                // typed elements.
                                Type type = new TypeToken<List<PriceEntity>>() {
                                }.getType();
                                List<PriceEntity> list = parseData(json, type);
                                if (list == null) {
                                    stateLayout.showErrorView();
                                    showShortToast(R.string.data_fail);
                                    return;
                                }
                                // Clearing before adding stops a retry from doubling the plans:
                                // two loads of three plans still show three.
                                mData.clear();
                                mData.addAll(list);
                                // initView runs on every successful load, so the layout manager
                                // and the adapter are both set anew each time.
                                initView();
                            } else {
                                stateLayout.showErrorView();
                                showShortToast(result.getMsg());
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
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        PriceAdapter priceAdapter = new PriceAdapter(R.layout.price_item, mData);
        recyclerView.setAdapter(priceAdapter);
        // The empty view needs the adapter attached to the RecyclerView first.
        priceAdapter.setEmptyView(R.layout.view_empty);
        priceAdapter.addChildClickViewIds(R.id.tv_store);
        // Only the tv_store child is registered, so taps elsewhere in a row do nothing. The
        // position is ignored because every plan opens the same store page.
        priceAdapter.setOnItemChildClickListener((adapter, view, position) -> openStore());
    }

    /**
     * Opens this app's page in the installed app store.
     */
    private void openStore() {
        // The market URI carries this app's package name, and whichever installed store app
        // handles that scheme opens the page.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + PackageUtil.getPackageName(mContext)));
        startActivity(intent);
    }
}
