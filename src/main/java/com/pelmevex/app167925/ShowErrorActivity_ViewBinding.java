/*
 * Assigns ShowErrorActivity's three view fields from views found by id under a source view, and
 * nulls them again on unbind. findRequiredViewAsType throws when a view is absent or has the wrong
 * type, so construction fails fast.
 */
package com.pelmevex.app167925;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qianfanyun.qfui.rlayout.RTextView;

public class ShowErrorActivity_ViewBinding implements Unbinder {
  public ShowErrorActivity target;

  @UiThread
  public ShowErrorActivity_ViewBinding(ShowErrorActivity target, View source) {
    this.target = target;

    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", TextView.class);
    target.rvRestart = Utils.findRequiredViewAsType(source, R.id.rv_restart, "field 'rvRestart'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowErrorActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.tvError = null;
    target.tvErrorLocation = null;
    target.rvRestart = null;
  }
}
