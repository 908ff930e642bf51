/*
 * Turns a recommended-boards entity into module entries: each item's image, name, link and login
 * flag becomes one ModuleEntryAdapter.Entry, with no description. The class overrides only the
 * module and entry types, the column count, the header and the entry list of
 * BaseListModuleAdapter, reading each from the entity given to the constructor.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended boards sliding sideways: picture and name.
 */
public class InfoFlowSectionRecommendAdapter extends BaseListModuleAdapter<InfoFlowSectionRecommendEntity> {

    public InfoFlowSectionRecommendAdapter(Context context, InfoFlowSectionRecommendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 214;
    }

    @Override
    public int getEntryViewType() {
        return 1005;
    }

    @Override
    public int getColumns() {
        // Zero columns, where the grid modules in this package return 2 or 3.
        return 0;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null items list gives an empty list rather than an exception; the list is rebuilt on
        // every call.
        if (entity.items != null) {
            for (InfoFlowSectionRecommendEntity.ItemsBean item : entity.items) {
                // The description slot is null, so a ModuleEntryAdapter bind leaves the
                // description view gone.
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.name, null, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
