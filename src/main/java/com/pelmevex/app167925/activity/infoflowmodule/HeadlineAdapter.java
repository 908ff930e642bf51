/*
 * Answers the hooks of BaseListModuleAdapter for a headline module. It supplies fixed module and
 * entry view types, the text-row entry layout and a title-bar config with description fields.
 * Entries are rebuilt from the entity's items on every call to getEntries.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.HeadlineBannerEntiy;
import java.util.ArrayList;
import java.util.List;

/**
 * The headlines: one line of text each.
 */
public class HeadlineAdapter extends BaseListModuleAdapter<HeadlineBannerEntiy> {

    public HeadlineAdapter(Context context, HeadlineBannerEntiy entity) {
        // Null is passed where other list modules hand on the flow's recycled view pool.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 2102;
    }

    @Override
    public int getEntryViewType() {
        return 3102;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        // The title bar gets the show flag and title plus the description status, text and jump
        // target, unlike modules that use moreTopConfig with only a jump target.
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty list, never null; each item maps to one entry in the
        // items' order.
        if (entity.items != null) {
            for (HeadlineBannerEntiy.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
