package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * One thread of a board's list: by text alone when it has no pictures, with three pictures when
 * it has three or more, else with its first picture beside the title.
 */
public class InfoFlowSingleAdapter extends BaseThreadModuleAdapter {

    public InfoFlowSingleAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }

    @Override
    public int getModuleType() {
        return 110;
    }

    @Override
    public int getStyle() {
        int count = entity.getAttaches() == null ? 0 : entity.getAttaches().size();
        return count == 0 ? STYLE_NO_IMAGE : count >= 3 ? STYLE_THREE_IMAGE : STYLE_ONE_IMAGE;
    }
}
