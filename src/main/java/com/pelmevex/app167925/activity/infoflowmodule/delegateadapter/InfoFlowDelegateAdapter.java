/*
 * Delegate adapter that handles only type 503 items. It parses each one into an ad entity and
 * appends an InfoFlowScreenAdapter, built with the current screen index, this adapter and the list
 * being filled. The screen index must be set before modules are appended. getScreenAdapterIndex
 * asks the base class for the index of that adapter class.
 */
package com.pelmevex.app167925.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowScreenAdapter;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.QfAdEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * 信息流页面的代理适配器
 */
public class InfoFlowDelegateAdapter extends BaseQfDelegateAdapter {

    public Context context2;
    public int screenIndex;


    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
        this.context2 = context;
    }

    @Override
    public void appendExtraModules(List<QfModuleAdapter> stickyStartAdapters, ModuleItemEntity item) {
        switch (item.getType()) {
            case 503:
                // 信息流列表广告处理逻辑
                QfAdEntity qfAdEntity = parseEntity(item.getData(), QfAdEntity.class);
                if (qfAdEntity != null) {
                    qfAdEntity.getPosition();
                    // screenIndex is read at this point, so later setScreenIndex calls do not
                    // change adapters that are already built.
                    QfModuleAdapter qfModuleAdapter = new InfoFlowScreenAdapter(context2, qfAdEntity, screenIndex, this, stickyStartAdapters);
                    qfModuleAdapter.setLine(item.getLine());
                    stickyStartAdapters.add(qfModuleAdapter);
                }
                break;
        }
    }

    /**
     * Values of zero or less are ignored and the previous index is kept. For example,
     * setScreenIndex(3) followed by setScreenIndex(0) leaves 3, and with no call at all the index
     * stays 0.
     */
    public void setScreenIndex(int screenIndex) {
        if (screenIndex > 0) {
            this.screenIndex = screenIndex;
        }
    }

    public int getScreenAdapterIndex() {
        return indexOfModuleClass(InfoFlowScreenAdapter.class);
    }


}
