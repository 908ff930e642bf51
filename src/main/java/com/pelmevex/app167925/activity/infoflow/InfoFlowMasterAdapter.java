/*
 * Lists recommended users with a name, an avatar and a follow icon. Binding stores each item as
 * its icon's tag and wires two listeners. A row tap navigates with jumpByDirect. An icon tap opens
 * LoginActivity for a logged-out user, or calls followUser for an item not yet followed.
 * followUser shows one shared progress dialog, sends the request through a MemberApi created on
 * first use, and dismisses the dialog on either outcome. When ret is 0 it marks the item followed
 * and switches the icon, but only if the icon still carries that item as its tag.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流-大咖推荐适配器
 *
 */
public class InfoFlowMasterAdapter extends RecyclerView.Adapter {

    // 上下文
    private Context context;
    // Items的实体类
    private List<InfoFlowMasterEntity.ItemsBean> items;
    // Layout的填充类
    private LayoutInflater inflater;
    /**
     * Created on the first follow and reused afterwards, and both callbacks dismiss it only if it
     * is showing.
     */
    private ProgressDialog progressDialog;

    public InfoFlowMasterAdapter(Context context) {
        this.context = context;
        items = new ArrayList<InfoFlowMasterEntity.ItemsBean>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 1003;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MasterViewHolder viewHolder;
        viewHolder = new MasterViewHolder(inflater.inflate(R.layout.item_master_recommend, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MasterViewHolder viewHolder = (MasterViewHolder) holder;
        final InfoFlowMasterEntity.ItemsBean item = this.items.get(position);

        viewHolder.nameText.setText(item.getUsername());
        viewHolder.avatarView.setImageURI(Uri.parse(item.getAvatar()));
        updateFollowIcon(item.isFollow(), viewHolder.followIcon);
        // The tag records which item this icon currently shows, so the follow callback can tell
        // whether the holder has since been rebound to another row.
        viewHolder.followIcon.setTag(item);

        viewHolder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                if (UserSession.getInstance().isLogin()) {
                    // An already-followed item ignores the tap, so no second follow request is
                    // sent for it.
                    if (!item.isFollow()) {
                        followUser(item.getUser_id(), viewHolder.followIcon, position);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                ResourceUtils.jumpByDirect(context, item.getDirect(),
                        item.getNeed_login());
            }
        });

    }

    /**
     * 更新关注状态图标
     */
    private void updateFollowIcon(boolean isFollow, ImageView followIcon) {
        // The icon is chosen from the flag alone, and this runs on every bind so a recycled icon
        // always matches its item.
        if (!isFollow) {
            followIcon.setImageResource(R.mipmap.icon_info_follow);
        } else {
            followIcon.setImageResource(R.mipmap.icon_info_followed);
        }
    }

    /**
     * 替换当前数据
     *
     * @param items 数据
     */
    public void replaceItems(List<InfoFlowMasterEntity.ItemsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    class MasterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        SimpleDraweeView avatarView;
        ImageView followIcon;
        View rootView;

        public MasterViewHolder(View view) {
            super(view);
            followIcon = (ImageView) view.findViewById(R.id.tv_follow);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            nameText = (TextView) view.findViewById(R.id.tv_title);
            rootView = view;
        }
    }

    /**
     * 关注用户
     */
    private void followUser(int userId, final ImageView followIcon, final int position) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在关注...");
        }
        // The dialog is shown before the request is sent and hidden in both onError and onSuccess,
        // and neither path may drop its dismiss or the dialog stays on screen.
        progressDialog.show();
        // The item is captured now, so the success callback updates this object whatever the
        // holder shows by the time the reply arrives.
        final InfoFlowMasterEntity.ItemsBean item = items.get(position);
        if (request == null) {
            request = new MemberApi<SimpleReplyEntity>();
        }
        // The user id is sent as a string with 1 as the second argument, and getRet on the
        // SimpleReplyEntity reply decides success.
        request.followUser(userId + "", 1,
                new ApiCallback<SimpleReplyEntity>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        super.onSuccess(response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A non-zero ret leaves both the item and the icon unchanged, so the user
                        // can tap again.
                        if (response.getRet() == 0) {
                            // Updating the model item keeps the followed icon after the row is
                            // rebound. The icon is updated only while it is still bound to the
                            // item that was followed.
                            item.setFollow(true);
                            if (followIcon.getTag() == item) {
                                updateFollowIcon(true, followIcon);
                            }
                        }
                    }
                });
    }

    /**
     * 关注处理
     */
    private MemberApi<SimpleReplyEntity> request;


}
