/*
 * Answers the hooks of BaseListModuleAdapter for sideways pictures. It passes on the flow's
 * recycled view pool and uses zero columns and a title bar with only a jump target. Entries carry
 * the icon and title but no description.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures sliding sideways, each with its title.
 */
public class InfoFlowPictureSlipAdapter extends BaseListModuleAdapter<InfoFlowPictureSlipEntity> {

    public InfoFlowPictureSlipAdapter(Context context, InfoFlowPictureSlipEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The flow's recycled view pool is handed on to the base.
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 202;
    }

    @Override
    public int getEntryViewType() {
        return 1001;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowPictureSlipEntity.ItemsBean item : entity.items) {
                // The description is null for every entry. A null item list gives an empty list.
                entries.add(new ModuleEntryAdapter.Entry(item.icon, item.title, null, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
