/*
 * Maps an event-calendar entity into entries for BaseListModuleAdapter, drawn in a single column
 * with the picture-left layout. Module type 2105 is reported with taps, and entry view type 1029
 * keys its entry views in the shared pool. Each entry's description comes from the item's desc
 * field.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.EventCalendarEntiy;
import java.util.ArrayList;
import java.util.List;

/**
 * The coming events: picture, title and date, one under the other.
 */
public class EventCalendarAdapter extends BaseListModuleAdapter<EventCalendarEntiy> {

    public EventCalendarAdapter(Context context, EventCalendarEntiy entity, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, entity, recycledViewPool);
    }

    @Override
    public int getModuleType() {
        return 2105;
    }

    @Override
    public int getEntryViewType() {
        // Its own entry type although the layout matches the content list's, so the two kinds of
        // entries are pooled apart.
        return 1029;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_left;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // The top view reads its title and right-side text settings from the entity.
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // Null items yield no entries, and the base then reports zero rows.
        if (entity.items != null) {
            for (EventCalendarEntiy.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
