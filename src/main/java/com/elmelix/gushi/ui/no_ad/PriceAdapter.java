package com.elmelix.gushi.ui.no_ad;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

/**
 * One ad-free plan per row: its name, price and plan text; the tv_store button is a child click
 * the activity handles.
 */
public class PriceAdapter extends BaseQuickAdapter<PriceEntity, BaseViewHolder> {

    /**
     * The row layout must contain tv_name, tv_price and tv_plan.
     */
    public PriceAdapter(int layoutResId, List<PriceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PriceEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        // jiage is shown as given after a yuan sign, e.g. "12" becomes "￥12".
        holder.setText(R.id.tv_price, "￥" + item.getJiage());
        // fangan may be missing from the reply, so the plan text is left empty then.
        holder.setText(R.id.tv_plan, item.getFangan() == null ? "" : item.getFangan().getSpmiaoshu());
    }
}
