/*
 * Binds the views of the forum plate screen into the fields of a ForumPlateActivity and clears
 * them again. The constructor looks up each view by id inside the given root view and assigns it,
 * cast to the declared type, to the matching field on the target. unbind sets the same fields back
 * to null. The constructor needs the activity's layout to be inflated already, and unbind can run
 * only once for each binding.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.AlphaMaskLayout;
import com.pelmevex.app167925.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app167925.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app167925.wedgit.QFSwipeRefreshLayout;

import ru.noties.scrollable.ScrollableLayout;

public class ForumPlateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. After that it is null, which is the state the guard in unbind checks
   * for.
   */
  private ForumPlateActivity target;

  /**
   * Every lookup is a required one. ButterKnife throws if the id is missing from source or the
   * view is not of the given class, and the quoted field description goes into that error message.
   */
  public ForumPlateActivity_ViewBinding(ForumPlateActivity target, View source) {
    this.target = target;

    target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.imv_filter = Utils.findRequiredViewAsType(source, R.id.imv_filter, "field 'imv_filter'", ImageView.class);
    target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    target.rl_toolbar = Utils
        .findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", DoubleTapRelativeLayout.class);
    target.iv_publish = Utils
        .findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
    target.aml_layout = Utils
        .findRequiredViewAsType(source, R.id.aml_layout, "field 'aml_layout'", AlphaMaskLayout.class);
    target.iv_forward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tabLayout = Utils
        .findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoHScrollFixedViewPager.class);
    target.scrollable_layout = Utils
        .findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollable_layout'",
            ScrollableLayout.class);
    target.srf_refresh = Utils
        .findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", QFSwipeRefreshLayout.class);
    target.icon_share = Utils
        .findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be nulled first. A second call then sees
    // null and throws, instead of clearing an activity that was already released.
    ForumPlateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each field bound in the constructor is nulled here so the activity stops holding its views.
    // A field added to the constructor needs a matching line here.
    target.tv_forum_name = null;
    target.toolbar = null;
    target.rl_finish = null;
    target.imv_filter = null;
    target.imv_collect = null;
    target.rl_toolbar = null;
    target.iv_publish = null;
    target.aml_layout = null;
    target.iv_forward = null;
    target.rv_content = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.scrollable_layout = null;
    target.srf_refresh = null;
    target.icon_share = null;
  }
}
