package com.elmelix.gushi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.elmelix.gushi.request.Request;
import com.elmelix.gushi.request.RetrofitUtil;

/**
 * 页面基类：设置布局、绑定控件，然后依次调用 initHeaderView() 和 loadData()；
 * initView() 和 setData() 由子类自己在合适的时候调用。
 */
public abstract class BaseActivity extends SuperActivity {

    protected Request request = RetrofitUtil.getRequest();

    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        initHeaderView();
        loadData();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutRes();

    /**
     * 标题栏和监听
     */
    protected abstract void initHeaderView();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 显示数据
     */
    protected abstract void setData();

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 弹出软键盘
     */
    protected void showInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
