package com.pelmevex.app167925.wedgit.camera.filter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of an endless row: the real items repeat many times, so the row can be scrolled either
 * way without end; subclasses bind the real position (position % real count).
 */
public abstract class SingleLoopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    static final int ROUNDS = 1000;

    public abstract int getRealItemCount();

    public abstract void onBindViewHolder(VH holder, int realPosition, int viewType);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position % getRealItemCount(), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        int real = getRealItemCount();
        return real > 1 ? real * ROUNDS : real;
    }
}
