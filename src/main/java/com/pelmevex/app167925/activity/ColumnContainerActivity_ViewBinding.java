/*
 * Assigns ColumnContainerActivity's toolbar and title fields from views found by id under a source
 * view, and nulls them on unbind. findRequiredViewAsType throws if either view is absent or of
 * another type.
 */
package com.pelmevex.app167925.activity;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class ColumnContainerActivity_ViewBinding implements Unbinder {
  public ColumnContainerActivity target;

  @UiThread
  public ColumnContainerActivity_ViewBinding(ColumnContainerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContainerActivity target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar_title = null;
  }
}
