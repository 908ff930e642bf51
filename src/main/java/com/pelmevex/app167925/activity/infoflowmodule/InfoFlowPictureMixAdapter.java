/*
 * Answers the hooks of BaseListModuleAdapter for a three-column picture-with-text module. It
 * passes no recycled view pool and uses a title bar with only a jump target. Entries come from the
 * items, with each icon as the picture.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures with text in three columns (three entries or more).
 */
public class InfoFlowPictureMixAdapter extends BaseListModuleAdapter<InfoFlowPictureMixEntity> {

    public InfoFlowPictureMixAdapter(Context context, InfoFlowPictureMixEntity entity) {
        // Null is passed for the recycled view pool.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 203;
    }

    @Override
    public int getEntryViewType() {
        return 3203;
    }

    @Override
    public int getColumns() {
        return 3;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowPictureMixEntity.ItemsBean item : entity.items) {
                // A null item list gives an empty list. Icon, title, desc, jump target and login
                // flag become one entry per item, in the items' order.
                entries.add(new ModuleEntryAdapter.Entry(item.icon, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
