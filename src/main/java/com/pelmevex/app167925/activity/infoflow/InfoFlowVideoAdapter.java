package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A video thread of a board's list (type 114): its cover as a big picture with the title, as the
 * banner cell shows it.
 */
public class InfoFlowVideoAdapter extends BannerAdapter {

    public InfoFlowVideoAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }
}
