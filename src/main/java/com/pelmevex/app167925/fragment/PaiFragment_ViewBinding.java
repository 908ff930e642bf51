/*
 * Binds thirty-two views of the pai screen into PaiFragment's fields and clears them in unbind().
 * Most lookups cast to the field's type, but four (the three dividers and the tab holder) use
 * findRequiredView and take whatever view the layout has. Several field names differ from their
 * ids, so a rename must be made on both sides.
 */
package com.pelmevex.app167925.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.CyclePaiViewPager;
import com.pelmevex.app167925.wedgit.DoubleTapTextView;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app167925.wedgit.PaiViewPager;
import ru.noties.scrollable.ScrollableLayout;

public class PaiFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); null means the bindings were already
   * cleared.
   */
  private PaiFragment target;

  /**
   * Each lookup throws when its id is missing or its view is of another class, naming the field;
   * fields bound before that point stay set.
   */
  public PaiFragment_ViewBinding(PaiFragment target, View source) {
    this.target = target;

    // The view at slRoot must be a ScrollableLayout from the ru.noties.scrollable library.
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.slRoot, "field 'slRoot'", ScrollableLayout.class);
    target.paifragment_tool_bar = Utils.findRequiredViewAsType(source, R.id.paifragment_tool_bar, "field 'paifragment_tool_bar'", Toolbar.class);
    // Field tvPai reads id tv_pai; from here on, field and id names often differ in case and
    // underscores.
    target.tvPai = Utils.findRequiredViewAsType(source, R.id.tv_pai, "field 'tvPai'", DoubleTapTextView.class);
    target.tvUploadSize = Utils.findRequiredViewAsType(source, R.id.tv_upload_size, "field 'tvUploadSize'", TextView.class);
    target.imv_pai = Utils.findRequiredViewAsType(source, R.id.imv_pai, "field 'imv_pai'", SimpleDraweeView.class);
    target.sdv_icon_pai = Utils.findRequiredViewAsType(source, R.id.sdv_icon_pai, "field 'sdv_icon_pai'", SimpleDraweeView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Taken as a plain View with no cast, so any view class at this id works.
    target.dividerBlock = Utils.findRequiredView(source, R.id.divider_block, "field 'dividerBlock'");
    target.llRecommendTopic = Utils.findRequiredViewAsType(source, R.id.ll_recommend_topic, "field 'llRecommendTopic'", LinearLayout.class);
    target.dividerRecommend = Utils.findRequiredView(source, R.id.divider_recommend, "field 'dividerRecommend'");
    target.llRecommendHot = Utils.findRequiredViewAsType(source, R.id.ll_recommend_hot, "field 'llRecommendHot'", LinearLayout.class);
    target.dividerTab = Utils.findRequiredView(source, R.id.divider_tab, "field 'dividerTab'");
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The cycling pager and its CircleIndicator are bound as separate views; both are app widgets,
    // so the layout must use those classes.
    target.cycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycle_view_pager, "field 'cycleViewPager'", CyclePaiViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.rlBlockFriend = Utils.findRequiredViewAsType(source, R.id.rl_block_friend, "field 'rlBlockFriend'", RelativeLayout.class);
    target.rl_block_meet = Utils.findRequiredViewAsType(source, R.id.rl_block_meet, "field 'rl_block_meet'", RelativeLayout.class);
    target.rlBlockTopic = Utils.findRequiredViewAsType(source, R.id.rl_block_topic, "field 'rlBlockTopic'", RelativeLayout.class);
    target.rlBlockNearby = Utils.findRequiredViewAsType(source, R.id.rl_block_nearby, "field 'rlBlockNearby'", RelativeLayout.class);
    target.rlBlockTalent = Utils.findRequiredViewAsType(source, R.id.rl_block_talent, "field 'rlBlockTalent'", RelativeLayout.class);
    target.rlRecommendTopicTop = Utils.findRequiredViewAsType(source, R.id.rl_recommend_topic_top, "field 'rlRecommendTopicTop'", RelativeLayout.class);
    // Field rlUpload reads id rl_uppload; the id is matched as spelled here, so it has to stay the
    // same in the layout.
    target.rlUpload = Utils.findRequiredViewAsType(source, R.id.rl_uppload, "field 'rlUpload'", RelativeLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.rlDayHotTop = Utils.findRequiredViewAsType(source, R.id.rl_day_hot_top, "field 'rlDayHotTop'", RelativeLayout.class);
    // Another plain View lookup, like the three dividers.
    target.tabHold = Utils.findRequiredView(source, R.id.tab_hold, "field 'tabHold'");
    // The tab strip is the app's PagerSlidingTabStrip and the pager below it a PaiViewPager, not
    // the support classes.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PaiViewPager.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    // Field imvRedPoint reads id img_red_point and is cast to a plain ImageView.
    target.imvRedPoint = Utils.findRequiredViewAsType(source, R.id.img_red_point, "field 'imvRedPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before any view is cleared, so a repeated call throws at the
    // next check.
    PaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same thirty-two fields set in the constructor; a view added there needs a line
    // here too.
    target.slRoot = null;
    target.paifragment_tool_bar = null;
    target.tvPai = null;
    target.tvUploadSize = null;
    target.imv_pai = null;
    target.sdv_icon_pai = null;
    target.llHeaderContainer = null;
    target.llHeader = null;
    target.swipeRefreshLayout = null;
    target.dividerBlock = null;
    target.llRecommendTopic = null;
    target.dividerRecommend = null;
    target.llRecommendHot = null;
    target.dividerTab = null;
    target.rlAd = null;
    target.cycleViewPager = null;
    target.indicator = null;
    target.llBlock = null;
    target.rlBlockFriend = null;
    target.rl_block_meet = null;
    target.rlBlockTopic = null;
    target.rlBlockNearby = null;
    target.rlBlockTalent = null;
    target.rlRecommendTopicTop = null;
    target.rlUpload = null;
    target.rvTopic = null;
    target.rlDayHotTop = null;
    target.tabHold = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rvHot = null;
    target.imvRedPoint = null;
  }
}
