/*
 * Lists topics with a follow button and appends one footer row that shows loading, no-more or
 * retry. The caller owns the topics list and a Handler: pages are inserted through addTopics, the
 * footer is switched through setFooterState, and a retry tap posts message 2 on the Handler.
 * Tapping a topic opens PaiTagActivity. Tapping follow while logged in shows a shared progress
 * dialog and calls followTopic; on a zero ret it flips the cached is_follow flag and redraws that
 * row.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Random;

public class PaiNewTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<PaiNewTopicEntity.DataEntity> topics;
    /**
     * Created on the first follow tap and reused; it is dismissed from both the success and error
     * paths of requestFollow.
     */
    private ProgressDialog progressDialog;

    /**
     * Placeholder backgrounds shown behind a topic icon while it loads; one is picked at random on
     * each bind.
     */
    private static final int[] colors = {
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8};

    /**
     * Footer mode read in onBindViewHolder: 1 shows the spinner, 2 the no-more text, 3 the retry
     * text; any other value leaves the views as last set. It starts at 1, so a fresh list shows
     * loading.
     */
    private int footerState = 1;

    public PaiNewTopicAdapter(Context context, List<PaiNewTopicEntity.DataEntity> topics, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 1 (footer); e.g. with 5 topics the count is 6, so
        // position 5 is the footer and 0 to 4 are topics.
        return position + 1 == getItemCount() ?
                1 : 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty topic list yields one row.
        return topics.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a topic row; every other type becomes the footer.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_pai_newtopic, parent, false);
            return new TopicViewHolder(itemView);
        } else {
            View footView = inflater.inflate(R.layout.item_footer, parent, false);
            return new PaiFooterViewHolder(footView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PaiFooterViewHolder) {
            PaiFooterViewHolder footerHolder = (PaiFooterViewHolder) holder;
            //设置背景色
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }

            // Retry is handed to the owner through the Handler with what = 2; the adapter itself
            // reloads nothing.
            footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载
                    handler.sendEmptyMessage(2);
                }
            });

        } else if (holder instanceof TopicViewHolder) {
            try {
                TopicViewHolder topicHolder = (TopicViewHolder) holder;
                // The position maps straight to the list index because the footer always sits
                // after the last topic.
                final PaiNewTopicEntity.DataEntity entry = topics.get(position);
                topicHolder.titleView.setText("" + entry.getName());
                topicHolder.descriptionView.setText("" + entry.getNum_str());
                GenericDraweeHierarchy hierarchy = topicHolder.iconView.getHierarchy();
                Random random = new Random();
                // nextInt(7) returns 0 to 6, so the pick falls among the first seven colors in the
                // array.
                int i = random.nextInt(7);
                hierarchy.setPlaceholderImage(colors[i]);
                topicHolder.iconView.setImageURI(Uri.parse("" + entry.getIcon()));
                topicHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tag id as a string, the current follow flag and this row's
                        // adapter position; setFollowState takes the same position and flag pair.
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", "" + entry.getId());
                        intent.putExtra("pai_follow_topic",entry.getIs_follow());
                        intent.putExtra("pai_new_topic_item_position",position);
                        context.startActivity(intent);

                    }
                });
                // A follow flag of 1 draws the grey outlined "followed" style; any other value
                // draws the blue "follow" style.
                if (entry.getIs_follow() == 1) {
                    topicHolder.followButton.setText("已关注");
                    topicHolder.followButton.setTextColor(context.getResources().getColor(R.color.color_999999_50));
                    topicHolder.followButton.setBackgroundResource(R.drawable.corner_999_50_hollow);
                } else {
                    topicHolder.followButton.setText("关注");
                    topicHolder.followButton.setTextColor(context.getResources().getColor(R.color.color_15bfff));
                    topicHolder.followButton.setBackgroundResource(R.drawable.corner_15b);
                }

                topicHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated quick taps are dropped before any login check or request.
                        if (ResourceUtils.isFastClick()) return;
                        // Logged-out users are sent to the login screen, and no follow request is
                        // made.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (progressDialog == null)
                                progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("正在加载中");
                            progressDialog.show();
                            // The bound position is captured so that the reply toggles the same
                            // list index.
                            requestFollow(entry.getId(), position);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a follow request for the topic id as a string; the server reply, not the tap, decides
     * whether the row changes.
     */
    private void requestFollow(final int topicId, final int position) {
        PostApi2<SimpleReplyEntity> postApi2 = new PostApi2<>();
        postApi2.followTopic(topicId + "", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleReply((SimpleReplyEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int i) {
                super.onError(request, e, i);
                // On error the dialog is closed and the follow flag stays as it was.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            // Closes the dialog, then on ret 0 flips is_follow between 1 and 0 and redraws only
            // that row; e.g. a row at 0 becomes 1 and shows "followed". A non-zero ret leaves the
            // flag unchanged.
            public void handleReply(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (entity.getRet() == 0) {//成功
                    if (topics.get(position).getIs_follow() == 1)
                        topics.get(position).setIs_follow(0);
                    else topics.get(position).setIs_follow(1);
                    notifyItemChanged(position);
                }
            }
        });

    }

    /**
     * startIndex is treated as one-based: startIndex 1 inserts the page at index 0, and startIndex
     * 11 after ten topics appends it just before the footer. Only the inserted range is announced,
     * so existing rows are not rebound.
     */
    public void addTopics(List<PaiNewTopicEntity.DataEntity> newTopics, int startIndex) {
        topics.addAll(startIndex - 1, newTopics);
        notifyItemRangeInserted(startIndex - 1, newTopics.size());
    }

    /**
     * Empties the shared list and redraws everything, leaving only the footer row.
     */
    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets a topic's follow flag to 0 or 1 from outside and redraws just that row; itemPosition is
     * a list index.
     */
    public void setFollowState(int itemPosition, int state) {
        topics.get(itemPosition).setIs_follow(state);//0未关注 1已关注
        notifyItemChanged(itemPosition);
    }

    /**
     * Stores the footer mode and redraws only the last row, which is always the footer.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView titleView;
        TextView descriptionView;
        SimpleDraweeView iconView;
        TextView followButton;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
            followButton = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }

    /**
     * Views of the footer layout; onBindViewHolder toggles which of the three is visible.
     */
    static class PaiFooterViewHolder extends RecyclerView.ViewHolder {

        TextView noMoreText;
        TextView retryText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public PaiFooterViewHolder(View itemView) {
            super(itemView);


            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);

        }
    }
}
