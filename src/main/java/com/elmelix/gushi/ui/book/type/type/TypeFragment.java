/*
 * Loads the book types for one category id and lists them in a three-column grid; tapping one ends
 * the host activity with the chosen class id. The id reaches the request through the fragment
 * arguments. loadData sends the request, parses the envelope with parseResult and the list with
 * parseData, then calls initView, which sets up the grid and hands off to setData. A bad response,
 * parse failure or network error switches the state layout to its error view, whose retry reruns
 * loadData.
 */
package com.elmelix.gushi.ui.book.type.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypeFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Id sent to getBookType; set again from the arguments in initHeaderView.
     */
    private String id;
    // 数据
    private List<TypeEntity> mData;

    /**
     * The system recreates the fragment through this constructor; the id comes back from the
     * arguments.
     */
    public TypeFragment() {
    }

    /**
     * The id is kept in the arguments as well, so a fragment the system recreates gets it back.
     */
    public TypeFragment(String id) {
        super();
        this.id = id;
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Override
    protected void initHeaderView() {
        // Reading from the arguments gives the same id for either constructor; this requires
        // arguments holding "id", as the id constructor sets.
        id = getArguments().getString("id");
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        Call<ResponseBody> call = request.getBookType(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A ResponseBody can be read only once, so its text is kept in result and both
                    // parses work from it; body() is null for a non-2xx response, which lands in
                    // the NullPointerException branch.
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // A null from parseResult is treated as unreadable data.
                    if (null == resultEntity) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    // A readable envelope that reports failure shows the error view without a
                    // toast.
                    if (resultEntity.isSuccess()) {
                        // 类型字段的匹配
                        Type type = new TypeToken<List<TypeEntity>>() {
                        }.getType();
                        List<TypeEntity> list = parseData(result, type);
                        if (null == list) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        mData = list;
                        // Only a successful parse replaces mData, so a failed reload leaves the
                        // previous list in place.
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
                // Transport failures get their own message, distinct from data_fail for unreadable
                // data.
                stateLayout.showErrorView();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initView() {
        // A new layout manager and adapter are set on each successful load, replacing the previous
        // ones.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        // An empty list shows the empty view instead of a blank grid, and the adapter is not
        // replaced in that case.
        if (mData.size() == 0) {
            stateLayout.showEmptyView();
            return;
        }
        stateLayout.showContentView();
        TypeAdapter adapter = new TypeAdapter(mContext, R.layout.contnet_item, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // 返回class_id
            Intent intent = new Intent();
            // Passes the tapped item's class id back; the host finishes with RESULT_OK and the
            // same exit animation as its other ways out.
            intent.putExtra("classId", mData.get(position).getClassid());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.type_right_fragment;
    }
}
