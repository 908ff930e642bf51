/*
 * Looks up the six views that ForumDetailActivity declares with @BindView and assigns them to its
 * fields, then sets those fields back to null on unbind. findRequiredViewAsType throws when an id
 * is missing or the view has another type, and the quoted field name identifies the field in that
 * error.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ForumDetailActivity_ViewBinding implements Unbinder {
  private ForumDetailActivity target;

  public ForumDetailActivity_ViewBinding(ForumDetailActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.forumdetail_imv_publish = Utils.findRequiredViewAsType(source, R.id.forumdetail_imv_publish, "field 'forumdetail_imv_publish'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.forumdetail_recyclerView_tiezi, "field 'recyclerView'", RecyclerView.class);
    target.forumdetail_swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.forumdetail_swiperefreshlayout, "field 'forumdetail_swiperefreshlayout'", SwipeRefreshLayout.class);
    target.forumdetail_tv_forum_name = Utils.findRequiredViewAsType(source, R.id.forumdetail_tv_forum_name, "field 'forumdetail_tv_forum_name'", TextView.class);
    target.forumdetail_toolbar = Utils.findRequiredViewAsType(source, R.id.forumdetail_toolbar, "field 'forumdetail_toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ForumDetailActivity target = this.target;
    // Unbinding works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views, so even a partial unbind blocks any later call.
    this.target = null;

    target.rl_finish = null;
    target.forumdetail_imv_publish = null;
    target.recyclerView = null;
    target.forumdetail_swiperefreshlayout = null;
    target.forumdetail_tv_forum_name = null;
    target.forumdetail_toolbar = null;
  }
}
