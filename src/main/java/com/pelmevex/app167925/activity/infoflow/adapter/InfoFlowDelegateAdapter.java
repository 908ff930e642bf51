package com.pelmevex.app167925.activity.infoflow.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * The flow that a cell sits in, as the cell sees it: all its cells, the cells of its two feeds
 * (null when the flow has none), and a redraw after the cell changed them.
 */
public interface InfoFlowDelegateAdapter {

    List<DelegateAdapter.Adapter> getAllItems();

    List<DelegateAdapter.Adapter> getFeedItems();

    List<DelegateAdapter.Adapter> getSecondFeedItems();

    void refresh();
}
