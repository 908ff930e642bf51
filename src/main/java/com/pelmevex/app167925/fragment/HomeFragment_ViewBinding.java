/*
 * Fifteen views are looked up by id and cast to each field's type, several of them the app's own
 * double-tap and pager widgets, so the layout must declare those exact classes. The constructor
 * binds them in one pass; unbind() drops the target first and then nulls the same fifteen fields,
 * so the fragment holds no views after its own view is gone.
 */
package com.pelmevex.app167925.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app167925.wedgit.DoubleTapTextView;
import com.pelmevex.app167925.wedgit.NoHScrollFixedViewPager;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

/** Binds the home screen's views into HomeFragment; unbind() clears them again. */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is what marks the bindings as
   * already cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Lookups run in order and each throws if its view is missing, leaving any fields before it
    // already assigned.
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.tv_hometitle = Utils.findRequiredViewAsType(source, R.id.tv_hometitle, "field 'tv_hometitle'", DoubleTapTextView.class);
    target.imv_title = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imv_title'", DoubleTapSimpleDraweeView.class);
    target.imv_search = Utils.findRequiredViewAsType(source, R.id.imv_search, "field 'imv_search'", SimpleDraweeView.class);
    target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", SimpleDraweeView.class);
    target.imv_weather = Utils.findRequiredViewAsType(source, R.id.imv_weather, "field 'imv_weather'", SimpleDraweeView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.crossButton = Utils.findRequiredViewAsType(source, R.id.crossButton, "field 'crossButton'", CrossAnimationButton.class);
    // The view at this id must be a NoHScrollFixedViewPager, not a plain ViewPager, or the cast
    // throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rl_channel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rl_channel'", RelativeLayout.class);
    target.rlTabRight = Utils.findRequiredViewAsType(source, R.id.rlTabRight, "field 'rlTabRight'", FrameLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first means a second call throws at the next check.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a view added there must be added to this
    // list too, or the fragment keeps it after unbind.
    target.btn_edit = null;
    target.tv_hometitle = null;
    target.imv_title = null;
    target.imv_search = null;
    target.sdv_icon = null;
    target.imv_weather = null;
    target.tool_bar = null;
    target.crossButton = null;
    target.viewPager = null;
    target.tv_msg = null;
    target.rl_channel = null;
    target.rlTabRight = null;
    target.rlTab = null;
    target.tabLayout = null;
    target.tv_recommend = null;
  }
}
