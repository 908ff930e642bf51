/*
 * Puts one sticky row holding a two-tab TabLayout into a vlayout list. The tabs and the caller's
 * OnTabSelectedListener are attached when a TabHolder is built, so binding has nothing to do. Tab
 * selection is reported only through that listener.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 派tab
 */

public class PaiTabAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private TabLayout.OnTabSelectedListener tabListener;
    private LayoutInflater inflater;
    /**
     * Filled in the constructor before any holder exists. TabHolder reads indexes 0 and 1, so both
     * titles must be present.
     */
    private List<String> tabTitles = new ArrayList<>();


    public PaiTabAdapter(Context context, TabLayout.OnTabSelectedListener listener) {
        this.context = context;
        tabListener = listener;
        inflater = LayoutInflater.from(context);

        tabTitles.add("最新动态");
        tabTitles.add("好友动态");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // StickyLayoutHelper keeps this row pinned once the list scrolls past it.
        return new com.alibaba.android.vlayout.layout.StickyLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(inflater.inflate(R.layout.item_info_flow_pai_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }

    class TabHolder extends RecyclerView.ViewHolder {

        TabLayout tabLayout;

        public TabHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
            // The tabs and the listener are added here, once per created holder, so rebinding a
            // recycled holder adds no duplicates.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }
}
