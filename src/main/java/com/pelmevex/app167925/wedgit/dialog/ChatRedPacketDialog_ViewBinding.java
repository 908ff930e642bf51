/*
 * Links the views of ChatRedPacketDialog's layout to its package-visible fields and clears them
 * again. The constructor looks up each id under source and casts it to the field's type. unbind
 * sets the same thirteen fields to null and may run only once for each binding object.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatRedPacketDialog_ViewBinding implements Unbinder {
    private ChatRedPacketDialog target;

    public ChatRedPacketDialog_ViewBinding(ChatRedPacketDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from source or belongs to another
        // view type, and its message names the quoted field. A layout change that drops one of
        // these views therefore fails here at bind time, not later at first use.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", ConstraintLayout.class);
        target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.smv_avatar, "field 'smvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWishes = Utils.findRequiredViewAsType(source, R.id.tv_wishes, "field 'tvWishes'", TextView.class);
        target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
        target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", ImageView.class);
        target.llGetMoney = Utils.findRequiredViewAsType(source, R.id.ll_get_money, "field 'llGetMoney'", ConstraintLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvIntoWallet = Utils.findRequiredViewAsType(source, R.id.tv_into_wallet, "field 'tvIntoWallet'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvWishesBig = Utils.findRequiredViewAsType(source, R.id.tv_wishes_big, "field 'tvWishesBig'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChatRedPacketDialog target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;

        // After this, dialog code that reads these fields gets null, so view access must stop once
        // unbound.
        target.ivClose = null;
        target.rlOpenRedPacket = null;
        target.smvAvatar = null;
        target.tvName = null;
        target.tvWishes = null;
        target.tvFailureReason = null;
        target.goldRotationView = null;
        target.llGetMoney = null;
        target.tvMoney = null;
        target.tvIntoWallet = null;
        target.tvDetail = null;
        target.tvWishesBig = null;
        target.rlRoot = null;
    }
}
