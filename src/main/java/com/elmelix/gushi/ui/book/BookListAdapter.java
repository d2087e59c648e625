/*
 * Renders BookListEntity rows inside a multi-type list and opens BookChapterActivity for the
 * tapped book. getItemViewType returns ADType.TYPE_DATA, which ties this provider to book rows
 * rather than ad rows.
 */
package com.elmelix.gushi.ui.book;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.MyApp;
import com.elmelix.gushi.ui.ad.ADType;

public class BookListAdapter extends BaseItemProvider<Object> {

    private Context mContext;

    public BookListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_list_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        // Any object other than a BookListEntity reaching this provider would throw
        // ClassCastException here and in onClick.
        BookListEntity entity = (BookListEntity) data;
        TextView tvBookName = helper.getView(R.id.tv_book_name);
        ImageView imgBook = helper.getView(R.id.img_book);
        // Every row shows the same local book image.
        Glide.with(MyApp.getContext())
                .load(R.mipmap.book)
                .into(imgBook);
        // Only the book-name text uses the regular-script font; the font is looked up again on
        // each bind.
        tvBookName.setTypeface(ResourcesCompat.getFont(mContext, R.font.regular_script));
        helper.setText(R.id.tv_book_name, entity.getTitle());
        // The title fills both the cover label and the name line.
        helper.setText(R.id.tv_name, entity.getTitle());
        helper.setText(R.id.tv_content, entity.getContext());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        BookListEntity entity = (BookListEntity) data;
        Intent intent = new Intent(mContext, BookChapterActivity.class);
        // The title and bid are passed as the extras "name" and "id".
        intent.putExtra("name", entity.getTitle());
        intent.putExtra("id", entity.getBid());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType() {
        return ADType.TYPE_DATA;
    }
}
