/*
 * Adapter that shows each chapter's title in the chapter grid inside one group row of
 * `BookChapterListAdapter`.
 */
package com.elmelix.gushi.ui.book;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

/**
 * 描述：章节的适配器
 */
public class BookChapterAdapter extends BaseQuickAdapter<BookChapterEntity.MuluBean.ZhangjieBean, BaseViewHolder> {
    private Context mContext;

    public BookChapterAdapter(Context context, int layoutResId, List<BookChapterEntity.MuluBean.ZhangjieBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Called for each bound position; it only sets the text, so the click handling comes from
     * whoever creates this adapter.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookChapterEntity.MuluBean.ZhangjieBean item) {
        helper.setText(R.id.tv_content,item.getTitle());

    }
}
