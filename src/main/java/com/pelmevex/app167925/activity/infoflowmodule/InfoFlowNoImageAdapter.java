/*
 * Declares a text-only thread module. It passes the context and entity to BaseThreadModuleAdapter
 * and answers with module type 111 and STYLE_NO_IMAGE.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

/**
 * A thread shown by its text alone.
 */
public class InfoFlowNoImageAdapter extends BaseThreadModuleAdapter {

    public InfoFlowNoImageAdapter(Context context, InfoFlowListEntity entity) {
        super(context, entity);
    }

    @Override
    public int getModuleType() {
        return 111;
    }

    @Override
    public int getStyle() {
        return STYLE_NO_IMAGE;
    }
}
