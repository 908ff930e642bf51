/*
 * Shows a single placeholder row, inflated from item_participate_list_empty, inside a vlayout
 * DelegateAdapter. The row has the fixed view type 1012 and uses one linear layout helper created
 * in the constructor. Binding does nothing, so the row shows only its inflated layout.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;

public class EmptyAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private LayoutHelper layoutHelper;

    /**
     * Starts at 0, but the constructor sets it to 1, so every constructed adapter reports exactly
     * one row.
     */
    private int itemCount = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EmptyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EmptyAdapter(Context context) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        // The inflater is taken once from the constructor context, and createHolder reuses it for
        // every holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The constant 1012 for every position keeps this row's holders in a recycled bucket apart
     * from adapters that return other numbers.
     */
    @Override
    public int getItemViewType(int position) {
        return 1012;
    }

    public EmptyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EmptyViewHolder(inflater.inflate(R.layout.item_participate_list_empty, parent, false));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void bindViewHolder(EmptyViewHolder holder, int position) {

    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }
    }
}
