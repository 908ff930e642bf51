/*
 * Connects AddGroupCheckActivity's annotated fields to the views found by id in the given source
 * view. Clicks on the applicant name and on the reject and agree buttons are routed to the
 * activity's onClick through debouncing listeners. unbind clears every field and every listener it
 * set. It works only once, because the target reference is dropped on the first call.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class AddGroupCheckActivity_ViewBinding implements Unbinder {
  private AddGroupCheckActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View applyNameView;
  private View rejectView;
  private View agreeView;

  public AddGroupCheckActivity_ViewBinding(final AddGroupCheckActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is required, so a layout without this id fails here; the description string names
    // the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_apply_name, "field 'tv_apply_name' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored in the activity's
    // field.
    target.tv_apply_name = Utils.castView(view, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
    applyNameView = view;
    // The debouncing listener drops a repeat click that arrives right after the previous one, so
    // one tap opens one profile or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'onClick'");
    target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_apply_result = Utils.findRequiredViewAsType(source, R.id.tv_apply_result, "field 'tv_apply_result'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupCheckActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_apply_name = null;
    target.tv_group_name = null;
    target.tv_apply_time = null;
    target.tv_apply_reason = null;
    target.btn_back = null;
    target.ll_check = null;
    target.btn_reject = null;
    target.btn_agree = null;
    target.tv_apply_result = null;

    // Removing the listeners releases the anonymous listeners, which hold a reference to the
    // activity.
    applyNameView.setOnClickListener(null);
    applyNameView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
