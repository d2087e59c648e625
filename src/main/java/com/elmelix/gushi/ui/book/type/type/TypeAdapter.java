/*
 * Grid adapter that fills the tv_content text of each item with the TypeEntity's class name; the
 * item layout id and data list come from the caller.
 */
package com.elmelix.gushi.ui.book.type.type;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeEntity, BaseViewHolder> {
    private Context mContext;

    public TypeAdapter(Context context, int layoutResId, List<TypeEntity> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeEntity item) {
        // The list given to the constructor is shown as-is, so position here matches the index in
        // the caller's list.
        holder.setText(R.id.tv_content, item.getClassname());
    }
}
