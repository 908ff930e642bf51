package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The custom pai tab's list of the newest pais. Nothing fills it yet: the tab shows no rows.
 */
public class PaiCustomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public PaiCustomNewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("the list has no rows");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
