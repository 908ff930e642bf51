package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A plain notice of the flow (type 110): the thread's text alone, as the no-image cell shows it.
 */
public class ComNoticeAdapter extends NoImageAdapter {

    public ComNoticeAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }
}
