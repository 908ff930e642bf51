/*
 * Shows the classifications a board offers for a new thread, one name per row. Taps on a row's
 * content area go to a listener along with the row's position. The list is the caller's own; after
 * changing it, the caller calls notifyDataChanged to redraw every row.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;

import java.util.List;

/**
 * The classifications of a board that a new thread can take; a tap hands the row to the listener.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {
    private Context context;
    /**
     * Kept by reference, so the caller's edits show once the adapter is notified.
     */
    private List<SortTypeEntity> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TypeAdapter(Context context, List<SortTypeEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Public wrapper so holders of the adapter can redraw all rows after editing the shared list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {
        // A null name shows as empty text.
        holder.contentText.setText(items.get(position).getName() == null ? "" : items.get(position).getName());
        // Only the content container takes taps, not the whole row view.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView contentText;

        TypeViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            container = (LinearLayout) itemView.findViewById(R.id.ll_select_content);
        }
    }
}
