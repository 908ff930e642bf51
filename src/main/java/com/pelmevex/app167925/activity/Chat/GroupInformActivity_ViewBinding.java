/*
 * Binds GroupInformActivity's toolbar, list and back button fields to views found by id in the
 * source view, failing when one is missing or has the wrong type. unbind clears these fields.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class GroupInformActivity_ViewBinding implements Unbinder {
  private GroupInformActivity target;

  public GroupInformActivity_ViewBinding(GroupInformActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
      target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupInformActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_content = null;
      target.btn_back = null;
  }
}
