/*
 * Binds each view field of OpenRedPacketDialog to the view with the matching id in the inflated
 * layout, and clears them all on unbind. The constructor must run after the layout is inflated and
 * before the dialog reads any of these fields. Each binding can be unbound only once.
 */
package com.pelmevex.app167925.wedgit.dialog.RedPacketDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.GoldRotationView;

public class OpenRedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a second call.
   */
  private OpenRedPacketDialog target;

  /**
   * Utils.findRequiredViewAsType throws, naming the quoted field, when an id is missing from
   * source or its view is not the requested type. A layout change therefore fails at bind time
   * rather than later inside the dialog's methods.
   */
  public OpenRedPacketDialog_ViewBinding(OpenRedPacketDialog target, View source) {
    this.target = target;

    // llRoot is bound to the rl_root id as a RelativeLayout, even though its name suggests another
    // layout type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'llRoot'", RelativeLayout.class);
    target.imvBg = Utils.findRequiredViewAsType(source, R.id.imv_bg, "field 'imvBg'", ImageView.class);
    target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", GoldRotationView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
    target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.rlEmptyRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_empty_red_packet, "field 'rlEmptyRedPacket'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvDisplayReward = Utils.findRequiredViewAsType(source, R.id.tv_display_reward, "field 'tvDisplayReward'", TextView.class);
    target.tvDisplayRewardContentVirtual = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_virtual, "field 'tvDisplayRewardContentVirtual'", TextView.class);
    target.tvDisplayRewardContentReal = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_real, "field 'tvDisplayRewardContentReal'", TextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRest'", TextView.class);
    target.tvViewList = Utils.findRequiredViewAsType(source, R.id.tv_view_list, "field 'tvViewList'", TextView.class);
    // llViewList is the one LinearLayout here; its click handler in the dialog opens the packet
    // list, while tv_view_list is bound on its own as the hint text.
    target.llViewList = Utils.findRequiredViewAsType(source, R.id.ll_view_list, "field 'llViewList'", LinearLayout.class);
    target.rlDisplayRedPocket = Utils.findRequiredViewAsType(source, R.id.rl_display_red_pocket, "field 'rlDisplayRedPocket'", RelativeLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.imvEmptyClose = Utils.findRequiredViewAsType(source, R.id.imv_empty_close, "field 'imvEmptyClose'", ImageView.class);
    target.tvEmptyRest = Utils.findRequiredViewAsType(source, R.id.tv_empty_rest, "field 'tvEmptyRest'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenRedPacketDialog target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to the view tree; any later use of these
    // fields in OpenRedPacketDialog meets null.
    target.llRoot = null;
    target.imvBg = null;
    target.goldRotationView = null;
    target.tvReward = null;
    target.tvRewardContent = null;
    target.rlOpenRedPacket = null;
    target.tvEmpty = null;
    target.tvEmptyContent = null;
    target.rlEmptyRedPacket = null;
    target.tvTip = null;
    target.tvDisplayReward = null;
    target.tvDisplayRewardContentVirtual = null;
    target.tvDisplayRewardContentReal = null;
    target.tvSponsor = null;
    target.tvNote = null;
    target.scrollview = null;
    target.tvRest = null;
    target.tvViewList = null;
    target.llViewList = null;
    target.rlDisplayRedPocket = null;
    target.tvShare = null;
    target.imvClose = null;
    target.imvEmptyClose = null;
    target.tvEmptyRest = null;
    target.tvSource = null;
  }
}
