/*
 * Shows four fixed writing forms as a three-column grid in a StateLayout and opens
 * PoetryListActivity with the tapped form's id and name. Unlike its network-backed siblings,
 * loadData builds mData in memory and goes straight to initView and setData. The progress view is
 * therefore replaced by the content view at once.
 */
package com.elmelix.gushi.ui.poetry.type.form;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.ui.poetry.PoetryListActivity;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class FormFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<FormEntity> mData;

    @Override
    protected void initHeaderView() {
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
        // A fresh list on each call keeps a retry from duplicating the four entries; their ids,
        // "1" to "4", are what the click handler sends as formId.
        mData = new ArrayList<>();
        mData.add(new FormEntity("1", "诗", false));
        mData.add(new FormEntity("2", "词", false));
        mData.add(new FormEntity("3", "曲", false));
        mData.add(new FormEntity("4", "文言文", false));
        initView();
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
        FormAdapter formAdapter = new FormAdapter(mContext, R.layout.contnet_item, mData);
        formAdapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(formAdapter);
        // position indexes mData directly, so the adapter's list and mData must keep the same size
        // and order.
        formAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PoetryListActivity.class);
            intent.putExtra("formId", mData.get(position).getXid());
            intent.putExtra("typeName", mData.get(position).getName());
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.type_right_fragment;
    }
}
