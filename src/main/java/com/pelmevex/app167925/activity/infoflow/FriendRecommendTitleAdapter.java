/*
 * Supplies the single title row above the recommended users as a vlayout delegate cell. It has one
 * item in a linear layout, a fixed view type, and a static layout that needs no binding.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;

/**
 * The title row above the recommended users.
 */
public class FriendRecommendTitleAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context context;

    public FriendRecommendTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for this layout, so that holders of other cells' layouts in the same
        // RecyclerView are not reused for this row.
        return 1221;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_friend_title, parent, false));
    }

    /**
     * Nothing to bind: the inflated layout is the whole content of the row.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever data the flow holds.
        return 1;
    }
}
