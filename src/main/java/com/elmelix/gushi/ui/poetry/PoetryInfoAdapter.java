/*
 * Renders each ShiyiBean of a poem as a title row and a collapsible body. The item's isChose flag
 * sets whether the row is open, and the body text is parsed as HTML.
 */
package com.elmelix.gushi.ui.poetry;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.elmelix.gushi.util.ScreenUtil;

import java.util.List;

public class PoetryInfoAdapter extends BaseQuickAdapter<ContentEntity.ShiyiBean, BaseViewHolder> {

    /**
     * Context passed in by the caller, used to read drawables and colors for the title row.
     */
    private Context mContext;

    public PoetryInfoAdapter(Context context, int layoutResId, List<ContentEntity.ShiyiBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ShiyiBean item) {
        // Html.fromHtml turns markup in the text into styled spans, so tags are rendered rather
        // than shown literally.
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContext()));
        // setGone hides the body unless isChose is true, so an entry starts collapsed with the
        // down arrow below, and a chosen one is expanded with the up arrow.
        helper.setGone(R.id.tv_content, !item.isChose());
        TextView tvTitle = helper.getView(R.id.tv_title);
        helper.setText(R.id.tv_title, item.getTitle());
        if (!item.isChose()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.arrow_down_blue), null);
            // A collapsed title gets 5 dp of padding on every side, converted to pixels by
            // ScreenUtil, over the light-blue background.
            int padding = ScreenUtil.dp2px(mContext, 5.0F);
            tvTitle.setPadding(padding, padding, padding, padding);
            tvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.little_blue_bg));
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.arrow_up_blue), null);
            int padding = ScreenUtil.dp2px(mContext, 5.0F);
            // An expanded title keeps its vertical padding but drops the horizontal padding, on a
            // white background.
            tvTitle.setPadding(0, padding, 0, padding);
            tvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
