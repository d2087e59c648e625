package com.elmelix.gushi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.elmelix.gushi.request.Request;
import com.elmelix.gushi.request.RetrofitUtil;

import java.util.List;

/**
 * 页面基类：设置布局、绑定控件，然后依次调用 initHeaderView() 和 loadData()；
 * initView() 和 setData() 由子类自己在合适的时候调用。
 */
public abstract class BaseActivity extends SuperActivity {

    /**
     * The field initializer runs while the object is being constructed, so each screen gets its
     * API interface from RetrofitUtil before onCreate starts.
     */
    protected Request request = RetrofitUtil.getRequest();

    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutRes());
        // Binding has to come after setContentView because ButterKnife looks views up in the
        // inflated layout. Before this line every bound field is still null, so initHeaderView and
        // loadData can only rely on them because they run afterwards.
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

    /**
     * After a recreation the fragment manager brings back the fragments tagged with their position
     * in the list; they take the place of the new ones, hidden until shown, so that none is added
     * twice.
     */
    protected void useRestoredFragments(List<Fragment> fragmentList) {
        // All the hides go into one transaction, which is committed once after the loop, even when
        // no fragment was restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            // The tag is the index as text, so position 2 looks for the tag "2". When no fragment
            // carries that tag, slot i keeps the new fragment that the caller passed in.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragmentList.set(i, restored);
                transaction.hide(restored);
            }
        }
        transaction.commit();
    }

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
        // This uses the decor view's window token, so the keyboard closes no matter which view in
        // this window has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
