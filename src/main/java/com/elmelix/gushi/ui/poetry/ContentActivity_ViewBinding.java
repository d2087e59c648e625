/*
 * Connects ContentActivity's view fields to its layout by finding each id under a root view and
 * casting it to the field's type, which fails if an id is absent. It also wires the author title's
 * click to onViewClicked through a debouncing listener. unbind() reverses both steps, and it can
 * be called only once.
 */
package com.elmelix.gushi.ui.poetry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class ContentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind call is detected.
   */
  private ContentActivity target;
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tvAuthorTitleView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set, or the lookups fail.
   */
  public ContentActivity_ViewBinding(ContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(final ContentActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvRhesis = Utils.findRequiredViewAsType(source, R.id.tv_rhesis, "field 'tvRhesis'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_in, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up and cast in two steps, because the same view is both a field and the click source
    // kept in tvAuthorTitleView.
    View view = Utils.findRequiredView(source, R.id.tv_author_title, "field 'tvAuthorTitle' and method 'onViewClicked'");
    target.tvAuthorTitle = Utils.castView(view, R.id.tv_author_title, "field 'tvAuthorTitle'", TextView.class);
    tvAuthorTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ContentActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.titleBar = null;
    target.tvRhesis = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.tvAuthorTitle = null;
    target.tvAuthor = null;
    target.container = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the
    // activity alive.
    tvAuthorTitleView.setOnClickListener(null);
    tvAuthorTitleView = null;
  }
}
