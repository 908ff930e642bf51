/*
 * Binds the fragment's two views. The constructor looks up the swipe layout and the recycler view
 * in source and throws if either is missing. unbind nulls those fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumListLatestReplyFragment_ViewBinding implements Unbinder {
  private ForumListLatestReplyFragment target;

  public ForumListLatestReplyFragment_ViewBinding(ForumListLatestReplyFragment target,
      View source) {
    this.target = target;

    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumListLatestReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
  }
}
