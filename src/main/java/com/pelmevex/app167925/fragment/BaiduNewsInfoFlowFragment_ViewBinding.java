/*
 * Binds the fragment's prv_list view into its pullRefreshRecycleView field when created, and
 * clears that field again in unbind.
 */
package com.pelmevex.app167925.fragment;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.QfPullRefreshRecycleView;

public class BaiduNewsInfoFlowFragment_ViewBinding implements Unbinder {
  public BaiduNewsInfoFlowFragment target;

  @UiThread
  public BaiduNewsInfoFlowFragment_ViewBinding(BaiduNewsInfoFlowFragment target, View source) {
    this.target = target;

    target.pullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'pullRefreshRecycleView'", QfPullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduNewsInfoFlowFragment target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshRecycleView = null;
  }
}
