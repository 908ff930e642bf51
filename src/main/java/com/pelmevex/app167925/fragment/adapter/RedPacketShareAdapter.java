/*
 * Shows a red-packet summary as a RecyclerView with one header row, one row per ListBean in items,
 * and one footer row, told apart by the view-type codes 1205, 1204 and 1203. setData replaces the
 * header data and the items and sets shareType. shareType switches the header texts between
 * received and sent wording and decides whether item rows show their state text. addItems appends
 * further beans. User actions reach the owner through the Handler: message 1 from the header's
 * action sheet when the other share type is picked, and message 1103 from the footer's retry text.
 * setFooterState rebinds only the footer, which can show loading, load more, no more or a failure.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.packet.RedPacketShareEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class RedPacketShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used when onCreateViewHolder receives an unknown view type.
     */
    private final static String TAG = "ae";

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;

    /**
     * Changed only by setData. Before the first call it is 0, which the header treats like any
     * non-1 value (sent wording) and which keeps the item state text hidden.
     */
    private int shareType;// 1:收到红包  2:发出红包
    /**
     * Stays null until setData receives a non-null bean; while it is null the header row binds
     * nothing.
     */
    private RedPacketShareEntity.DataBean packetData;

    /**
     * setData and addItems copy the given beans into this adapter-owned list, so later adds or
     * removes on the caller's list do not show here.
     */
    private List<RedPacketShareEntity.DataBean.ListBean> items;

    // 1103:加载中  1104:加载更多  1105:没有更多  1106:加载失败
    private int footerState = 1103;

    /**
     * Starts with no items, so getItemCount is 2: the header at position 0 and the footer at
     * position 1.
     */
    public RedPacketShareAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the codes from getItemViewType; any other type is logged and null is
        // returned.
        switch (viewType) {
            case 1205:
                return new RedPacketHeaderHolder(inflater.inflate(R.layout.item_packet_share_header, parent, false));
            case 1204:
                return new RedPacketItemHolder(inflater.inflate(R.layout.item_red_packet_share, parent, false));
            case 1203:
                return new RedPacketFooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
            default:
                LogUtil.d(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedPacketHeaderHolder) {
            RedPacketHeaderHolder headerHolder = (RedPacketHeaderHolder) holder;
            // Until setData supplies packetData, the header keeps its inflated texts and has no
            // click listener.
            if (packetData != null) {
                headerHolder.moneyText.setText(packetData.getSum());
                headerHolder.packetNumText.setText(packetData.getNum());
                // Type 1 gets the received wording; every other value, including the initial 0,
                // gets the sent wording.
                if (shareType == 1) {
                    headerHolder.sendTopText.setText("共收到");
                    headerHolder.sendRightText.setText("我收到的");
                    headerHolder.packetNumLabel.setText("收到");
                } else {
                    headerHolder.sendTopText.setText("共发出");
                    headerHolder.sendRightText.setText("我发出的");
                    headerHolder.packetNumLabel.setText("发出");
                }
                headerHolder.sendMeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action sheet is built on the first tap and reused on later taps. Its
                        // button listeners read shareType when tapped, so they see whatever
                        // setData last set.
                        if (shareTypeDialog == null) {
                            shareTypeDialog = new ActionSheetDialog(context);
                            shareTypeDialog.setButtonTexts("我收到的", "我发出的");
                            shareTypeDialog.setButtonListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Picking the type already shown only closes the sheet.
                                    // Picking the other type sends message 1 to the Handler;
                                    // shareType itself changes only when the owner calls setData.
                                    if (shareType != 1) {
                                        handler.sendEmptyMessage(1);
                                    }
                                    shareTypeDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (shareType != 2) {
                                        handler.sendEmptyMessage(1);
                                    }
                                    shareTypeDialog.dismiss();
                                }
                            });
                        }
                        shareTypeDialog.show();
                    }
                });
            }
        } else if (holder instanceof RedPacketItemHolder) {
            RedPacketItemHolder itemHolder = (RedPacketItemHolder) holder;
            // Item rows start at adapter position 1, after the header, so position 1 maps to items
            // index 0 and position n to index n - 1.
            final RedPacketShareEntity.DataBean.ListBean listBean = items.get(position - 1);
            if (listBean != null) {
                itemHolder.userName.setText(listBean.getTitle());
                itemHolder.timeText.setText(listBean.getTime());
                itemHolder.moneyText.setText(listBean.getAmt());
                // The state text shows only for sent packets (shareType 2) whose state is
                // non-empty. Otherwise it is hidden so a recycled row does not keep an earlier
                // row's text.
                if (shareType == 2 && !TextUtils.isEmpty(listBean.getState())) {
                    itemHolder.luckText.setVisibility(View.VISIBLE);
                    itemHolder.luckText.setText(listBean.getState());
                } else {
                    itemHolder.luckText.setVisibility(View.GONE);
                }
                // Type 1 shows the pin icon and every other type hides it; both branches are
                // needed because holders are recycled.
                if (listBean.getType() == 1) {
                    itemHolder.pinIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.pinIcon.setVisibility(View.GONE);
                }
                itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the bean's getDirect value to ResourceUtils.openDirect with the
                        // flag false; the bean is final so the listener captures this row's data.
                        ResourceUtils.openDirect(context, listBean.getDirect(),false);
                    }
                });
            }
        } else if (holder instanceof RedPacketFooterHolder) {
            bindFooter(holder);
        }
    }

    // 1205:头部  1204:内容  1203:footer
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and the last position is always the footer. With no
        // items these are positions 0 and 1, so no 1204 rows exist.
        if (position == 0) {
            return 1205;
        }
        if (position + 1 == getItemCount()) {
            return 1203;
        }
        return 1204;
    }

    public void setData(int shareType, RedPacketShareEntity.DataBean dataBean) {
        this.shareType = shareType;
        // A null bean changes only shareType and triggers no refresh, so the visible rows keep
        // their old content until something else rebinds them.
        if (dataBean != null) {
            packetData = dataBean;
            // Clears before copying, so setData replaces rather than appends. A null or empty list
            // leaves only the header and footer.
            items.clear();
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                items.addAll(dataBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    public void addItems(List<RedPacketShareEntity.DataBean.ListBean> beanList) {
        if (beanList != null) {
            // Appends after the current items and ignores a null list. The whole list is refreshed
            // rather than just the new range.
            items.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer always add two rows to the item count.
        return items.size() + 2;
    }

    // 头部
    class RedPacketHeaderHolder extends RecyclerView.ViewHolder {
        TextView sendTopText;
        TextView moneyText;
        TextView packetNumLabel;
        TextView packetNumText;
        TextView sendRightText;
        LinearLayout sendMeLayout;

        public RedPacketHeaderHolder(View itemView) {
            super(itemView);
            sendTopText = itemView.findViewById(R.id.tv_send_top);
            moneyText = itemView.findViewById(R.id.tv_money);
            packetNumLabel = itemView.findViewById(R.id.tv_red_packet_num_str);
            packetNumText = itemView.findViewById(R.id.tv_red_packet_num);
            sendRightText = itemView.findViewById(R.id.tv_send_right);
            sendMeLayout = itemView.findViewById(R.id.ll_send_me);
        }
    }

    /**
     * Created lazily by the header click and then kept, so later taps show the same sheet
     * instance.
     */
    private ActionSheetDialog shareTypeDialog;

    // 主要内容
    class RedPacketItemHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView userName;
        TextView timeText;
        TextView moneyText;
        TextView luckText;
        ImageView pinIcon;

        public RedPacketItemHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            userName = itemView.findViewById(R.id.tv_user_name);
            timeText = itemView.findViewById(R.id.tv_time);
            moneyText = itemView.findViewById(R.id.tv_user_money);
            luckText = itemView.findViewById(R.id.tv_luck);
            pinIcon = itemView.findViewById(R.id.iv_pin);
        }
    }

    // footer
    class RedPacketFooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView retryText;
        TextView noMoreText;
        TextView loadMoreText;
        LinearLayout footerLayout;

        public RedPacketFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * onBindViewHolder calls this only after an instanceof check, so the cast cannot fail on that
     * path.
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        RedPacketFooterHolder footerHolder = (RedPacketFooterHolder) holder;
        // Each known state shows exactly one of the four footer views; any other state hides all
        // four.
        switch (footerState) {
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // The retry listener is attached only in state 1106. Its message, 1103, is the
                // same code this adapter uses for the loading state.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
        }
    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the last row is rebound. For example, with 5 items the footer is at position 6
        // because the header also takes a position.
        notifyItemChanged(getItemCount() - 1);
    }

}
