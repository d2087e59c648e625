/*
 * Connects PoetryFragment to its layout. The constructor looks up five views in the inflated
 * source and stores them in the fragment's fields. It then finds thirteen clickable views and
 * gives each one a debouncing listener that forwards the click to onViewClicked, keeping each view
 * in a field here so unbind can detach its listener later. unbind may run only once per instance;
 * it clears the fragment's fields and the listeners so the views no longer reach the fragment.
 */
package com.elmelix.gushi.ui.poetry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;

public class PoetryFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private PoetryFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; the fragment never sees
     * these fields.
     */
    private View imgTypeView;
    private View tvSearchView;
    private View tvCancelView;
    private View imgRefreshView;
    private View tvType1View;
    private View tvType2View;
    private View tvType3View;
    private View tvType4View;
    private View tvType5View;
    private View tvType6View;
    private View tvType7View;
    private View tvType8View;
    private View tvType9View;

    /**
     * source is the root of the inflated layout. Every id below must exist under it, or
     * construction stops with an exception.
     */
    public PoetryFragment_ViewBinding(final PoetryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and its message uses the quoted description.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        target.tvBannerContent = Utils.findRequiredViewAsType(source, R.id.tv_banner_content, "field 'tvBannerContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        // A single local is reused for each clickable view before being copied into that view's
        // field.
        View view;
        // The description names the method the click goes to and appears in the error if the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.img_type, "method 'onViewClicked'");
        imgTypeView = view;
        // DebouncingOnClickListener ignores any click that comes before the previous click's reset
        // has run on the main thread. That gate is shared by all such listeners, so of two quick
        // taps on different buttons only the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, which lets onViewClicked branch on its id.
                target.onViewClicked(p0);
            }
        });
        // The remaining twelve blocks repeat the same steps, each with its own id and field.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onViewClicked'");
        imgRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The nine shortcut views all go to the same handler, and onViewClicked tells them apart
        // by id.
        view = Utils.findRequiredView(source, R.id.tv_type_1, "method 'onViewClicked'");
        tvType1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_2, "method 'onViewClicked'");
        tvType2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_3, "method 'onViewClicked'");
        tvType3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_4, "method 'onViewClicked'");
        tvType4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_5, "method 'onViewClicked'");
        tvType5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_6, "method 'onViewClicked'");
        tvType6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_7, "method 'onViewClicked'");
        tvType7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_8, "method 'onViewClicked'");
        tvType8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // In onViewClicked, tv_type_9 shares the category-screen branch with img_type.
        view = Utils.findRequiredView(source, R.id.tv_type_9, "method 'onViewClicked'");
        tvType9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local so the field can be nulled before cleanup; a later call then
        // sees null and throws.
        PoetryFragment target = this.target;
        // A second unbind throws IllegalStateException rather than clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, fragment code that reads these fields gets null, so it must not run once
        // the bindings are cleared.
        target.etSearch = null;
        target.viewFlipper = null;
        target.tvBannerContent = null;
        target.recyclerView = null;
        target.container = null;

        // Each listener captured target, so removing it before dropping the view stops the
        // released views from reaching the fragment.
        imgTypeView.setOnClickListener(null);
        imgTypeView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        imgRefreshView.setOnClickListener(null);
        imgRefreshView = null;
        tvType1View.setOnClickListener(null);
        tvType1View = null;
        tvType2View.setOnClickListener(null);
        tvType2View = null;
        tvType3View.setOnClickListener(null);
        tvType3View = null;
        tvType4View.setOnClickListener(null);
        tvType4View = null;
        tvType5View.setOnClickListener(null);
        tvType5View = null;
        tvType6View.setOnClickListener(null);
        tvType6View = null;
        tvType7View.setOnClickListener(null);
        tvType7View = null;
        tvType8View.setOnClickListener(null);
        tvType8View = null;
        // The last pair ends the pattern: all thirteen views stored by the constructor are
        // released.
        tvType9View.setOnClickListener(null);
        tvType9View = null;
    }
}
