/*
 * Feeds a RecyclerView with a list of picture and video posts followed by one trailing footer row.
 * Posts with state 0 are bound by PaiItemHolder, while any other state uses SendingViewHolder,
 * which shows an upload in progress or a failed upload with edit, delete and resend controls that
 * hand off to PaiPublishActivity, the local database and UpLoadService. The footer mirrors
 * footerState set by the hosting screen, and its retry text posts message 1 to the supplied
 * Handler. The constructor registers the adapter on the application bus so that ReplyInfo events
 * update reply counts. Removals made from inside a row are reported to an optional
 * OnItemRemovedListener with the removed index.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.Pai_NearDynamicActivity;
import com.pelmevex.app167925.activity.infoflow.holder.PaiItemHolder;
import com.pelmevex.app167925.event.ReplyInfo;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.BlacklistHelper;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.video.VideoClickListener;
import com.pelmevex.app167925.video.VideoLongClickListener;
import com.pelmevex.app167925.wedgit.AutoSudokuLinearLayout;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowPaiAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; each value
     * must stay distinct from the other two.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_SENDING = 2;
    private Context context;
    private List<InfoFlowPaiEntity> items;
    private Handler handler;
    /**
     * Footer mode read by onBindViewHolder: 1 shows the progress bar, 2 the no-more text, 3 the
     * retry text. Starting at 1 means the footer shows progress until the host calls
     * setFooterState.
     */
    private int footerState = 1;
    private ProgressDialog progressDialog;
    private android.support.v4.app.FragmentManager fragmentManager;
    private BlacklistHelper blacklistHelper;
    /**
     * One instance is handed to every PaiItemHolder.bindView call, so whatever the holders record
     * in it outlives any single recycled holder.
     */
    private SparseBooleanArray expandedStates;

    /**
     * Receives the index the post had in this adapter's list at the moment it was removed, so a
     * caller keeping a parallel list can drop the same index.
     */
    public interface OnItemRemovedListener {
        void onItemRemoved(int position);
    }

    private OnItemRemovedListener removedListener;

    public InfoFlowPaiAdapter2(Context context, Handler handler, android.support.v4.app.FragmentManager fragmentManager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
        this.handler = handler;
        expandedStates = new SparseBooleanArray();
        this.fragmentManager = fragmentManager;
        // Registering here is what routes ReplyInfo events to onEventMainThread for as long as the
        // adapter stays registered.
        MyApplication.getBus().register(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");
        blacklistHelper = new BlacklistHelper(context);
        loadBlacklist();
    }

    private void loadBlacklist() {
        blacklistHelper.load(new BlacklistHelper.Callback() {
        });
    }

    /**
     * The last position is always the footer, whatever the list holds, so items.get is never
     * called for it. For example, with 3 posts the count is 4 and position 3 is the footer. A post
     * with state 0 gets the normal layout, and a post with any other state (1 sending, 2 failed)
     * gets the sending layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        } else if (items.get(position).getState() == 0) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_SENDING;
        }
    }

    /**
     * One extra slot for the footer, so an empty list still yields a count of 1 and shows only the
     * footer.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The insert position is taken before addAll, and items.size() on the next lines refers to the
     * argument. For example, with 10 posts already present and 5 new ones, positions 10 to 14 are
     * announced as inserted, and the footer moves to 15.
     */
    public void appendItems(List<InfoFlowPaiEntity> items) {
        int pos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(pos, items.size());
    }

    /**
     * If any incoming id matches any id already in the list, the whole batch is dropped, not just
     * the duplicates. Every existing post is compared with every incoming one. Any exception is
     * printed and swallowed, leaving the list unchanged.
     */
    public void prependItems(List<InfoFlowPaiEntity> items) {
        try {
            boolean isRepeat = false;
            for (InfoFlowPaiEntity item : this.items) {
                for (InfoFlowPaiEntity temp : items) {
                    if (temp.getId() == item.getId()) {
                        isRepeat = true;
                    }
                }
            }
            if (isRepeat) {
                return;
            }
            this.items.addAll(0, items);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first post whose upload database id matches is removed. If none match, nothing
     * happens.
     */
    public void removeByUploadId(int uploadItemDbId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUploadItemDBId() == uploadItemDbId) {
                removeItem(i);
                break;
            }
        }
    }

    /**
     * Valid only for positions below the post count. The footer position is past the end of the
     * ArrayList and throws IndexOutOfBoundsException.
     */
    public InfoFlowPaiEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            PaiItemHolder holder = new PaiItemHolder(inflater.inflate(R.layout.item_info_flow_pai, parent, false));
            return holder;
        } else if (viewType == VIEW_TYPE_SENDING) {
            View view = inflater.inflate(R.layout.item_pai_newforumsquare_sending, parent, false);
            // AutoLayout scaling is applied only to the sending layout. The other two layouts are
            // inflated as they are.
            com.zhy.autolayout.utils.AutoUtils.auto(view);// 启用AutoLayout功能
            SendingViewHolder holder = new SendingViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * The footer always sits at getItemCount() - 1, so only that one row is rebound to pick up the
     * new mode.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PaiItemHolder) {
            final PaiItemHolder itemHolder = (PaiItemHolder) holder;
            // The action listener closes over this adapter's list. The blacklist and delete
            // callbacks from a row's dialog edit the shared list directly instead of going through
            // removeItem.
            itemHolder.bindView(context, items.get(position), position, fragmentManager, this, new PaiItemDialog.OnPaiActionListener() {
                @Override
                public void onBlacklisted(int userId) {
                    // Walks backwards so that removing a post does not shift the next unchecked
                    // index. Every post by the blacklisted user goes, which can affect several
                    // scattered rows. That is why a full refresh follows instead of a single
                    // removal notice. The user id is then passed to ChatUtils as a string.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getUser_id() == userId) {
                            items.remove(i);
                        }
                    }
                    notifyDataSetChanged();
                    ChatUtils.addToBlacklist(userId + "");
                }

                @Override
                public void onDeleted(int id) {
                    // Removes only the first post with the given id and animates that single row
                    // out.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId() == id) {
                            int index = i;
                            items.remove(index);
                            notifyItemRemoved(index);
                            // The screen's upload list shares these indices, so it drops the row too.
                            if (removedListener != null) {
                                removedListener.onItemRemoved(index);
                            }
                            break;
                        }
                    }
                }
            }, expandedStates);
            // The top row hides its divider so no separator is drawn above the first post.
            if (position == 0) {
                itemHolder.hideDivider();
            } else {
                itemHolder.showDivider();
            }
        } else if (holder instanceof SendingViewHolder) {
            final SendingViewHolder sendingHolder = (SendingViewHolder) holder;
            final InfoFlowPaiEntity item = items.get(position);
            // In the video case, the first attachment's URL is used as the cover image. A post
            // with a video URL must therefore carry at least one attachment, or get(0) throws.
            if (item.getVideo() != null && !StringUtils.isEmpty(item.getVideo().getUrl())) {
                LogUtil.log("sending cover====>" + item.getAttaches().get(0).getUrl());
                loadCoverImage(sendingHolder.coverImage, item.getAttaches().get(0).getUrl());
                sendingHolder.bindVideo(item.getVideo().getUrl(),
                        item.getAttaches().get(0).getUrl(),
                        item.getVideo().getWidth(), item.getVideo().getHeight());
                sendingHolder.photoLayout.setVisibility(View.GONE);
                sendingHolder.videoRootLayout.setVisibility(View.VISIBLE);
            } else {
                sendingHolder.videoRootLayout.setVisibility(View.GONE);
                // Photo posts hand the whole attachment list to the grid layout. With no
                // attachments the grid is hidden.
                if (item.getAttaches() != null && item.getAttaches().size() != 0) {
                    sendingHolder.photoLayout.setVisibility(View.VISIBLE);
                    LogUtil.d("pai_newforumsquare_adapter", "send failed localImagePath index==0: " + item.getAttaches().get(0).getUrl());
                    sendingHolder.photoLayout.setData(item.getAttaches(), true, context);
                } else {
                    sendingHolder.photoLayout.setVisibility(View.GONE);
                }
            }
            if (position == 0) {
                sendingHolder.divider.setVisibility(View.GONE);
            } else {
                sendingHolder.divider.setVisibility(View.VISIBLE);
            }
            if (item.getVip() == 1) {
                sendingHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                sendingHolder.vipIcon.setVisibility(View.GONE);
            }
            // Prefixing with an empty string turns a null avatar into the text "null" rather than
            // passing null to Uri.parse.
            sendingHolder.headImage.setImageURI(Uri.parse("" + item.getAvatar()));
            sendingHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", item.getUser_id() + "");
                    context.startActivity(intent);
                }
            });
            // State 1 (sending) shows the share area, and state 2 (failed) swaps it for the
            // failure controls. State 0 normally binds through PaiItemHolder, but the branch keeps
            // the layout consistent if such a post is bound here.
            if (item.getState() == 1) {
                sendingHolder.sendFailureLayout.setVisibility(View.GONE);
                sendingHolder.shareRootLayout.setVisibility(View.VISIBLE);
            } else if (item.getState() == 2) {
                sendingHolder.shareRootLayout.setVisibility(View.GONE);
                sendingHolder.sendFailureLayout.setVisibility(View.VISIBLE);
            } else if (item.getState() == 0) {
                sendingHolder.shareRootLayout.setVisibility(View.VISIBLE);
                sendingHolder.sendFailureLayout.setVisibility(View.GONE);
            }
            // Deleting asks for confirmation first. Only the OK button touches files, the database
            // and the list, while Cancel just closes the dialog.
            sendingHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.showInfo("确定删除吗？", "确定", "取消");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                long id = item.getUploadItemDBId();
                                // The row's index is taken now, as rows above may have gone since
                                // it was bound.
                                int index = items.indexOf(item);
                                // If the post is no longer in the list, indexOf gives -1 and get
                                // throws. The catch below then swallows it, so nothing is deleted
                                // and the dialog stays open.
                                InfoFlowPaiEntity entity = items.get(index);
                                if (entity.getVideo() != null) {
                                    String url = entity.getVideo().getUrl();
                                    if (!StringUtils.isEmpty(url)) {
                                        FileUtils.deleteFile(url);
                                        // Removes the thumbnail stored beside the video. For
                                        // example, /x/v.mp4 also deletes /x/v.jpg. Note that
                                        // replace changes every ".mp4" occurrence in the path.
                                        FileUtils.deleteFile(url.replace(".mp4", ".jpg"));
                                    }
                                }
                                // Drops the saved publish record keyed by the upload database id.
                                // DraftService is then told about the change with code 1 and that
                                // id.
                                new com.activeandroid.query.Delete().from(Pai_PublishEntity.class).
                                        where(" id = ? ", id).execute();
                                DraftService.notifyChange(1, id);
                                items.remove(index);
                                notifyDataSetChanged();
                                confirmDialog.dismiss();
                                // The index passed on is the one computed before removal, matching
                                // the parallel list the listener keeps.
                                if (removedListener != null) {
                                    removedListener.onItemRemoved(index);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
            });
            // Reopens the publisher in edit mode with the post's current index and its database id
            // as a string. For video posts it also passes the local path and the dimensions, so
            // the publisher can restore the clip.
            sendingHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("edit_publish_failed_pai", true);
                    intent.putExtra("publish_item_sending_index", items.indexOf(item));
                    intent.putExtra("edit_item_database_id", item.getUploadItemDBId() + "");
                    intent.putExtra("need_start_photo_select_activity", false);
                    if (item.getVideo() != null) {
                        intent.putExtra("path", item.getVideo().getUrl());
                        intent.putExtra("width", item.getVideo().getWidth());
                        intent.putExtra("height", item.getVideo().getHeight());
                    }
                    context.startActivity(intent);
                }
            });
            // Resubmits the saved record to UpLoadService as upload type 3 with the current index.
            // The service is told to compress first unless the video path is empty or already
            // contains "comp". For example, /x/v_comp.mp4 gives upload_after_comp false, and
            // /x/v.mp4 gives true.
            sendingHolder.sendAgainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = items.indexOf(item);
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("upload_entity_id", item.getUploadItemDBId());
                    intent.putExtra("publish_item_sending_index", index);
                    intent.putExtra("usetoken", true);
                    if (item.getVideo() != null) {
                        intent.putExtra("upload_video_path", item.getVideo().getUrl());
                        if (StringUtils.isEmpty(item.getVideo().getUrl()) || item.getVideo().getUrl().contains("comp")) {
                            intent.putExtra("upload_after_comp", false);
                        } else {
                            intent.putExtra("upload_after_comp", true);
                        }
                    }
                    context.startService(intent);
                    // The post is marked as sending and its row is rebound at once, so the failure
                    // controls disappear without waiting for the service to report back.
                    item.setState(1);
                    notifyItemChanged(index);
                }
            });
            sendingHolder.nameText.setText("" + item.getNickname());
            try {
                item.getGender();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Level, title, gender, meet flag and group name and colour are all handed to the
            // custom level view, which decides how to render them.
            sendingHolder.userLevelView.setUserInfo(
                    item.getU_level(),
                    item.getLv_name(),
                    item.getGender(),
                    item.getIs_join_meet(),
                    item.getGroup_name(),
                    item.getGroup_color());
            sendingHolder.timeText.setText("" + item.getCreated_at());
            // The reason text is shown only when the post carries a non-empty reason.
            if (StringUtils.isEmpty(item.getReason())) {
                sendingHolder.reasonText.setVisibility(View.GONE);
            } else {
                sendingHolder.reasonText.setVisibility(View.VISIBLE);
                sendingHolder.reasonText.setText("" + item.getReason());
            }
            // Content goes through TextUtil.formatContent with the post's tags, source module and
            // author id. The final flag set to true is passed as it stands.
            if (StringUtils.isEmpty(item.getContent())) {
                sendingHolder.contentText.setVisibility(View.GONE);
            } else {
                sendingHolder.contentText.setVisibility(View.VISIBLE);
                sendingHolder.contentText.setText(TextUtil.formatContent(context,
                        sendingHolder.contentText, item.getContent(),
                        "" + item.getContent(), true, item.getTags(),
                        item.getModule_from(),item.getUser_id(),true));
            }
            // The address row appears only for posts with an address. Tapping it opens the nearby
            // activity with the post id and the address text.
            if (StringUtils.isEmpty(item.getAddress())) {
                sendingHolder.addressLayout.setVisibility(View.GONE);
            } else {
                sendingHolder.addressLayout.setVisibility(View.VISIBLE);
                sendingHolder.addressText.setText("" + item.getAddress());
                sendingHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Pai_NearDynamicActivity.class);
                        intent.putExtra("side_id", item.getId());
                        intent.putExtra("address", "" + item.getAddress());
                        context.startActivity(intent);
                    }
                });
            }
            // Tapping a sending post only shows a toast, one for state 1 and another for state 2.
            // State 0 does nothing here.
            sendingHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getState() == 1) {
                        Toast.makeText(context, "发布中...", Toast.LENGTH_SHORT).show();
                    } else if (item.getState() == 2) {
                        Toast.makeText(context, "请重新编辑发布...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A footerState outside 1 to 3 matches no case and leaves the three views as they were
            // last bound.
            switch (footerState) {
                case 1:
                    // 加载中
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    // 加载完毕
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // 重新加载
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry text only posts message 1 to the host's Handler. What loading
                    // happens next is up to the host.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Updates one post's like data in memory without notifying the RecyclerView, so the caller
     * must rebind the row. A likeState of 1 puts the current user at the front of the likes,
     * creating the list if it is null, and raises the count, for example from 4 to 5. A likeState
     * of 0 lowers the count and removes the first like by the current user, which requires the
     * likes list to be non-null. Any other value only sets is_liked.
     */
    public void updateLikeState(int likeState, int position) {
        items.get(position).setIs_liked(likeState);
        int likeNum = items.get(position).getLike_num();
        if (likeState == 1) {
            InfoFlowPaiEntity.Like like = new InfoFlowPaiEntity.Like();
            like.setUser_id(UserSession.getInstance().getUid());
            like.setAvatar(UserSession.getInstance().getFaceUrl());
            if (items.get(position).getLikes() == null) {
                ArrayList<InfoFlowPaiEntity.Like> likes = new ArrayList<>();
                items.get(position).setLikes(likes);
            }
            items.get(position).getLikes().add(0, like);
            items.get(position).setLike_num(likeNum + 1);
        } else if (likeState == 0) {
            items.get(position).setLike_num(likeNum - 1);
            for (int i = 0; i < items.get(position).getLikes().size(); i++) {
                if (items.get(position).getLikes().get(i).getUser_id() == UserSession.getInstance().getUid()) {
                    items.get(position).getLikes().remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The full refresh after the removal notice rebinds every row. That way the position each
     * holder captured in its listeners matches the post's new index.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Passing null stops
     * removal reports.
     */
    public void setRemovedListener(OnItemRemovedListener listener) {
        this.removedListener = listener;
    }

    /**
     * Handles reply events from the application bus on the main thread. Only events with a count
     * of 1 have an effect: the reply is appended to the post at the event's index, reply_num goes
     * up by one, and that row is rebound. The index must point to a current post, and its replies
     * list must be non-null.
     */
    public void onEventMainThread(ReplyInfo replyInfo) {
        if (replyInfo.getCount() == 1) {
            items.get(replyInfo.getIndex()).getReplies().add(replyInfo.getReply());
            int replyNum =  items.get(replyInfo.getIndex()).getReply_num()+1;
            items.get(replyInfo.getIndex()).setReply_num(replyNum);
            notifyItemChanged(replyInfo.getIndex());
        }
    }

    /**
     * Holder for items that are being sent or failed to send.
     */
    class SendingViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        View divider;
        TextView nameText;
        TextView timeText;
        TextView reasonText;
        TextView contentText;
        AutoSudokuLinearLayout photoLayout;
        LinearLayout sendFailureLayout;
        LinearLayout sendAgainLayout;
        SimpleDraweeView editButton;
        SimpleDraweeView deleteButton;
        SimpleDraweeView headImage;
        LinearLayout addressLayout;
        TextView addressText;
        ImageView vipIcon;
        UserLevelLayout userLevelView;
        /**
         * Resized by bindVideo to the video's aspect ratio, and shown instead of the photo grid
         * for video posts.
         */
        RelativeLayout videoRootLayout;
        SimpleDraweeView coverImage;
        ImageView playIcon;
        /**
         * Shown while a post is sending, and hidden when the failure controls take its place.
         */
        RelativeLayout shareRootLayout;

        /**
         * All child views are looked up once here, so the bind code reuses them without further
         * searches.
         */
        public SendingViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_root);
            divider = itemView.findViewById(R.id.view_divider);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_head);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            userLevelView = (UserLevelLayout) itemView.findViewById(R.id.level_view);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            photoLayout = (AutoSudokuLinearLayout) itemView.findViewById(R.id.ll_photo);
            sendFailureLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_failure);
            sendAgainLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_again);
            editButton = (SimpleDraweeView) itemView.findViewById(R.id.btn_send_failure_edit);
            deleteButton = (SimpleDraweeView) itemView.findViewById(R.id.btn_send_failure_delete);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            videoRootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_root);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
            playIcon = (ImageView) itemView.findViewById(R.id.imv_play);
            shareRootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_share_root);
        }

        /**
         * Landscape clips, meaning width greater than height, get the long width dimension, and
         * others get the small one. Height keeps the aspect ratio: a 1280x720 clip at a width of
         * 600 gets 600 * 0.5625 = 337 after truncation. Width must be positive for the ratio. The
         * parent must give FrameLayout layout params, or the cast throws.
         */
        public void bindVideo(String path, String cover, int width, int height) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    videoRootLayout.getLayoutParams();
            if (width > height) {
                params.width = (int) ResourceUtils.getDimension(R.dimen.list_video_long_width);
                params.height = (int) ((float) params.width * ((float) height / width));
            } else {
                params.width = (int) ResourceUtils.getDimension(R.dimen.list_video_small_width);
                params.height = (int) ((float) params.width * ((float) height / width));
            }
            videoRootLayout.setLayoutParams(params);
            loadCoverImage(coverImage, cover);
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            // Tap and long-press listeners receive the path, cover and size, so playback and the
            // long-press action use the same clip as the preview.
            coverImage.setOnClickListener(new VideoClickListener(context, path, cover, width, height));
            coverImage.setOnLongClickListener(new VideoLongClickListener(context, path, cover, width, height));
        }
    }

    /**
     * footer
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        TextView againText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        /**
         * Looks up the progress bar, the no-more text and the retry text that onBindViewHolder
         * toggles by footerState.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Requests the image resized to 500x500 to limit decoded size. Passing the view's old
     * controller lets Fresco reuse it when the row is recycled. Prefixing with an empty string
     * turns a null cover into the text "null" instead of passing null to parseUri.
     */
    private void loadCoverImage(SimpleDraweeView mSimpleDraweeView, String cover) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(parseUri("" + cover))
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(500,500)).build();
        mSimpleDraweeView.setController(
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(mSimpleDraweeView.getController())
                .setImageRequest(request).build());
    }

    /**
     * Paths starting with /storage/ or /data/ are treated as local files and become a file URI
     * built from the package name and the path escaped by ImageUtils.escapeHash. Any path
     * containing ".gif" anywhere gets "/format/jpg" appended, which asks the server for a JPEG
     * frame. Everything else is parsed as it is.
     */
    private Uri parseUri(String path) {
        if (path.startsWith("/storage/")
                || path.startsWith("/data/")) {
            return Uri.parse("file://" + context.getPackageName()
                    + "/" + ImageUtils.escapeHash(path));
        } else if (path.contains(".gif")) {
            return Uri.parse(path + "/format/jpg");
        } else {
            return Uri.parse("" + path);
        }
    }

}
