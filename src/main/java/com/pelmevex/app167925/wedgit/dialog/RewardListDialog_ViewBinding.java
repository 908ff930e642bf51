/*
 * Connects RewardListDialog's recyclerView and swipeRefreshLayout fields to the views with the
 * same ids under a root view, and sets them back to null in unbind.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class RewardListDialog_ViewBinding implements Unbinder {
  private RewardListDialog target;

  public RewardListDialog_ViewBinding(RewardListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so both
    // views must exist in the inflated layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RewardListDialog target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
