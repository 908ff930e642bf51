/*
 * Binds SetBakNameActivity's four view fields by id from the root view. It gives tv_finish and
 * rl_cancel debounced click listeners that call target.onClick. Those two views are kept so that
 * unbind can detach the listeners after nulling the fields.
 */
package com.pelmevex.app167925.activity.My;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class SetBakNameActivity_ViewBinding implements Unbinder {
  private SetBakNameActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvFinishView;

  private View rlCancelView;

  public SetBakNameActivity_ViewBinding(SetBakNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_bak_name = Utils.findRequiredViewAsType(source, R.id.et_bak_name, "field 'et_bak_name'", EditText.class);
    // Found once and then cast, so the same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    tvFinishView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'onClick'");
    target.rl_cancel = Utils.castView(view, R.id.rl_cancel, "field 'rl_cancel'", TextView.class);
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bak_name_toolbar = Utils.findRequiredViewAsType(source, R.id.bak_name_toolbar, "field 'bak_name_toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SetBakNameActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_bak_name = null;
    target.tv_finish = null;
    target.rl_cancel = null;
    target.bak_name_toolbar = null;

    // The listeners capture target, so removing them drops the views' references to the activity.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
  }
}
