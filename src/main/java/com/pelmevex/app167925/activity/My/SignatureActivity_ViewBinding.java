/*
 * Binds SignatureActivity's two fields and routes clicks on btn_save and rl_finish to its onClick
 * through DebouncingOnClickListener, which drops a click that follows another too quickly. The
 * constructor keeps both clicked views so unbind can remove their listeners, and unbind throws if
 * called a second time.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View btnSaveView;

  private View rlFinishView;

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.edit_signature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'edit_signature'", EditText.class);
    // One lookup serves both the field and the click binding, so its description names both.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_finish has no field on the activity; only this view reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_signature = null;
    target.btn_save = null;

    // Listeners are cleared so the clicked views no longer hold a reference back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
