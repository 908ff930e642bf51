/*
 * Binds RegistFillCodeActivity to its layout. The constructor finds five views by id, casts them
 * into the activity's fields, and routes clicks on tv_time, regist_commit and rl_finish to the
 * activity's single onClick; rl_finish gets only a listener and no field. The three clicked views
 * are kept in private fields so unbind can detach their listeners after clearing the activity's
 * references, and unbind throws if called a second time.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;

public class RegistFillCodeActivity_ViewBinding implements Unbinder {
  private RegistFillCodeActivity target;

  /**
   * Held only so unbind can remove the listener set on it; the same holds for the two fields
   * below.
   */
  private View timeView;

  private View registCommitView;

  private View finishView;

  public RegistFillCodeActivity_ViewBinding(final RegistFillCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener. The message names both, so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_commit, "field 'regist_commit' and method 'onClick'");
    target.regist_commit = Utils.castView(view, R.id.regist_commit, "field 'regist_commit'", VariableStateButton.class);
    registCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", WarningView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegistFillCodeActivity target = this.target;
    // Clearing target first means any second call throws here, before touching views whose fields
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sms_code = null;
    target.tv_time = null;
    target.regist_commit = null;
    target.mWarningView = null;
    target.tv_phone = null;

    timeView.setOnClickListener(null);
    timeView = null;
    registCommitView.setOnClickListener(null);
    registCommitView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
