/*
 * Declares a one-picture thread module. BaseThreadModuleAdapter gets the context and entity, and
 * this class answers with its module type and STYLE_ONE_IMAGE. It also keeps the flow's delegate
 * adapter and module list.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

import java.util.List;

/**
 * A thread with one picture beside its title; it knows the flow it sits in.
 */
public class InfoFlowOneImageAdapter extends BaseThreadModuleAdapter {

    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;

    public InfoFlowOneImageAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> modules) {
        super(context, entity);
        // The references are kept, not copied, so later changes to the list passed in show through
        // this field.
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
    }

    @Override
    public int getModuleType() {
        return 112;
    }

    @Override
    public int getStyle() {
        return STYLE_ONE_IMAGE;
    }
}
