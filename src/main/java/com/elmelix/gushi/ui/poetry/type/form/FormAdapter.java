/*
 * Binds each FormEntity's name into the tv_content text view of the item layout passed at
 * construction, while the BaseQuickAdapter base creates the view holders.
 */
package com.elmelix.gushi.ui.poetry.type.form;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

public class FormAdapter extends BaseQuickAdapter<FormEntity, BaseViewHolder> {
    private Context mContext;

    public FormAdapter(Context context, int layoutId, List<FormEntity> data) {
        super(layoutId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FormEntity item) {
        // Only the name is shown; the id stays in the entity for the click handler.
        helper.setText(R.id.tv_content,item.getName());
    }
}
