/*
 * Provides the TYPE_DATA row of a multi-type list: it draws a RhesisEntity into rhesis_list_item
 * as its text plus a "——zuozhe  laiyuan" line. On a tap it opens ContentActivity when wid is not
 * "0", otherwise BookChapterActivity when bid is not "0", and otherwise does nothing. Both screens
 * receive the same extras: the text, the chosen id and mid.
 */
package com.elmelix.gushi.ui.rhesis;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.elmelix.gushi.ui.ad.ADType;
import com.elmelix.gushi.ui.book.BookChapterActivity;
import com.elmelix.gushi.ui.poetry.ContentActivity;

public class RhesisListAdapter extends BaseItemProvider<Object> {

    private Context mContext;


    public RhesisListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        // Assumes every item routed to TYPE_DATA is a RhesisEntity; any other object throws
        // ClassCastException.
        RhesisEntity entity = (RhesisEntity) obj;

        helper.setText(R.id.tv_content, entity.getName());
        // With zuozhe "A" and laiyuan "B" this shows "——A  B" with two spaces; a null part appears
        // as "null".
        helper.setText(R.id.tv_author, "——"+entity.getZuozhe()+"  "+entity.getLaiyuan());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object obj, int position) {
        RhesisEntity entity = (RhesisEntity) obj;

        // wid is checked first, so an entity with both wid and bid non-zero opens ContentActivity.
        if (!entity.getWid().equals("0")){
            Intent intent = new Intent(mContext, ContentActivity.class);
            intent.putExtra("rhesis", entity.getName());
            intent.putExtra("id", entity.getWid());
            intent.putExtra("rhesisId", entity.getMid());
            mContext.startActivity(intent);
        }else if (!entity.getBid().equals("0")){
            Intent intent = new Intent(mContext, BookChapterActivity.class);
            intent.putExtra("rhesis", entity.getName());
            intent.putExtra("id", entity.getBid());
            intent.putExtra("rhesisId", entity.getMid());
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemViewType() {
        return ADType.TYPE_DATA;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rhesis_list_item;
    }
}
