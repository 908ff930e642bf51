/*
 * Declares a thread shown in the banner style. The context and entity go to
 * BaseThreadModuleAdapter, and this class answers with its module type and STYLE_BANNER. It also
 * keeps the flow's delegate adapter, module list and delegate-adapter list as it was given them.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;

import java.util.List;

/**
 * A thread or ad shown as one big banner picture with its title; it knows the flow it sits in.
 */
public class InfoFlowBannerAdapter extends BaseThreadModuleAdapter {

    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;
    public List<DelegateAdapter.Adapter> delegateAdapters;

    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> modules, List<DelegateAdapter.Adapter> delegateAdapters) {
        super(context, entity);
        // The references are kept, not copied, so this object sees any later change made to the
        // lists passed in.
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
        this.delegateAdapters = delegateAdapters;
    }

    @Override
    public int getModuleType() {
        return 114;
    }

    @Override
    public int getStyle() {
        return STYLE_BANNER;
    }
}
