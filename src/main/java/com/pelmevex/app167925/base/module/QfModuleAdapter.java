package com.pelmevex.app167925.base.module;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One module of the info flow (a banner, an entry grid, a thread list...): its rows, its layout,
 * its data, and whether a divider line follows it (line 1).
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private int line;

    public abstract AdapterHelper onCreateAdapterHelper();

    public abstract T getData();

    /** Binds the row at position of this module; offsetPosition is its position in the whole list. */
    public abstract void onBindData(VH holder, int position, int offsetPosition);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return onCreateAdapterHelper();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        onBindData(holder, position, offsetTotal);
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
