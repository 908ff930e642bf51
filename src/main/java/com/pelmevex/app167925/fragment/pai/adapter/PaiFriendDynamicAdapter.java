/*
 * Shows a fixed list of 40 rows inflated from item_pai_friend_dynamic, each labeled from its own
 * position; no data list is read, so the rows are placeholder content.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;

public class PaiFriendDynamicAdapter extends RecyclerView.Adapter{

    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_friend_dynamic, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // The text comes only from the position, e.g. position 3 reads "item 3".
        textViewHolder.textView.setText("item " + position);
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

    @Override
    public int getItemCount() {
        // The count is constant, so the list always has exactly 40 rows.
        return 40;
    }
}
