/*
 * Connects ViewHistoryActivity's four annotated fields to views found by id in the given source
 * view. The toolbar field is bound to the tool_bar id. No click listeners are set here, because
 * the activity registers its own. unbind only nulls the fields, and a second call throws because
 * the target has already been cleared.
 */
package com.pelmevex.app167925.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ViewHistoryActivity_ViewBinding implements Unbinder {
  private ViewHistoryActivity target;

  public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ViewHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.rl_clear_msg = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
