/*
 * Requests the theme list, checks the response envelope, parses the list and shows it in a
 * three-column grid. A tap returns the item's class id to the host activity as "classId" and
 * closes it. A failed request, an unreadable body or a failed parse shows the error view, and
 * tapping that view runs the load again.
 */
package com.elmelix.gushi.ui.rhesis.type.theme;

import android.app.Activity;
import android.content.Intent;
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

public class ThemeFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set only after a successful parse; the adapter and the click handler both read from this
     * list.
     */
    private List<ThemeEntity> mData;

    @Override
    protected int getLayoutRes() {
        return R.layout.type_right_fragment;
    }

    @Override
    protected void initHeaderView() {
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // mRootView comes from the base fragment and is passed on, since loadData takes
                // the root view.
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views.
        Call<ResponseBody> call = request.getRhesisType();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an unsuccessful HTTP status, and the resulting
                    // NullPointerException is caught below.
                    String resultString = response.body().string();
                    LogUtil.e(resultString);
                    // The same string is parsed twice: first as the result envelope, then as the
                    // list of themes.
                    ResultEntity resultEntity = parseResult(resultString);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<ThemeEntity>, which erasure would otherwise lose.
                        Type type = new TypeToken<List<ThemeEntity>>() {
                        }.getType();
                        List<ThemeEntity> list = parseData(
                                resultString, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        } else {
                            mData = list;
                            initView();
                        }
                    } else {
                        // A result that is not successful shows the error view with no toast,
                        // unlike the two parse failures.
                        stateLayout.showErrorView();
                    }
                } catch (IOException | NullPointerException e) {
                    // Read failures and a null body both end here, with the error view and a stack
                    // trace but no toast.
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
        // Three columns; for example seven themes fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with a
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // A new adapter is built for each successful load, replacing the previous one.
        ThemeAdapter themeAdapter = new ThemeAdapter(mContext, R.layout.contnet_item,
                mData);
        // Shown in place of the grid when mData is empty.
        themeAdapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(themeAdapter);
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The position indexes mData directly, because the adapter was built from the same
            // list.
            intent.putExtra("classId", mData.get(position).getClassid());
            // The host activity, not this fragment, returns the result and finishes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        });

    }
}
