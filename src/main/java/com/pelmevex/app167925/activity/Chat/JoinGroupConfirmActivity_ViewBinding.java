/*
 * Connects JoinGroupConfirmActivity's annotated view fields to the views with the matching ids
 * under a root view, and clears those fields again on unbind.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class JoinGroupConfirmActivity_ViewBinding implements Unbinder {
  private JoinGroupConfirmActivity target;

  /**
   * Each lookup fails with an exception that names the field when its id is missing from the
   * layout or the view has another type, so the layout and the field types have to stay in step.
   */
  public JoinGroupConfirmActivity_ViewBinding(JoinGroupConfirmActivity target, View view) {
    this.target = target;

    target.sdvGroup = Utils.findRequiredViewAsType(view, R.id.sdv_group, "field 'sdvGroup'", SimpleDraweeView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupDes = Utils.findRequiredViewAsType(view, R.id.tv_group_des, "field 'tvGroupDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JoinGroupConfirmActivity target = this.target;
    // unbind may run only once; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call is caught by the
    // check above.
    this.target = null;

    target.sdvGroup = null;
    target.tvGroupName = null;
    target.tvGroupDes = null;
    target.tvNum = null;
    target.btnJoin = null;
    target.toolbar = null;
    target.btnBack = null;
  }
}
