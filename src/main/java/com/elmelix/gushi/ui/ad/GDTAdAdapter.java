package com.elmelix.gushi.ui.ad;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elmelix.gushi.R;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 广点通信息流
 * Item provider for NativeExpressADView rows, the GDT counterpart of CSJAdAdapter.
 */
public class GDTAdAdapter extends BaseItemProvider<Object> {
    public OnNotify onNotify;

    @Override
    public int getItemViewType() {
        // Must match the type ListAdapter gives NativeExpressADView items.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FrameLayout container = helper.getView(R.id.container);
        // Items that reach this provider must be NativeExpressADView instances, or this cast throws.
        NativeExpressADView adView = (NativeExpressADView) item;
        // Already shown in this row: nothing to do.
        if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
            return;
        }
        container.removeAllViews();
        // A view that never had a parent is new and is rendered once; a view still held by another
        // (recycled) row is only moved here.
        boolean isNew = adView.getParent() == null;
        if (!isNew) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        if (isNew) {
            adView.render();
            // Refreshing the whole list after render lets the row take the rendered ad's size; it
            // is posted so it does not run inside the current layout pass.
            if (onNotify != null) {
                adView.post(() -> onNotify.onNotify());
            }
        }
    }

    public void setOnNotify(OnNotify onNotify) {
        this.onNotify = onNotify;
    }

    public interface OnNotify {
        void onNotify();
    }
}
