/*
 * Draws the PoetryEntity rows of a multi-type list and opens ContentActivity with the entry's wid
 * when a row is tapped. It registers under ADType.TYPE_DATA and inflates poetry_list_item. Both
 * convert and onClick cast data to PoetryEntity without checking it, so only PoetryEntity items
 * may be given this view type.
 */
package com.elmelix.gushi.ui.poetry;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.elmelix.gushi.ui.ad.ADType;

public class PoetryListAdapter extends BaseItemProvider<Object> {

    private Context mContext;

    public PoetryListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        PoetryEntity poetryEntity = (PoetryEntity) data;
        helper.setText(R.id.tv_title, poetryEntity.getTitle());
        // The tag line joins getChaodai and getZuozhe with " · ".
        helper.setText(R.id.tv_tag, poetryEntity.getChaodai() + " · " + poetryEntity.getZuozhe());
        helper.setText(R.id.tv_content, poetryEntity.getMiaoshu());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        PoetryEntity poetryEntity = (PoetryEntity) data;
        Intent intent = new Intent(mContext, ContentActivity.class);
        // getWid is passed under the key "id", so ContentActivity must read the same key.
        intent.putExtra("id", poetryEntity.getWid());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter chooses this provider for items whose type is ADType.TYPE_DATA.
        return ADType.TYPE_DATA;
    }

    @Override
    public int getLayoutId() {
        return R.layout.poetry_list_item;
    }
}
