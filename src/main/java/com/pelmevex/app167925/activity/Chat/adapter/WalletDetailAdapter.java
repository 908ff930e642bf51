package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.WalletEntity;

import java.util.List;

/**
 * The wallet's notices (WalletDetailActivity): one row per notice, then a footer (1203) whose look
 * follows the footer state; "retry" in the footer sends 1103 to the handler.
 */
public class WalletDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_NORMAL = 1204;
    private static final int ITEM_TYPE_FOOTER = 1203;
    private static final int LOAD_STATE_LOADING = 1103;
    private static final int LOAD_STATE_MORE = 1104;
    private static final int LOAD_STATE_NOMORE = 1105;
    private static final int LOAD_STATE_RETRY = 1106;

    private LayoutInflater inflater;
    private List<WalletEntity.WalletDetailData.WalletMessageData> messages;
    private Handler handler;
    private int footerState = LOAD_STATE_LOADING;

    public WalletDetailAdapter(Context context, List<WalletEntity.WalletDetailData.WalletMessageData> messages, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getItemCount() - 1 ? ITEM_TYPE_NORMAL : ITEM_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new MessageHolder(inflater.inflate(R.layout.item_wallet_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            WalletEntity.WalletDetailData.WalletMessageData message = messages.get(position);
            MessageHolder h = (MessageHolder) holder;
            h.titleText.setText(message.getTitle());
            h.contentText.setText(message.getContent());
            h.timeText.setText(message.getTime());
        } else if (holder instanceof FooterHolder) {
            FooterHolder f = (FooterHolder) holder;
            f.progressBar.setVisibility(footerState == LOAD_STATE_LOADING ? View.VISIBLE : View.GONE);
            f.loadMoreText.setVisibility(footerState == LOAD_STATE_MORE ? View.VISIBLE : View.GONE);
            f.noMoreText.setVisibility(footerState == LOAD_STATE_NOMORE ? View.VISIBLE : View.GONE);
            f.retryText.setVisibility(footerState == LOAD_STATE_RETRY ? View.VISIBLE : View.GONE);
            f.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFooterState(LOAD_STATE_LOADING);
                    if (handler != null) {
                        handler.sendEmptyMessage(LOAD_STATE_LOADING);
                    }
                }
            });
        }
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void addData(List<WalletEntity.WalletDetailData.WalletMessageData> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView titleText, contentText, timeText;

        MessageHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadMoreText, retryText, noMoreText;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
