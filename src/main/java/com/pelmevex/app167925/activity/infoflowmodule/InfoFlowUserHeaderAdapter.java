/*
 * Shows a single user header row in the information flow, filled from one InfoFlowUserHeaderEntity
 * and the login state that UserManager reports at bind time. When logged in, it shows the avatar
 * with badges, the name, the signature or a placeholder tip, and the level tags. When logged out,
 * it shows a fixed resource avatar, the name or a login prompt, and hides the level tags. Tapping
 * the row opens the login screen for guests and the entity's direct target otherwise. setEntity
 * and setSignature refresh the row through notifyDataSetChanged.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import com.pelmevex.app167925.wedgit.LayerIconsAvatar;
import com.pelmevex.app167925.wedgit.UserLevelLayout;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.util.UserManager;
import com.pelmevex.app167925.util.CommonUtils;
/**
 * 信息流中添加的用户头部的适配器
 */
public class InfoFlowUserHeaderAdapter extends QfModuleAdapter<InfoFlowUserHeaderEntity, InfoFlowUserHeaderAdapter.UserHeaderViewHolder> {

    public Context context;

    /**
     * Set to 1 in the constructor, so the module contributes one row unless this public field is
     * changed.
     */
    public int itemCount;

    public AdapterHelper adapterHelper;

    public LayoutInflater inflater;

    public InfoFlowUserHeaderEntity entity;

    public InfoFlowUserHeaderAdapter(Context context, InfoFlowUserHeaderEntity entity) {
        this.context = context;
        // A single SimpleAdapterHelper is created here and returned by every onCreateAdapterHelper
        // call.
        adapterHelper = new SimpleAdapterHelper();
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return adapterHelper;
    }

    @NonNull
    @Override
    public UserHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHeaderViewHolder(inflater.inflate(R.layout.item_user_info_header, parent, false));
    }

    @Override
    public void onBindData(@NonNull final UserHeaderViewHolder holder, int position, int offsetPosition) {
        // Login state is read on each bind, so the row must be rebound, for example through
        // setEntity, before it shows a login change.
        if (UserManager.getInstance().isLogin()) {
            // 已登录
            holder.avatarView.setLogin(true);
            holder.avatarView.setAvatarWithBadges(entity.getAvatar(), entity.getBadges());
            holder.nameView.setText(entity.getUsername());
            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getString(R.string.empty_signature_tip));
            }
            holder.levelView.bindTags(entity.getTags());
            holder.levelView.setVisibility(View.VISIBLE);
        } else {
            try {
                // Builds a res URI from the configured package name and a fixed resource number.
                // Any exception while parsing or applying it is printed, and the rest of the bind
                // still runs.
                Uri uri = Uri.parse("res://" + context.getString(R.string.package_name) + "/2131559067");
                holder.avatarView.setUserAvatar(uri);
                holder.avatarView.setLogin(false);
                holder.avatarView.clearBadges();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Even when logged out, a non-empty username or signature in the entity is shown in
            // place of the prompt strings.
            if (!TextUtils.isEmpty(entity.getUsername())) {
                holder.nameView.setText(entity.getUsername());
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.click_for_login));
            }
            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getResources().getString(R.string.login_for_more_operation));
            }
            holder.levelView.setVisibility(View.GONE);
        }

        // 如果未登录，则可以点击头像进行登录
        if (UserManager.getInstance().isLogin() && TextUtils.isEmpty(entity.getDirect())) {
            holder.rootView.setEnabled(false);
        } else {
            holder.rootView.setEnabled(true);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked again at click time instead of reusing the value read at
                // bind time.
                if (!UserManager.getInstance().isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    CommonUtils.openDirect(context, entity.getDirect(), 0);
                }
            }
        });
    }

    @Override
    public InfoFlowUserHeaderEntity getData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for this module's single row.
        return 132;
    }



    /**
     * Replaces the whole entity and redraws, which also picks up any change in login state.
     */
    public void setEntity(InfoFlowUserHeaderEntity entity) {
        this.entity = entity;
        notifyDataSetChanged();
    }

    /**
     * 设置签名内容
     */
    public void setSignature(String signature) {
        // Edits the current entity in place, so entity must be non-null. The whole adapter is
        // redrawn afterwards.
        entity.setSignature(signature);
        notifyDataSetChanged();
    }

    /**
     * Caches the header's subviews, looked up by id in the item_user_info_header layout.
     */
    public static class UserHeaderViewHolder extends RecyclerView.ViewHolder {

        public LayerIconsAvatar avatarView;
        public TextView nameView;
        public UserLevelLayout levelView;
        public TextView signView;
        public ConstraintLayout rootView;

        public UserHeaderViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ca_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            levelView = itemView.findViewById(R.id.user_level);
            signView = itemView.findViewById(R.id.tv_sign);
            rootView = itemView.findViewById(R.id.cl_root);
        }
    }
}
