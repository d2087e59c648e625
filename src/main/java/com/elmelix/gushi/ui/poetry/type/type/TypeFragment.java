/*
 * Loads the poetry category list from the network and shows it as a three-column grid inside a
 * StateLayout; a tap opens PoetryListActivity with that category. loadData shows the progress
 * view, sends the request, checks the ResultEntity status, and then parses the entity list from
 * the same body. The list is stored in mData before initView and setData build the grid and
 * adapter. Each failure leads to the error view, and its retry hook starts loadData over.
 */
package com.elmelix.gushi.ui.poetry.type.type;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.ui.poetry.PoetryListActivity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe: 分类
 */
public class TypeFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set only after a successful parse and read by the click handler by position.
     */
    private List<TypeEntity> mData;

    @Override
    protected void initHeaderView() {
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // Retry repeats the network request from the beginning.
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        request.getTypeListPoetry().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For non-2xx replies body() is null, so string() throws NullPointerException,
                    // which the catch below turns into the error view. The text is kept because an
                    // OkHttp body can be consumed only once and is parsed twice.
                    String body = response.body().string();
                    LogUtil.e(body);
                    ResultEntity result = parseResult(body);
                    // 判断数据
                    if (result == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        // Subclassing TypeToken captures List<TypeEntity> at runtime, which
                        // erasure would otherwise drop.
                        Type listType = new TypeToken<List<TypeEntity>>() {
                        }.getType();
                        List<TypeEntity> entities = parseData(body, listType);
                        // 判断数据
                        if (entities == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        mData = entities;
                        // A successful load rebuilds the layout manager and adapter each time.
                        initView();
                    } else {
                        // A readable reply whose status is not success gets the error view without
                        // a toast.
                        stateLayout.showErrorView();
                    }
                } catch (IOException | NullPointerException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures show load_result_fail, while bad payloads above show
                // data_fail.
                stateLayout.showErrorView();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        TypeAdapter typeAdapter = new TypeAdapter(mContext, R.layout.contnet_item, mData);
        typeAdapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(typeAdapter);
        // position indexes mData, the adapter's list, so tgid is sent as typeId along with the
        // name as typeName.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PoetryListActivity.class);
            intent.putExtra("typeId", mData.get(position).getTgid());
            intent.putExtra("typeName", mData.get(position).getName());
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.type_right_fragment;
    }
}
