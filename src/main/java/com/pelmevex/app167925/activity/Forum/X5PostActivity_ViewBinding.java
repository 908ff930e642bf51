/*
 * Binds X5PostActivity's views: the constructor looks up each id in source, casts the view to the
 * field's type and assigns it on target, then puts a debouncing click listener on rl_finish that
 * forwards to target.onClick. unbind undoes all of it, nulling every field and removing that
 * listener, and it can succeed only once per binding. The layout given as source must contain
 * every id bound here.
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

/**
 * Binds the thread page's toolbar, web view frame and bottom bar onto the activity, and its back
 * button to onClick. unbind clears them so the views are not held through target.
 */
public class X5PostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target is what makes a second unbind
   * throw.
   */
  private X5PostActivity target;

  /**
   * Kept only so unbind can remove the listener from the rl_finish view.
   */
  private View finishView;

  public X5PostActivity_ViewBinding(final X5PostActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
    // naming the field from the description string in the message.
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.tv_reply_num = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tv_reply_num'", TextView.class);
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.post_comment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'post_comment'", RelativeLayout.class);
    target.imgWriteComment = Utils.findRequiredViewAsType(source, R.id.img_write_comment, "field 'imgWriteComment'", ImageView.class);
    target.rl_forum_detail_like = Utils.findRequiredViewAsType(source, R.id.rl_forum_detail_like, "field 'rl_forum_detail_like'", RelativeLayout.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.post_zan_num = Utils.findRequiredViewAsType(source, R.id.post_zan_num, "field 'post_zan_num'", TextView.class);
    // cover is bound as a plain View, so no cast is checked.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.imvShareNew = Utils.findRequiredViewAsType(source, R.id.imv_share_new, "field 'imvShareNew'", ImageView.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.rlRedPacketHint = Utils.findRequiredViewAsType(source, R.id.rl_red_packet_hint, "field 'rlRedPacketHint'", RelativeLayout.class);
    target.post_share = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'post_share'", RelativeLayout.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linBottom'", LinearLayout.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    target.imvCollect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imvCollect'", ImageView.class);
    target.rotate_header_web_view_frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotate_header_web_view_frame'", PtrClassicFrameLayout.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.ll_novideo = Utils.findRequiredViewAsType(source, R.id.ll_novideo, "field 'll_novideo'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // The description "method 'onClick'" is what the error names if rl_finish is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the rl_finish view, so onClick can tell this click apart by its id.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields below are nulled on the bound
    // activity.
    X5PostActivity target = this.target;
    // A second unbind, or one after the first failed past this point, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still held.
    target.icon_share = null;
    target.tv_reply_num = null;
    target.imvComment = null;
    target.post_comment = null;
    target.imgWriteComment = null;
    target.rl_forum_detail_like = null;
    target.imvLike = null;
    target.post_zan_num = null;
    target.cover = null;
    target.imvShareNew = null;
    target.imvRedPacket = null;
    target.rlRedPacket = null;
    target.rlRedPacketHint = null;
    target.post_share = null;
    target.rel_root = null;
    target.ll_bottom = null;
    target.progressbar = null;
    target.linBottom = null;
    target.rlCollect = null;
    target.imvCollect = null;
    target.rotate_header_web_view_frame = null;
    target.tvPage = null;
    target.video_fullView = null;
    target.ll_novideo = null;
    target.toolbar = null;

    // Removing the listener drops its reference to target before the view itself is released.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
