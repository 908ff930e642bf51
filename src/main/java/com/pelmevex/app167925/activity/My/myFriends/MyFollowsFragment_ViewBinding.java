/*
 * Assigns the fragment's swipe layout and list by view id in the constructor, with Utils failing
 * if a view is missing or mistyped. unbind sets both fields to null after clearing target, so
 * calling it a second time throws IllegalStateException.
 */
package com.pelmevex.app167925.activity.My.myFriends;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class MyFollowsFragment_ViewBinding implements Unbinder {
  private MyFollowsFragment target;

  public MyFollowsFragment_ViewBinding(MyFollowsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
