/*
 * Keeps its own list of rows and always puts one footer row after them, so the count is the list
 * size plus one and the last position is the footer. Subclasses only create and fill row views;
 * this class builds a ListFooterHolder for the footer and binds it to the current footerState. The
 * owner changes the list through clear and addData and changes the footer through setFooterState.
 * Each of these refreshes the whole list, and the handler given here is used only by the footer's
 * retry text.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of T, then one footer row (ListFooterHolder states: 1 loading, 2 no more, 3 retry, other
 * values show nothing). The retry text sends what == 1 to the owner's handler.
 */
public abstract class FooterListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
    protected Context context;
    protected List<T> items = new ArrayList<>();
    private Handler handler;
    /**
     * Starts as LOADING, so the footer shows its spinner before the first page arrives.
     */
    private int footerState = ListFooterHolder.LOADING;

    public FooterListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected abstract RecyclerView.ViewHolder createRowHolder(ViewGroup parent);

    protected abstract void bindRow(RecyclerView.ViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 items the count is 4, so position 3 is the
        // footer; with no items, position 0 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer receives the handler, so its retry text can post to the list's owner.
        return viewType == TYPE_FOOTER ? new ListFooterHolder(parent, handler) : createRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListFooterHolder) {
            ((ListFooterHolder) holder).bind(footerState);
        } else {
            // The footer is always last, so any other position is a valid index into items.
            bindRow(holder, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, even when there are no rows.
        return items.size() + 1;
    }

    public int getFooterState() {
        return footerState;
    }

    public void setFooterState(int state) {
        footerState = state;
        // Refreshes every row, not just the footer position.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** A plain row holder; rows look their views up from itemView. */
    protected static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
