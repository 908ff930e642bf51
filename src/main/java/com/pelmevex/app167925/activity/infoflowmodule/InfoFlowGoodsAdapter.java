/*
 * Answers the hooks of BaseListModuleAdapter for a two-column goods module. It passes on the
 * flow's recycled view pool and uses a title bar with only a jump target. Each entry's description
 * slot carries the price. getEntryLayout is not overridden, so the base class's layout applies.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods in two columns: picture, name and price.
 */
public class InfoFlowGoodsAdapter extends BaseListModuleAdapter<InfoFlowGoodsEntity> {

    public InfoFlowGoodsAdapter(Context context, InfoFlowGoodsEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The flow's recycled view pool is handed on to the base.
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 215;
    }

    @Override
    public int getEntryViewType() {
        return 1006;
    }

    @Override
    public int getColumns() {
        return 2;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowGoodsEntity.ItemsBean item : entity.items) {
                // The price fills the third argument of Entry, where other modules put a
                // description. A null item list gives an empty list.
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.price, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
