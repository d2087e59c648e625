/*
 * Wraps a page's content and shows exactly one state at a time. When inflation finishes, it
 * records the children written in XML as content, then adds the progress, empty and error views.
 * Every show method passes through show, which sets all four states at once, so no two can appear
 * together. Retry on the error view calls the listener set by setOnViewClick, if any.
 */
package com.elmelix.gushi.widget.state_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elmelix.gushi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态布局：包住页面内容，在内容、加载中、空数据、加载失败四种视图之间切换。
 * 失败视图的“重试”按钮回调 OnViewClick.onError()。
 */
public class StateLayout extends FrameLayout {

    /**
     * 布局文件里写在 StateLayout 中的子视图
     */
    private final List<View> contentViews = new ArrayList<>();
    /**
     * Inflated once in onFinishInflate; the show methods assume inflation has finished.
     */
    private View progressView;
    private View emptyView;
    private View errorView;

    private OnViewClick onViewClick;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children are recorded before the state views are added, so the state views are
        // never treated as content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so that each one is added exactly once by the addView calls
        // below.
        progressView = inflater.inflate(R.layout.state_layout_progress, this, false);
        emptyView = inflater.inflate(R.layout.state_layout_empty, this, false);
        errorView = inflater.inflate(R.layout.state_layout_error, this, false);
        errorView.findViewById(R.id.state_layout_retry).setOnClickListener(v -> {
            // Retry does nothing when no listener is set, or when it has been set back to null.
            if (onViewClick != null) {
                onViewClick.onError();
            }
        });
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        // Content is visible at first; a page calls showProgressView itself when it starts
        // loading.
        showContentView();
    }

    public void showContentView() {
        show(null);
    }

    public void showProgressView() {
        show(progressView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    /**
     * 只显示 stateView；为 null 时显示内容
     */
    private void show(View stateView) {
        for (View view : contentViews) {
            // Every content child gets the same visibility, so a page with several children
            // switches them together.
            view.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
        }
        // The views are compared by identity; passing null matches none of them and hides all
        // three.
        progressView.setVisibility(stateView == progressView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(stateView == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(stateView == errorView ? View.VISIBLE : View.GONE);
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClick {
        /**
         * 失败视图里点了“重试”
         */
        void onError();
    }
}
