/*
 * Builds one multi-type list adapter that mixes content items with two kinds of ad views. The
 * constructor registers a content provider chosen by type, then a GDT and a CSJ ad provider, and
 * getItemType routes each item to a provider by its runtime class. The ad providers call back into
 * the adapter: GDT refreshes the whole list, while CSJ removes its own row.
 */
package com.elmelix.gushi.ui.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.elmelix.gushi.ui.book.BookListAdapter;
import com.elmelix.gushi.ui.poetry.PoetryListAdapter;
import com.elmelix.gushi.ui.rhesis.RhesisListAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class ListAdapter extends BaseProviderMultiAdapter<Object> {

    private Context context;

    public ListAdapter(Context context, List<Object> objectList, int type) {
        super(objectList);
        this.context = context;
        // 0：古诗；1：名句；2：名著
        if (type == 0) {
            addItemProvider(new PoetryListAdapter(context));
        } else if (type == 1) {
            addItemProvider(new RhesisListAdapter(context));
        } else if (type == 2) {
            addItemProvider(new BookListAdapter(context));
        }
        // For any type other than 0, 1 or 2 no content provider is added, but the two ad providers
        // below are added in every case.
        GDTAdAdapter gdtAdAdapter = new GDTAdAdapter();
        gdtAdAdapter.setOnNotify(this::notifyDataSetChanged);
        addItemProvider(gdtAdAdapter);
        CSJAdAdapter csjAdAdapter = new CSJAdAdapter();
        // The CSJ callback removes the row at the given position from the list passed to the
        // constructor, then notifies only that removal so the remaining rows shift without a full
        // refresh.
        csjAdAdapter.setOnNotify(position -> {
            objectList.remove(position);
            notifyItemRemoved(position);
        });
        addItemProvider(csjAdAdapter);
    }

    @Override
    protected int getItemType(List<?> data, int position) {
        // Any item that is neither ad class counts as a content row.
        Object item = data.get(position);
        if(item instanceof NativeExpressADView){
            return ADType.TYPE_AD_GDT;
        }
        if(item instanceof TTNativeExpressAd){
            return ADType.TYPE_AD_CSJ;
        }
        return ADType.TYPE_DATA;
    }
}
