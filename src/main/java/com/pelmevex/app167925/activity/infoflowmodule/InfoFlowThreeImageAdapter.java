package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A thread with its first three pictures in a row under its title.
 */
public class InfoFlowThreeImageAdapter extends BaseThreadModuleAdapter {

    public InfoFlowThreeImageAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }

    @Override
    public int getModuleType() {
        return 113;
    }

    @Override
    public int getStyle() {
        return STYLE_THREE_IMAGE;
    }
}
