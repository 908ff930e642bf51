/*
 * Connects the six view fields of HomeForumFragment to views in the inflated layout and later
 * clears them. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind sets them all back to null and may be called only once.
 */
package com.pelmevex.app167925.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeForumFragment_ViewBinding implements Unbinder {
  private HomeForumFragment target;

  public HomeForumFragment_ViewBinding(HomeForumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when an id is missing or the view is
    // of another type, so the layout must contain all six ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_top_forum = Utils.findRequiredViewAsType(source, R.id.rl_top_forum, "field 'rl_top_forum'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.img_forum = Utils.findRequiredViewAsType(source, R.id.img_forum, "field 'img_forum'", SimpleDraweeView.class);
    target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeForumFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.rl_top_forum = null;
    target.swipeRefreshLayout = null;
    target.img_forum = null;
    target.tv_forum_name = null;
    target.tv_describe = null;
  }
}
