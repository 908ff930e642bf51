/*
 * Assigns PaiSubscribeActivity's four annotated view fields from a root view and clears them again
 * in unbind, which may run only once.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class PaiSubscribeActivity_ViewBinding implements Unbinder {
  private PaiSubscribeActivity target;

  public PaiSubscribeActivity_ViewBinding(PaiSubscribeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaiSubscribeActivity target = this.target;
    // A repeat unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.subscribe_tabLayout = null;
    target.viewpager = null;
    target.iv_finish = null;
  }
}
