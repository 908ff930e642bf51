/*
 * Attaches the ll_showfile view, looked up by id in a source view, to a ShowNormalFileActivity and
 * sets it back to null on unbind. The lookup is required and fails when the id is absent.
 */
package com.pelmevex.app167925.activity.Chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ShowNormalFileActivity_ViewBinding implements Unbinder {
  private ShowNormalFileActivity target;

  public ShowNormalFileActivity_ViewBinding(ShowNormalFileActivity target, View source) {
    this.target = target;

    target.ll_showfile = Utils.findRequiredView(source,R.id.ll_showfile,"field 'll_showfile'");
  }

  @Override
  public void unbind() {
    ShowNormalFileActivity target = this.target;
    // The target is cleared before the field, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_showfile = null;
  }
}
