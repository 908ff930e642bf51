package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A thread of a board's list (type 110): title with its picture beside it, as the one-image cell
 * shows it.
 */
public class InfoFlowNormalListAdapter extends InfoFlowListAdapter {

    public InfoFlowNormalListAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }
}
