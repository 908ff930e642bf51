/*
 * A thread module of type 109 that always uses BaseThreadModuleAdapter's one-image style, whatever
 * the thread's attachment count.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A thread with its first picture beside its title.
 */
public class LeftPictureAdapter extends BaseThreadModuleAdapter {

    public LeftPictureAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }

    @Override
    public int getModuleType() {
        return 109;
    }

    @Override
    public int getStyle() {
        return STYLE_ONE_IMAGE;
    }
}
