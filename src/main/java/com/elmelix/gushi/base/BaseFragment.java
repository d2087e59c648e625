/*
 * Base class for fragments that mirrors BaseActivity. onAttach stores the context. onCreateView
 * inflates the layout without attaching it, binds the views to that root, and runs initHeaderView
 * and then loadData with the root before returning it. The helpers start an activity in three
 * ways: plainly, for a result through the host activity, or with typeName and typeId extras.
 */
package com.elmelix.gushi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.elmelix.gushi.request.Request;
import com.elmelix.gushi.request.RetrofitUtil;

/**
 * Fragment 基类：创建视图时填充布局、绑定控件，然后依次调用 initHeaderView() 和
 * loadData(mRootView)；initView() 和 setData() 由子类自己调用。
 */
public abstract class BaseFragment extends SuperFragment {

    protected Request request = RetrofitUtil.getRequest();

    protected Context mContext;

    /**
     * 填充出来的根布局，onCreateView 之前为 null
     */
    protected View mRootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set here, before onCreateView. The startActivity and showInput helpers
        // depend on it, so they need the fragment to be attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would put it in the container twice.
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        initHeaderView();
        loadData(mRootView);
        return mRootView;
    }

    /**
     * 布局
     */
    protected abstract int getLayoutRes();

    /**
     * 标题栏和监听
     */
    protected abstract void initHeaderView();

    /**
     * 加载数据
     */
    protected abstract void loadData(View view);

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 显示数据
     */
    protected abstract void setData();

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    /**
     * 由宿主 Activity 打开页面并等它返回结果；宿主（MainActivity）把结果转给当前 Fragment
     */
    protected void startActivity(Class<?> clazz, int requestCode) {
        // The activity is started from the host activity rather than from the fragment, so the
        // result arrives in the activity's onActivityResult with the same requestCode.
        // requireActivity throws if the fragment is not attached.
        requireActivity().startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    /**
     * 打开分类列表页，带上分类名和分类 id
     */
    protected void startActivity(Class<?> clazz, String typeName, String typeId) {
        Intent intent = new Intent(mContext, clazz);
        // These keys must match the extra names that the opened activity reads.
        intent.putExtra("typeName", typeName);
        intent.putExtra("typeId", typeId);
        startActivity(intent);
    }

    /**
     * 弹出软键盘
     */
    protected void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
