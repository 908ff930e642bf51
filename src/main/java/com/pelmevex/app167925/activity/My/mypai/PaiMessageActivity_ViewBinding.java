/*
 * Looks up the four views that PaiMessageActivity needs by id and assigns them to its fields, then
 * sets them to null again on unbind. Each lookup is required and typed, so a missing id or a view
 * of the wrong class throws during construction rather than later.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PaiMessageActivity_ViewBinding implements Unbinder {
  private PaiMessageActivity target;

  public PaiMessageActivity_ViewBinding(PaiMessageActivity target, View source) {
    this.target = target;

    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaiMessageActivity target = this.target;
    // Because the first unbind sets this.target to null before clearing the fields, any later
    // unbind throws here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_clear_msg = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rl_finish = null;
  }
}
