/*
 * Binds each ThemeEntity to one grid item by putting its class name into tv_content; the item
 * layout id is chosen by the caller.
 */
package com.elmelix.gushi.ui.rhesis.type.theme;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<ThemeEntity, BaseViewHolder> {

    private Context mContext;

    public ThemeAdapter(Context context, int layoutResId, List<ThemeEntity> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeEntity item) {
        // Only the name is shown; the class id is read by ThemeFragment's item click handler.
        helper.setText(R.id.tv_content, item.getClassname());
    }
}
