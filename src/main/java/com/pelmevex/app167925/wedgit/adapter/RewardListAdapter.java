/*
 * Shows a reward ranking in a RecyclerView as up to two sections, cash rows then gold rows, each
 * under a header, followed by one footer row. appendData adds batches to cashItems and goldItems
 * and rebuilds items as their concatenation. getItemCount, getItemViewType and getDataIndex then
 * map each position to a header, a data row or the footer from the two section sizes. Rows open a
 * profile, follow a ranked user through MemberApi, or open a chat once followed. Header close and
 * footer retry taps go to the constructor's Handler as message codes.
 */
package com.pelmevex.app167925.wedgit.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.reward.RewardListEntity;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {

    /**
     * The values only need to differ, because onCreateViewHolder and getItemViewType compare them.
     * TYPE_HEADER marks section header rows and TYPE_FOOTER the single last row.
     */
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_FOOTER = 2;
    public final static int TYPE_HEADER = 1;
    private Context context;
    private MemberApi<SimpleReplyEntity> followRequest;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * This is a flat copy of cashItems followed by goldItems, rebuilt by appendData. getDataIndex
     * converts an adapter position into an index in this list.
     */
    private List<RewardListEntity.DataEntity.RewardListItem> items;
    private List<RewardListEntity.DataEntity.RewardListItem> cashItems;
    private List<RewardListEntity.DataEntity.RewardListItem> goldItems;
    /**
     * Selects the footer layout in onBindViewHolder. 10 shows the load-more text, 11 the progress
     * bar, 12 the no-more text and 13 the retry text. Other values leave the views as they were.
     */
    private int footerState = 10;



    public RewardListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.items = new ArrayList<>();
        this.cashItems = new ArrayList<>();
        this.goldItems = new ArrayList<>();
        items.addAll(cashItems);
        items.addAll(goldItems);

        followRequest = new MemberApi<>();
        // One dialog is shared by every follow request. It is shown in onBefore and dismissed in
        // onAfter.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("" + context.getString(R.string.dialog_following));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_rank, parent, false);
            // Only item rows go through AutoUtils.autoSize; header and footer rows are not passed
            // to it.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_section, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // getDataIndex turns the adapter position into an index in items by skipping the
            // header rows in front of it.
            final RewardListEntity.DataEntity.RewardListItem item = items.get(getDataIndex(position));
            ImageUtils.setImageUri(itemHolder.dvHead, Uri.parse("" + item.getAvatar()));
            itemHolder.tvNickname.setText("" + item.getUsername());
            itemHolder.tvRewardContent.setText(item.getSign());
            // Hides the follow controls on the signed-in user's own row. Both branches set
            // visibility because a recycled holder keeps the previous row's state. INVISIBLE keeps
            // the space, so the layout does not shift.
            if (UserSession.getInstance().isLoggedIn() && item.getUid() == UserSession.getInstance().getUid()) {
                itemHolder.imvFocus.setVisibility(View.INVISIBLE);
                itemHolder.tvFocus.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.imvFocus.setVisibility(View.VISIBLE);
                itemHolder.tvFocus.setVisibility(View.VISIBLE);
            }
            // A followed value of 0 shows the follow icon and label, and 1 shows the chat icon and
            // label. Any other value leaves whatever the recycled holder last showed.
            switch (item.getFollowed()) {
                case 0:
                    itemHolder.imvFocus.setImageResource(R.mipmap.icon_follow);
                    itemHolder.tvFocus.setTextColor(Color.parseColor("#50d165"));
                    itemHolder.tvFocus.setText("关注");
                    break;
                case 1:
                    itemHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                    itemHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                    itemHolder.tvFocus.setText("聊天");
                    break;
                default:
                    break;
            }
            itemHolder.rlItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    context.startActivity(intent);
                }
            });
            // The rank text comes from the item's floor value, not from its position in the list.
            itemHolder.tvRank.setText("" + item.getFloor());

            itemHolder.llFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads followed at click time. After a successful follow, the same button
                    // opens the chat instead of following again.
                    if (item.getFollowed() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + item.getUid());
                        intent.putExtra("nickname", "" + item.getUsername());
                        intent.putExtra("headimagename", "" + item.getAvatar());
                        context.startActivity(intent);
                    } else {
                        // onBefore shows the shared dialog and onAfter hides it. onSuccess casts
                        // the reply to SimpleReplyEntity and passes it to handleFollowResult.
                        followRequest.followUser("" + item.getUid(), 1, new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleFollowResult((SimpleReplyEntity) o);
                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }

                            public void handleFollowResult(SimpleReplyEntity entity) {
                                super.onSuccess(entity);
                                // A ret of 0 counts as success. The item is marked followed and
                                // the adapter is notified so whichever row shows it is redrawn.
                                if (entity.getRet() == 0) {
                                    item.setFollowed(1);
                                    RewardListAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            // Only the header at position 0, whichever section comes first, gets the close icon,
            // and tapping it sends message 4 to the handler. Other headers hide the icon because
            // holders are recycled.
            if (position == 0) {
                sectionHolder.imvClose.setVisibility(View.VISIBLE);
                sectionHolder.imvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4);
                    }
                });
            } else {
                sectionHolder.imvClose.setVisibility(View.GONE);
            }
            // A header at neither position would keep its old text, but getItemViewType gives
            // TYPE_HEADER only to these two positions.
            if (position == getCashHeaderPosition()) {
                sectionHolder.tvSection.setText("现金排行");
            } else if (position == getGoldHeaderPosition()) {
                sectionHolder.tvSection.setText("金币排行");
            }
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // setFooterState calls notifyItemChanged on the last position, which brings the footer
            // back through this switch with the new state.
            switch (footerState) {
                case 11:
                    footerHolder.proFooter.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 12:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 13:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 10:
                    footerHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The retry text sends message 3 to the handler whatever the footer state. A GONE view
            // takes no taps, so in practice this fires only in state 13.
            footerHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(3);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public int getItemViewType(int position) {
        // The footer check comes first. With 2 cash rows and 0 gold rows the count is 2 + 1 + 1 =
        // 4: position 3 is the footer, 0 the header, and 1 and 2 are data rows.
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        } else if (isSectionHeader(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean isFooterPosition(int position) {
        return position == getItemCount() - 1;
    }

    private boolean isSectionHeader(int position) {
        return position == getCashHeaderPosition() || position == getGoldHeaderPosition();
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, neither headers nor footer. For example, 3 cash and 2 gold
        // rows give 5 + 2 + 1 = 8 positions.
        if (items.size() > 0) {
            return items.size() + getSectionCount() + 1;
        }
        return 0;
    }

    /**
     * Null or empty parts are skipped. Each batch goes into its section list, items is rebuilt as
     * all cash rows before all gold rows, and then the whole list is redrawn.
     */
    public void appendData(RewardListEntity.DataEntity data) {
        if (data.getCash() != null && data.getCash().size() > 0) {
            cashItems.addAll(data.getCash());
        }
        if (data.getGold() != null && data.getGold().size() > 0) {
            goldItems.addAll(data.getGold());
        }
        items.clear();
        items.addAll(cashItems);
        items.addAll(goldItems);
        notifyDataSetChanged();
    }

    /**
     * Return the number of section in the list.
     */
    private int getSectionCount() {
        // Returns 0, 1 or 2, one for each non-empty list.
        return (cashItems.size() > 0 ? 1 : 0) + (goldItems.size() > 0 ? 1 : 0);
    }

    /**
     * The cash list should be placed first.
     */
    private int getCashHeaderPosition() {
        // Returns -1 when there are no cash rows. No row has that position, so comparisons against
        // it never match.
        if (cashItems.size() > 0) {
            return 0;
        }
        return -1;
    }

    private int getGoldHeaderPosition() {
        if (goldItems.size() <= 0) {
            return -1;
        }
        // With both sections, the gold header follows the cash header and its rows, so 3 cash rows
        // put it at 1 + 3 = 4. With no cash rows it takes position 0.
        if (cashItems.size() > 0 && goldItems.size() > 0) {
            return 1 + cashItems.size();
        } else if (cashItems.size() <= 0 && goldItems.size() > 0) {
            return 0;
        } else if (cashItems.size() > 0 && goldItems.size() <= 0) {
            return -1;
        } else {
            return -1;
        }
    }


    public void setFooterState(int state) {
        this.footerState = state;
        // Redraws only the last position, the footer, so the data rows are not rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * With one section, each data row sits one past its index because only its header comes before
     * it. With both sections, cash rows subtract 1 and gold rows subtract 2 for the two headers.
     * For example, with 3 cash rows position 5 maps to items[3], the first gold row. Header
     * positions fall through to 0, and onBindViewHolder calls this only for item rows.
     */
    public int getDataIndex(int position) {
        //只有现金
        if (cashItems.size() > 0 && goldItems.size() <= 0) {
            return position - 1;
        }
        //只有金币
        if (cashItems.size() <= 0 && goldItems.size() > 0) {
            return position - 1;
        }
        if (cashItems.size() > 0 && goldItems.size() > 0) {
            if (position > 0 && position < getGoldHeaderPosition()) {
                return position - 1;
            } else if (position > getGoldHeaderPosition()) {
                return position - getSectionCount();
            } else {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Empties all three lists, so getItemCount drops to 0 and the footer disappears along with the
     * data.
     */
    public void clearData() {
        items.clear();
        cashItems.clear();
        goldItems.clear();
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, so each id must
     * exist in the layout this holder is inflated from; the same holds for the two holders below.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.dv_head)
        SimpleDraweeView dvHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_reward_content)
        TextView tvRewardContent;
        @BindView(R.id.imv_focus)
        ImageView imvFocus;
        @BindView(R.id.tv_focus)
        TextView tvFocus;
        @BindView(R.id.ll_focus)
        LinearLayout llFocus;
        @BindView(R.id.rl_item_container)
        RelativeLayout rlItemContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        TextView tvSection;
        @BindView(R.id.imv_close)
        ImageView imvClose;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadmore;
        @BindView(R.id.tv_footer_load_all)
        TextView tvFooterLoadAll;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getFooterState() {
        return footerState;
    }
}
