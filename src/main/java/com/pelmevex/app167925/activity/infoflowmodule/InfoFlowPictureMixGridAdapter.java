/*
 * Answers the hooks of BaseListModuleAdapter for a two-column grid. Its entity is a
 * ModuleItemBaseData of picture-mix items, the same item type the three-column module reads, with
 * its own module and entry view types. It passes no recycled view pool, gives the full title-bar
 * config and uses each item's icon as the entry picture.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures with text in a grid of two columns.
 */
public class InfoFlowPictureMixGridAdapter extends BaseListModuleAdapter<ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean>> {

    public InfoFlowPictureMixGridAdapter(Context context, ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean> entity) {
        // Null is passed for the recycled view pool.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 210;
    }

    @Override
    public int getEntryViewType() {
        return 3210;
    }

    @Override
    public int getColumns() {
        return 2;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // The title bar gets the description status, content and jump target besides the show flag
        // and title.
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            // A null item list gives an empty list; one entry is made per item, in order.
            for (InfoFlowPictureMixEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.icon, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
