/*
 * View binder for `BookChapterActivity`: the constructors look up each required view by id and
 * assign it to the activity's package-visible fields, and `unbind` clears them again.
 */
package com.elmelix.gushi.ui.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmelix.gushi.R;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

public class BookChapterActivity_ViewBinding implements Unbinder {
  private BookChapterActivity target;

  /**
   * Binds against the window's decor view, so it must be called after the activity's content view
   * is set, or the lookups fail.
   */
  public BookChapterActivity_ViewBinding(BookChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookChapterActivity_ViewBinding(BookChapterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that exception's message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    BookChapterActivity target = this.target;
    // `target` is nulled first, so a second `unbind` call fails fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.stateLayout = null;
  }
}
