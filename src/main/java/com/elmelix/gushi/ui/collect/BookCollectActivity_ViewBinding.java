/*
 * Connects BookCollectActivity's five bound fields to views in its layout and clears them again.
 * Each lookup throws, naming the field, when the id is missing or the view has another type.
 * unbind nulls its target reference before clearing the fields, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.elmelix.gushi.ui.collect;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookCollectActivity_ViewBinding implements Unbinder {
    private BookCollectActivity target;

    public BookCollectActivity_ViewBinding(BookCollectActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content must
        // already be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    public BookCollectActivity_ViewBinding(BookCollectActivity target, View source) {
        this.target = target;

        // Each field is filled on its own from source, so the order of these lookups has no
        // effect.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BookCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.stateLayout = null;
        target.titleBar = null;
        target.recyclerView = null;
        target.container = null;
    }
}
