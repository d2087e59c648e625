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
    /**
     * Null means no list refresh after render; setOnNotify and direct assignment have the same
     * effect.
     */
    public OnNotify onNotify;

    @Override
    public int getItemViewType() {
        // Must match the type ListAdapter gives NativeExpressADView items.
        return ADType.TYPE_AD_GDT;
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
        // As in CSJAdAdapter, a view still held by another, recycled row is taken from it first,
        // and the view is only attached and rendered when it has no parent.
        if (adView.getParent() != null && adView.getParent() != container) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView.getParent() == null) {
            // Clears any other ad left in a recycled container before this one is added.
            container.removeAllViews();
            container.addView(adView);
            // Runs only when the view is first attached; rebinding a view already in this
            // container does not render it again.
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
