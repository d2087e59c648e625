/*
 * Adapter for the chapter groups. Each row sets its heading and then builds a fresh 4-column
 * nested list of that group's chapters, where tapping a chapter opens `BookContentActivity` with
 * that chapter's id and title.
 */
package com.elmelix.gushi.ui.book;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;

import java.util.List;

/**
 * 描述：章节列表的适配器
 */
public class BookChapterListAdapter extends BaseQuickAdapter<BookChapterEntity.MuluBean, BaseViewHolder> {
    private Context mContext;

    public BookChapterListAdapter(Context context, int layoutResId, List<BookChapterEntity.MuluBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChapterEntity.MuluBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // The heading is hidden when the group name equals this literal, and a null name would
        // throw here.
        helper.setGone(R.id.tv_title, item.getName().equals("所有章节"));
        // A new layout manager and adapter are created on every bind, including when a recycled
        // row is reused, so the inner grid always reflects the current item.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        BookChapterAdapter adapter = new BookChapterAdapter(mContext, R.layout.contnet_item, item.getZhangjie());
        adapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(adapter);
        // `position` indexes `item.getZhangjie()`, the same list given to the inner adapter, so
        // the extras match the tapped cell.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(mContext, BookContentActivity.class);
            intent.putExtra("id", item.getZhangjie().get(position).getZid());
            intent.putExtra("name", item.getZhangjie().get(position).getTitle());
            mContext.startActivity(intent);
        });

    }
}
