/*
 * Maps a text-topic entity to text-only entries, two per row, in the text layout. Each item's
 * title is wrapped in hash marks before it is shown. The header uses the entity's title and its
 * description status, content and link.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.TextTopicEntiy;
import java.util.ArrayList;
import java.util.List;

/**
 * Topics shown by their names, in two columns.
 */
public class TextTopicAdapter extends BaseListModuleAdapter<TextTopicEntiy> {

    public TextTopicAdapter(Context context, TextTopicEntiy entity, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 217;
    }

    @Override
    public int getEntryViewType() {
        return 1026;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public int getColumns() {
        // Two topic names per row.
        return 2;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // The header includes the description status, content and link.
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (TextTopicEntiy.ItemsBean item : entity.items) {
                // The title is wrapped in hash marks: an item titled "travel" shows as "#travel#",
                // and a null title becomes "#null#" through string concatenation.
                entries.add(new ModuleEntryAdapter.Entry(null, "#" + item.title + "#", item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
