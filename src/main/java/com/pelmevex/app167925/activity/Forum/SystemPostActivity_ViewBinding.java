/*
 * Connects the view fields of SystemPostActivity to their layout views by id and wires the
 * rl_finish view to the activity's onClick. Most fields go through Utils.findRequiredViewAsType,
 * which throws with the quoted field name when a view is missing or is not of the expected class.
 * The constructor does all lookups in one pass. unbind undoes them: it nulls every field and
 * removes the click listener, and it may run only once.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SystemPostActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private SystemPostActivity target;

  /**
   * Kept so unbind can remove the listener it set; the activity has no field for this view.
   */
  private View finishView;

  /**
   * The target is final because the anonymous click listener below captures it.
   */
  public SystemPostActivity_ViewBinding(final SystemPostActivity target, View source) {
    this.target = target;

    target.rl_forum_detail_like = Utils.findRequiredViewAsType(source, R.id.rl_forum_detail_like, "field 'rl_forum_detail_like'", RelativeLayout.class);
    target.imgWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imgWriteComment'", ImageView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
    target.post_share = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'post_share'", RelativeLayout.class);
    target.post_comment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'post_comment'", RelativeLayout.class);
    target.post_zan_num = Utils.findRequiredViewAsType(source, R.id.post_zan_num, "field 'post_zan_num'", TextView.class);
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_reply_num = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tv_reply_num'", TextView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", LinearLayout.class);
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    // The field is named toolbar, but the view id is tool_bar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // Bound as a plain View, so no class check is made for cover.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    // The pull-to-refresh frame comes from the in.srain.cube ptr library, and the check is against
    // that class.
    target.rotate_header_web_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotate_header_web_view_frame'", PtrClassicFrameLayout.class);
    target.imvCollect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imvCollect'", ImageView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.ll_novideo = Utils.findRequiredViewAsType(source, R.id.ll_novideo, "field 'll_novideo'", LinearLayout.class);
    target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
    // The message text names the method, so a missing rl_finish view is reported against onClick.
    View view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and ignores further clicks
    // until it re-enables itself, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the activity's onClick can tell its sources apart by
        // id.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SystemPostActivity target = this.target;
    // Once the target is null, a repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null so the activity keeps no references to its views.
    target.rl_forum_detail_like = null;
    target.imgWriteComment = null;
    target.linBottom = null;
    target.post_share = null;
    target.post_comment = null;
    target.post_zan_num = null;
    target.imvComment = null;
    target.ll_bottom = null;
    target.tv_reply_num = null;
    target.imvLike = null;
    target.rel_root = null;
    target.icon_share = null;
    target.toolbar = null;
    target.progressbar = null;
    target.tvPage = null;
    target.cover = null;
    target.rotate_header_web_view_frame = null;
    target.imvCollect = null;
    target.rlCollect = null;
    target.video_fullView = null;
    target.ll_novideo = null;
    target.imvShareNew = null;
    target.rlRedPacket = null;
    target.imvRedPacket = null;
    target.rlRedPacketHint = null;

    // The listener captures the activity, so it is removed from the view before the reference to
    // that view is dropped.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
