/*
 * Connects a PaiTagActivity to the views of its layout and later disconnects them. The constructor
 * looks up each view by id inside the given source view and stores it in the matching field of the
 * target, and unbind sets every one of those fields back to null. The activity's fields can only
 * be used between the constructor call and unbind, and unbind may run only once per binder.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app167925.wedgit.TouchWebView;
import ru.noties.scrollable.ScrollableLayout;

public class PaiTagActivity_ViewBinding implements Unbinder {
  /**
   * Kept only to be cleared in unbind; null marks a binder that has already been unbound.
   */
  private PaiTagActivity target;

  /**
   * source is the root view to search. Each lookup throws if the id is missing or the view has a
   * different type, and the quoted field name is what appears in that error, so a broken binding
   * fails here rather than on first use.
   */
  public PaiTagActivity_ViewBinding(PaiTagActivity target, View source) {
    this.target = target;

    // The field named rl_finish is bound to the view with id iv_back, and it must be a
    // RelativeLayout.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'rl_finish'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", TouchWebView.class);
    // Bound with no type check, so view_webview_top is held as a plain View.
    target.view_webview_top = Utils.findRequiredView(source, R.id.view_webview_top, "field 'view_webview_top'");
    target.scrollable_layout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollable_layout'", ScrollableLayout.class);
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.pai_topic_detail = Utils.findRequiredViewAsType(source, R.id.pai_topic_detail, "field 'pai_topic_detail'", LinearLayout.class);
    target.topic_image_bg = Utils.findRequiredViewAsType(source, R.id.topic_image_bg, "field 'topic_image_bg'", SimpleDraweeView.class);
    target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
    target.ivTopicLike = Utils.findRequiredViewAsType(source, R.id.iv_topic_like, "field 'ivTopicLike'", ImageView.class);
    // flPaiLike is bound to the id fl_topic_like.
    target.flPaiLike = Utils.findRequiredViewAsType(source, R.id.fl_topic_like, "field 'flPaiLike'", FrameLayout.class);
    target.tv_topic_participate_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_participate_num, "field 'tv_topic_participate_num'", TextView.class);
    target.ll_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail, "field 'll_topic_detail'", LinearLayout.class);
    target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", SimpleDraweeView.class);
    target.ll_participants = Utils.findRequiredViewAsType(source, R.id.ll_participants, "field 'll_participants'", LinearLayout.class);
    target.sdv_head_one = Utils.findRequiredViewAsType(source, R.id.sdv_head_one, "field 'sdv_head_one'", SimpleDraweeView.class);
    target.sdv_head_two = Utils.findRequiredViewAsType(source, R.id.sdv_head_two, "field 'sdv_head_two'", SimpleDraweeView.class);
    // The field name and the id are spelled sdv_head_thress in both places, so a rename must
    // change both together.
    target.sdv_head_thress = Utils.findRequiredViewAsType(source, R.id.sdv_head_thress, "field 'sdv_head_thress'", SimpleDraweeView.class);
    target.sdv_head_four = Utils.findRequiredViewAsType(source, R.id.sdv_head_four, "field 'sdv_head_four'", SimpleDraweeView.class);
    target.sdv_head_five = Utils.findRequiredViewAsType(source, R.id.sdv_head_five, "field 'sdv_head_five'", SimpleDraweeView.class);
    target.tv_participants_num = Utils.findRequiredViewAsType(source, R.id.tv_participants_num, "field 'tv_participants_num'", TextView.class);
    target.ll_view_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_view_topic_detail, "field 'll_view_topic_detail'", LinearLayout.class);
    target.tip_arrow = Utils.findRequiredViewAsType(source, R.id.tip_arrow, "field 'tip_arrow'", SimpleDraweeView.class);
    target.tv_view_operate = Utils.findRequiredViewAsType(source, R.id.tv_view_operate, "field 'tv_view_operate'", TextView.class);
    // icon_pai_photo is bound to the id icon_pai_topic_tag_photo, a FloatingActionButton.
    target.icon_pai_photo = Utils.findRequiredViewAsType(source, R.id.icon_pai_topic_tag_photo, "field 'icon_pai_photo'", FloatingActionButton.class);
    // rl_top_doubletap is bound to the id rl_top_doubletap_top.
    target.rl_top_doubletap = Utils.findRequiredViewAsType(source, R.id.rl_top_doubletap_top, "field 'rl_top_doubletap'", DoubleTapRelativeLayout.class);
    target.smvGroupHead = Utils.findRequiredViewAsType(source, R.id.sdv_group_head, "field 'smvGroupHead'", SimpleDraweeView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_desc, "field 'tvGroupDesc'", TextView.class);
    target.tvFill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tvFill'", TextView.class);
    target.ivJoinGroup = Utils.findRequiredViewAsType(source, R.id.iv_join_group, "field 'ivJoinGroup'", ImageView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    // Both the field and the id are named toolbar here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PaiTagActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binder no longer holds the
    // activity.
    this.target = null;

    // Clears the same fields the constructor set, in the same order, so the activity keeps no view
    // references after unbind.
    target.rl_finish = null;
    target.rl_share = null;
    target.webview = null;
    target.view_webview_top = null;
    target.scrollable_layout = null;
    target.top_view = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.swiperefreshlayout = null;
    target.pai_topic_detail = null;
    target.topic_image_bg = null;
    target.tv_topic_title = null;
    target.ivTopicLike = null;
    target.flPaiLike = null;
    target.tv_topic_participate_num = null;
    target.ll_topic_detail = null;
    target.img_author = null;
    target.ll_participants = null;
    target.sdv_head_one = null;
    target.sdv_head_two = null;
    target.sdv_head_thress = null;
    target.sdv_head_four = null;
    target.sdv_head_five = null;
    target.tv_participants_num = null;
    target.ll_view_topic_detail = null;
    target.tip_arrow = null;
    target.tv_view_operate = null;
    target.icon_pai_photo = null;
    target.rl_top_doubletap = null;
    target.smvGroupHead = null;
    target.tvGroupName = null;
    target.tvGroupDesc = null;
    target.tvFill = null;
    target.ivJoinGroup = null;
    target.llChat = null;
    target.toolbar = null;
  }
}
