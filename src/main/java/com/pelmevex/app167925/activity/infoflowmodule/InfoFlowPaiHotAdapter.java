/*
 * Answers the hooks of BaseListModuleAdapter for hot pai posts. It passes on the flow's recycled
 * view pool and uses zero columns and a title bar with only a jump target. Each entry's text is
 * the author.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Hot pai posts sliding sideways: picture and author.
 */
public class InfoFlowPaiHotAdapter extends BaseListModuleAdapter<InfoFlowPaiHotEntity> {

    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The flow's recycled view pool is handed on to the base.
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 213;
    }

    @Override
    public int getEntryViewType() {
        return 1011;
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
            for (InfoFlowPaiHotEntity.Item item : entity.items) {
                // The author fills the title slot and the description is null. A null item list
                // gives an empty list.
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.author, null, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
