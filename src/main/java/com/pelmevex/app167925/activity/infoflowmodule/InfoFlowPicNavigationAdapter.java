/*
 * Answers the hooks of BaseListModuleAdapter for picture navigation. It passes on the flow's
 * recycled view pool and uses zero columns, like the other sliding modules here. It gives the full
 * title-bar config and one entry per item.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture navigation entries sliding sideways.
 */
public class InfoFlowPicNavigationAdapter extends BaseListModuleAdapter<InfoFlowPicNavigationEntity> {

    public InfoFlowPicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The flow's recycled view pool is handed on to the base.
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 2101;
    }

    @Override
    public int getEntryViewType() {
        return 1031;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // Besides the show flag and title, the title bar gets the description status, content and
        // jump target.
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty list. Image, title, desc, jump target and login flag
        // map, in order, to one entry.
        if (entity.items != null) {
            for (InfoFlowPicNavigationEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
