/*
 * Binds a Pai_WeekorMonthHotWithChooseFragment to its inflated layout. The constructor looks up
 * the recycler view and the tab bar by id and stores them on the fragment, and unbind later sets
 * both back to null. Each binding can be cleared only once.
 */
package com.pelmevex.app167925.fragment;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.MainTabBar.MainTabBar;
import com.pelmevex.app167925.wedgit.QfPullRefreshRecycleView;

public class Pai_WeekorMonthHotWithChooseFragment_ViewBinding implements Unbinder {
  public Pai_WeekorMonthHotWithChooseFragment target;

  @UiThread
  public Pai_WeekorMonthHotWithChooseFragment_ViewBinding(Pai_WeekorMonthHotWithChooseFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if source has no view with this id or the view
    // has another type, so a layout without these ids fails here at bind time.
    target.qfPullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'qfPullRefreshRecycleView'", QfPullRefreshRecycleView.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pai_WeekorMonthHotWithChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qfPullRefreshRecycleView = null;
    target.mainTabBar = null;
  }
}
