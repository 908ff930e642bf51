/*
 * Finds the toolbar, the close and clear RelativeLayouts and the RecyclerView of an
 * UnfollowMessageActivity by id in a source view and stores them in its fields, checking each
 * view's type. A missing id fails the binding. unbind sets those fields back to null.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class UnfollowMessageActivity_ViewBinding implements Unbinder {
  private UnfollowMessageActivity target;

  public UnfollowMessageActivity_ViewBinding(UnfollowMessageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnfollowMessageActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_finish = null;
    target.recyclerView = null;
    target.rl_clear_msg = null;
  }
}
