/*
 * Answers the hooks of BaseListModuleAdapter for a two-column card module. The flow's recycled
 * view pool is passed on, along with the left-picture entry layout and a title bar with only a
 * jump target. Entries are built from the items, with each item's icon as the picture.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Cards in two columns: an icon beside a title and a description.
 */
public class InfoFlowCardAdapter extends BaseListModuleAdapter<InfoFlowCardEntity> {

    public InfoFlowCardAdapter(Context context, InfoFlowCardEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        // The caller's recycled view pool goes to the base. Holders are reused by view type, so
        // entry type 1002 has to stay bound to this one layout among the modules sharing that
        // pool.
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 204;
    }

    @Override
    public int getEntryViewType() {
        return 1002;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_left;
    }

    @Override
    public int getColumns() {
        return 2;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // moreTopConfig gets only the show flag, title and jump target, with no description
        // fields.
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty list; the item's icon, not an image field, becomes the
        // entry picture.
        if (entity.items != null) {
            for (InfoFlowCardEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.icon, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
