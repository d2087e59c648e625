/*
 * Shows each string in the list in the tv_tag view of the layout given by the caller. That layout
 * must contain a tv_tag view, since convert sets the text there for every item.
 */
package com.elmelix.gushi.ui.poetry;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

public class PoetryTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public PoetryTagAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
    }
}
