/*
 * Binds each TypeEntity's name into the tv_content text view of the item layout passed at
 * construction, while the BaseQuickAdapter base creates the view holders.
 */
package com.elmelix.gushi.ui.poetry.type.type;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeEntity, BaseViewHolder> {
    private Context mContext;

    public TypeAdapter(Context context, int layoutId, List<TypeEntity> data) {
        super(layoutId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity item) {
        // Only the name is shown; the id stays in the entity for the click handler.
        helper.setText(R.id.tv_content,item.getName());
    }
}
