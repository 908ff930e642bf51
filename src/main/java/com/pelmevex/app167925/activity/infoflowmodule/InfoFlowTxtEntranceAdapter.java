/*
 * Maps a text-entrance entity to text-only entries, three per row, in the text layout. Each item
 * gives its title, description, link and login flag. The header shows the title but has no link.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Text entrances in three columns: title and description.
 */
public class InfoFlowTxtEntranceAdapter extends BaseListModuleAdapter<InfoFlowTxtEntranceEntity> {

    public InfoFlowTxtEntranceAdapter(Context context, InfoFlowTxtEntranceEntity entity) {
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 205;
    }

    @Override
    public int getEntryViewType() {
        return 3205;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public int getColumns() {
        // Three entries per row.
        return 3;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // direct is passed as null, so only show_title and title come from the entity.
        return moreTopConfig(entity.show_title, entity.title, null);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowTxtEntranceEntity.Item item : entity.items) {
                // No image: each entrance is text alone.
                entries.add(new ModuleEntryAdapter.Entry(null, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
