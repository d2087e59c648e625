/*
 * Binds CollectActivity's title bar and container and routes clicks on its three menu views to
 * onViewClicked. Each listener is ButterKnife's debouncing listener, which drops rapid repeated
 * clicks, so one fast double tap does not start two screens. The three views are kept in fields
 * only so unbind can remove those listeners later. unbind nulls the target first, so a second call
 * throws IllegalStateException.
 */
package com.elmelix.gushi.ui.collect;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    private View tvPoetry;
    private View tvRhesis;
    private View tvBook;

    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        // One local is reused for all three lookups; each view is saved in its own field before
        // its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_poetry, "method 'onViewClicked'");
        tvPoetry = view;
        // All three listeners call the same method with the tapped view, and that method switches
        // on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rhesis, "method 'onViewClicked'");
        tvRhesis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_book, "method 'onViewClicked'");
        tvBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.container = null;

        // The anonymous listeners hold the activity passed to the constructor, so detaching them
        // means the views no longer reach it.
        tvPoetry.setOnClickListener(null);
        tvPoetry = null;
        tvRhesis.setOnClickListener(null);
        tvRhesis = null;
        tvBook.setOnClickListener(null);
        tvBook = null;
    }
}
