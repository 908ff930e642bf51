/*
 * Binds the friends' circle back row, tab strip and pager into PaiFriendFragment's fields and
 * nulls them on unbind. Binding must happen before initView uses rlBack, tabLayout or viewPager.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pelmevex.app167925.R;

public class PaiFriendFragment_ViewBinding implements Unbinder {
  private PaiFriendFragment target;

  public PaiFriendFragment_ViewBinding(PaiFriendFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type;
    // note the pager id is lower-case viewpager while the tab id is camel-case.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaiFriendFragment target = this.target;
    // unbind is single-use: the first call drops the target and a second one throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
