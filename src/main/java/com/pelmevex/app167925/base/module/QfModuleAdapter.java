package com.pelmevex.app167925.base.module;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One module of the info flow (a banner, an entry grid, a thread list...): its rows, its layout,
 * its data, and whether a divider line follows it (line 1).
 *
 * The modules name their hooks in one of three forms: the layout through getLayoutHelper(),
 * onCreateAdapterHelper() or createLayoutHelper(); the data through getEntity() or getData(); the
 * binding through onBindViewHolder(holder, position, offset), onBindData(...), bindData(...) or
 * bindViewHolder(...).
 * Each hook falls through to the next, so a module overrides the form it uses.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private int line;

    /** One row under the other unless the module says otherwise. */
    public AdapterHelper getLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    public AdapterHelper onCreateAdapterHelper() {
        return getLayoutHelper();
    }

    public LayoutHelper createLayoutHelper() {
        return onCreateAdapterHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    public T getEntity() {
        return null;
    }

    public T getData() {
        return getEntity();
    }

    /** Binds the row at position of this module; offsetPosition is its position in the whole list. */
    public void onBindData(VH holder, int position, int offsetPosition) {
        onBindViewHolder(holder, position, offsetPosition);
    }

    public void onBindViewHolder(VH holder, int position, int offsetPosition) {
        bindData(holder, position, offsetPosition);
    }

    public void bindData(VH holder, int position, int offsetPosition) {
        bindViewHolder(holder, position, offsetPosition);
    }

    public void bindViewHolder(VH holder, int position, int offsetPosition) {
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
