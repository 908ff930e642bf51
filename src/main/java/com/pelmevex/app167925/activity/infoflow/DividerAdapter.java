/*
 * Supplies one divider row to a vlayout DelegateAdapter. The divider style is fixed at
 * construction. The stored viewType is returned for the single position and comes back to
 * onCreateViewHolder, and createHolder inflates the matching divider layout from it. Nothing is
 * bound afterwards, so the row is just the inflated layout.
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
import com.pelmevex.app167925.base.adapter.BaseViewHolder;

public class DividerAdapter extends DelegateAdapter.Adapter {

    private Context context;

    /**
     * Reported for every position, so all rows from this adapter share one recycled-view type. The
     * values 1, 2 and 3 each pick a layout in createHolder.
     */
    private int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DividerAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Any value other than 2 or 3, such as 0 or 7, falls to the default branch and inflates the
     * same layout as 1.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thick, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {

    }
}
