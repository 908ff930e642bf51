/*
 * Connects RewardListAdapter's ranking row holder to its views. ButterKnife.bind in
 * ItemViewHolder's constructor creates this binding for each inflated item_dialog_reward_rank row.
 * The constructor fills the holder's eight view fields by id, and unbind releases them again by
 * setting each one to null.
 */
package com.pelmevex.app167925.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RewardListAdapter.ItemViewHolder target;

    public RewardListAdapter$ItemViewHolder_ViewBinding(RewardListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under its id, or binding stops with an
        // error that names the quoted field. onBindViewHolder then uses these fields without null
        // checks: rank, avatar, name and sign texts, the follow icon and label, the follow button
        // area and the clickable row container.
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.dvHead = Utils.findRequiredViewAsType(source, R.id.dv_head, "field 'dvHead'", SimpleDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
        target.imvFocus = Utils.findRequiredViewAsType(source, R.id.imv_focus, "field 'imvFocus'", ImageView.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
        target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RewardListAdapter.ItemViewHolder target = this.target;
        // Unbind works only once; a repeated call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRank = null;
        target.dvHead = null;
        target.tvNickname = null;
        target.tvRewardContent = null;
        target.imvFocus = null;
        target.tvFocus = null;
        target.llFocus = null;
        target.rlItemContainer = null;
    }
}
