/*
 * Builds a fixed row of five thread tools, where a row's position decides both its label and the
 * message it sends to the dialog's handler. The order and author labels name the action a tap
 * would take, based on two flags. The owning dialog must keep those flags current through the
 * setters and a refresh call, because a tap only sends the new value and leaves the flags
 * unchanged. Only the collect row talks to the server; after a successful reply it updates the
 * shared entity and its own label.
 */
package com.pelmevex.app167925.wedgit.dialog2.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.forum.ForumShareEntity;

/**
 * The thread tools row of the thread share dialog: refresh (message 2), reverse or normal order
 * (message 3 with the new sort type), only the author's floors or all floors (message 4 with the
 * new filter type), go to a page (message 5) and collect or uncollect on the server (then message 6
 * with the new collect state), each told to the dialog's handler.
 */
public class ForumShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_REFRESH = 0;
    private static final int ITEM_ORDER = 1;
    private static final int ITEM_AUTHOR = 2;
    private static final int ITEM_JUMP = 3;
    private static final int ITEM_COLLECT = 4;

    private final Context context;
    private final Handler handler;
    private final ForumShareEntity entity;
    /** Normal order: the order item offers the reverse order. */
    private boolean normalOrder = true;
    /** Only the author's floors are shown: the author item offers all floors. */
    private boolean authorOnly;

    public ForumShareAdapter(Context context, Handler handler, ForumShareEntity entity) {
        this.context = context;
        this.handler = handler;
        this.entity = entity;
    }

    public void setNormalOrder(boolean normalOrder) {
        this.normalOrder = normalOrder;
    }

    public void setAuthorOnly(boolean authorOnly) {
        this.authorOnly = authorOnly;
    }

    /**
     * All three refresh methods rebind every row; call one after changing a flag so the labels
     * follow.
     */
    public void updateItems() {
        notifyDataSetChanged();
    }

    public void refreshWeChatItems() {
        notifyDataSetChanged();
    }

    public void refreshLinkItems() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is the same 72dp square text cell built by ShareAdapter. The anonymous
        // subclass exists only because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(ShareAdapter.ShareItemViews.item(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView item = (TextView) holder.itemView;
        switch (position) {
            case ITEM_REFRESH:
                item.setText(R.string.widget_thread_refresh);
                break;
            case ITEM_ORDER:
                item.setText(normalOrder ? R.string.widget_thread_reverse : R.string.widget_thread_normal_order);
                break;
            case ITEM_AUTHOR:
                item.setText(authorOnly ? R.string.widget_thread_all_floors : R.string.widget_thread_author_only);
                break;
            case ITEM_JUMP:
                item.setText(R.string.widget_thread_jump);
                break;
            // Position 4, the collect row, lands here. Its label offers uncollect while the
            // entity's collect flag is 1.
            default:
                item.setText(entity != null && entity.getIsCollect() == 1
                        ? R.string.widget_thread_uncollect : R.string.widget_thread_collect);
                break;
        }
        // The bound position is captured for the click; rows never move because the count is fixed
        // at five.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case ITEM_REFRESH:
                        handler.sendEmptyMessage(2);
                        break;
                    case ITEM_ORDER:
                        // arg1 carries the new sort type: 1 while in normal order (switch to
                        // reverse), 0 otherwise.
                        send(3, normalOrder ? 1 : 0);
                        break;
                    case ITEM_AUTHOR:
                        // arg1 carries the new filter: 1 while all floors are shown (switch to
                        // author only), 0 otherwise.
                        send(4, authorOnly ? 0 : 1);
                        break;
                    case ITEM_JUMP:
                        handler.sendEmptyMessage(5);
                        break;
                    default:
                        // The request asks for the opposite of the current state. The tid string
                        // must parse as a decimal int, or parseInt throws on the tap.
                        final int collect = entity.getIsCollect() == 1 ? 0 : 1;
                        new ThreadApi<SimpleReplyEntity>().updateThreadCollect(Integer.parseInt(entity.getTid()), collect,
                                new ApiCallback<SimpleReplyEntity>() {
                                    @Override
                                    public void onSuccess(SimpleReplyEntity result) {
                                        // Only a ret of 0 counts as success. Otherwise nothing
                                        // changes and no message is sent, so the label keeps the
                                        // old state.
                                        if (result.getRet() == 0) {
                                            entity.setIsCollect(collect);
                                            notifyItemChanged(ITEM_COLLECT);
                                            send(6, collect);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    /**
     * obtainMessage takes a pooled Message already targeted at this handler.
     */
    private void send(int what, int arg1) {
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
