/*
 * Maps a text-grid entity to text-only entries, two per row, in the text layout. Each item
 * supplies its title, description, link and login flag. The header uses the entity's title and its
 * description status, content and link.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTextGridEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Text entries in a grid of two columns.
 */
public class InfoFlowTextGridAdapter extends BaseListModuleAdapter<InfoFlowTextGridEntity> {

    public InfoFlowTextGridAdapter(Context context, InfoFlowTextGridEntity entity) {
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 2106;
    }

    @Override
    public int getEntryViewType() {
        return 3217;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public int getColumns() {
        // Two entries per row.
        return 2;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowTextGridEntity.ItemsBean item : entity.items) {
                // The image slot is null, so no picture loads; sdv_image, if the layout holds one,
                // is hidden.
                entries.add(new ModuleEntryAdapter.Entry(null, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
