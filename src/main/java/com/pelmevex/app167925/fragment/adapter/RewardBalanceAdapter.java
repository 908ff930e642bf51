/*
 * Shows reward balance records followed by one footer row that reports the paging state. Each row
 * shows the avatar, name, date, description, amount and a VIP icon. Tapping a row routes by
 * sourcetype: 1 opens PostActivity with a "tid" extra, 2 opens PaiDetailActivity with an "id"
 * extra, 3 opens sourcelink as a web page, and any other value shows a toast. The caller fills the
 * list through setData or appendData and sets the footer with setFooterState. A tap on the retry
 * footer posts a LOAD_STATE_LOADING message to the handler given to the constructor.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.my.MyRewardBalanceEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RewardBalanceAdapter extends RecyclerView.Adapter {

    private static final String logTag = "x";

    private static final int ITEM_TYPE_NORMAL = 1204;
    private static final int ITEM_TYPE_FOOTER = 1203;

    private static final int LOAD_STATE_LOADING = 1103;
    private static final int LOAD_STATE_NORETRY = 1104;
    private static final int LOAD_STATE_NOMORE = 1105;
    private static final int LOAD_STATE_RETRY = 1106;

    private int footerState = LOAD_STATE_LOADING;

    /**
     * Adapter position i shows rewardList[i]. The footer takes the position right after the last
     * record.
     */
    List<MyRewardBalanceEntity.MyRewardBalanceData> rewardList;
    Context context;

    /**
     * Receives the message sent when the retry footer is tapped.
     */
    Handler handler;
    private int mode;
    private LayoutInflater inflater;

    public RewardBalanceAdapter(Context context, Handler handler, int mode) {
        this.context = context;
        rewardList = new ArrayList<>();
        this.handler = handler;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list yields a count of 1, and that single row
        // is the footer.
        return rewardList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position holds the footer
        if (position < getItemCount() - 1) {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_FOOTER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type is only logged, and null is returned.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                holder = new RewardItemHolder(inflater.inflate(R.layout.item_reward_balance,parent,false));
                break;
            case ITEM_TYPE_FOOTER:
                holder = new RewardFooterHolder(inflater.inflate(R.layout.item_footer,parent,false));
                break;
            default:
                LogUtil.d(logTag,"onCreateViewHolder,no such type");
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardItemHolder) {
            // position is below rewardList.size(), because the footer position never reaches this
            // branch.
            final MyRewardBalanceEntity.MyRewardBalanceData reward = rewardList.get(position);
            RewardItemHolder h = (RewardItemHolder) holder;
            ImageUtils.loadImage(context, h.avatarView, reward.getAvatar());
            h.nameText.setText(reward.getUsername());
            h.timeText.setText(reward.getDate());
            h.contentText.setText(reward.getDesc());
            h.moneyText.setText(reward.getAmount());
            // Both branches set visibility, so a recycled holder does not keep a previous row's
            // icon.
            if (reward.getVip() == 1) {
                h.vipIcon.setVisibility(View.VISIBLE);
            } else {
                h.vipIcon.setVisibility(View.GONE);
            }
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured reward decides the target when the row is tapped, not when it
                    // is bound.
                    switch (reward.getSourcetype()) {
                        case 1:
                            Intent intentT = new Intent(context, PostActivity.class);
                            // The source id is converted to a string before it is put in the
                            // extra.
                            intentT.putExtra("tid",String.valueOf(reward.getSourceid()));
                            context.startActivity(intentT);
                            break;
                        case 2:
                            Intent intentM = new Intent(context, PaiDetailActivity.class);
                            intentM.putExtra("id", String.valueOf(reward.getSourceid()));
                            context.startActivity(intentM);
                            break;
                        case 3:
                            // 3. 自定义地址 sourcelink
                            IntentNavigator.openWebUrl(context, reward.getSourcelink(), null);
                            break;
                        default:
                            // The toast shows the unmatched sourcetype value appended to its text.
                            Toast.makeText(context, "跳转类型错误" + reward.getSourcetype(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } else if (holder instanceof RewardFooterHolder) {
            updateFooter(holder);
        }
    }

    class RewardItemHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that was passed to the base ViewHolder constructor.
         */
        View itemView;
        SimpleDraweeView avatarView;
        ImageView vipIcon;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView moneyText;

        RewardItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    class RewardFooterHolder extends RecyclerView.ViewHolder {

        LinearLayout footerLayout;
        ProgressBar progressBar;
        TextView loadMoreText;
        TextView retryText;
        TextView noMoreText;

        public RewardFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * For each of the four known states, exactly one of the progress bar and the three texts is
     * visible. Any other value leaves the footer unchanged.
     */
    private void updateFooter(RecyclerView.ViewHolder holder) {
        RewardFooterHolder footerHolder = (RewardFooterHolder) holder;
        switch (footerState) {
            case LOAD_STATE_LOADING:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case LOAD_STATE_NORETRY:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case LOAD_STATE_NOMORE:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case LOAD_STATE_RETRY:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // The retry listener is attached only in the retry state.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends LOAD_STATE_LOADING as the message's what value, whereas
                        // MyMeetAdapter sends LOAD_STATE_RETRY. The owner of the handler must
                        // match on 1103 here.
                        handler.sendEmptyMessage(LOAD_STATE_LOADING);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Rebinds only the footer row at getItemCount() - 1.
     */
    public void setFooterState(int state) {
        footerState = state;

        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Adds records after the existing ones for paging. Unlike MyMeetAdapter.appendData, there is
     * no null check.
     */
    public void appendData(List<MyRewardBalanceEntity.MyRewardBalanceData> dataList) {
        rewardList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Replaces all records, then refreshes the whole list including the footer.
     */
    public void setData(List<MyRewardBalanceEntity.MyRewardBalanceData> dataList) {
        rewardList.clear();
        rewardList.addAll(dataList);
        notifyDataSetChanged();
    }

}
