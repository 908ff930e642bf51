/*
 * Binds the close layout and confirm button of PswUpdateSuccessActivity from its layout and clears
 * them on unbind. A second unbind() throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;

public class PswUpdateSuccessActivity_ViewBinding implements Unbinder {
  private PswUpdateSuccessActivity target;

  public PswUpdateSuccessActivity_ViewBinding(PswUpdateSuccessActivity target, View source) {
    this.target = target;

    // rlFinish and btnConfirm are required lookups. If either id is missing from the layout,
    // binding fails and names the quoted field.
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'",
        RelativeLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'",
        VariableStateButton.class);
  }

  @Override
  public void unbind() {
    PswUpdateSuccessActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields are nulled, which makes a repeated unbind() fail the
    // null check.
    this.target = null;

    target.rlFinish = null;
    target.btnConfirm = null;
  }
}
