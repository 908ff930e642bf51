/*
 * Maps a tasks entity to one entry per item, with image, title, link and login flag, shown in the
 * left-picture layout. The header is built from show_title, title and direct. No column count is
 * overridden here.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * The tasks the user can do, one under the other.
 */
public class InfoFlowTasksAdapter extends BaseListModuleAdapter<InfoFlowTasksEntity> {

    public InfoFlowTasksAdapter(Context context, InfoFlowTasksEntity entity) {
        // No recycled view pool is passed to the base adapter, unlike the constructors that take
        // one.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 216;
    }

    @Override
    public int getEntryViewType() {
        return 3216;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_left;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowTasksEntity.ItemsBean item : entity.items) {
                // A task entry has no description.
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, null, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
