/*
 * A title bar view that inflates its own layout and exposes setters for its four parts. The left
 * image can show the built-in back arrow or a custom icon. The right image and right text share
 * one click listener.
 */
package com.elmelix.gushi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.gushi.R;

/**
 * 标题栏：左边图片（返回箭头或自定义图标）、中间标题、右边图片或文字。
 * 左右两边默认都不显示，由页面按需打开。
 */
public class TitleBar extends FrameLayout {

    private ImageView imgLeft;
    private TextView tvTitle;
    private ImageView imgRight;
    private TextView tvRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views children of the bar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        imgLeft = findViewById(R.id.title_bar_left_image);
        tvTitle = findViewById(R.id.title_bar_title);
        imgRight = findViewById(R.id.title_bar_right_image);
        tvRight = findViewById(R.id.title_bar_right_text);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * 左边显示返回箭头
     */
    public void isShowBackImageView(boolean isShow) {
        if (isShow) {
            // The arrow is set only when showing; hiding leaves whatever image was there, so a
            // later isShowLeftImageView(true) would show it.
            imgLeft.setImageResource(R.mipmap.title_back);
        }
        imgLeft.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 左边显示图标，图标由 setLeftDrawable 设置
     */
    public void isShowLeftImageView(boolean isShow) {
        // Unlike isShowBackImageView, this keeps the current image, so call setLeftDrawable first.
        imgLeft.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void isShowRightImageView(boolean isShow) {
        imgRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void isShowRightTextView(boolean isShow) {
        tvRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setLeftDrawable(int resId) {
        imgLeft.setImageResource(resId);
    }

    public void setRightDrawable(int resId) {
        imgRight.setImageResource(resId);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        // A hidden view gets no clicks, so this listener acts only while the left image is shown.
        imgLeft.setOnClickListener(listener);
    }

    /**
     * 右边的图片和文字共用一个点击监听
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        // Setting one listener on both right views lets the page handle a tap on either the same
        // way.
        imgRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }
}
