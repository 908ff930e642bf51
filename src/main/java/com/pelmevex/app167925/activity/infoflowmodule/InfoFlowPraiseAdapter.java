/*
 * Answers the hooks of BaseListModuleAdapter for the praising users. It passes no recycled view
 * pool and uses zero columns and the full title-bar config. Entries are taken from each item's
 * image, title, desc, jump target and login flag.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPraiseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * The users who praised, their avatars and names sliding sideways.
 */
public class InfoFlowPraiseAdapter extends BaseListModuleAdapter<InfoFlowPraiseEntity> {

    public InfoFlowPraiseAdapter(Context context, InfoFlowPraiseEntity entity) {
        // Null is passed for the recycled view pool.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 141;
    }

    @Override
    public int getEntryViewType() {
        return 3141;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty list; one entry is made per item, in order.
        if (entity.items != null) {
            for (InfoFlowPraiseEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
