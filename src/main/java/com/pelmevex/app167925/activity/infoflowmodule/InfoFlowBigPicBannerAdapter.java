/*
 * Answers the hooks of BaseListModuleAdapter for a module of large pictures. It supplies zero
 * columns, as the other sliding modules here do, and an item width of 85% of the screen. It also
 * gives the big-entry layout, its own view types, the full title-bar config and one entry per
 * item.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Big pictures sliding sideways, each with its title.
 */
public class InfoFlowBigPicBannerAdapter extends BaseListModuleAdapter<InfoFlowBigPicBannerEntity> {

    public InfoFlowBigPicBannerAdapter(Context context, InfoFlowBigPicBannerEntity entity) {
        // Null is passed for the recycled view pool, so no pool from the flow is handed to the
        // base.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 2103;
    }

    @Override
    public int getEntryViewType() {
        return 3103;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_big;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public int getSlideItemWidth() {
        // Screen width times 0.85, truncated by the int cast: a 1080-pixel-wide screen gives 918.
        // The display metrics are read on each call, so a change of screen width changes the
        // result.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return topConfig(entity.show_title, entity.title, entity.desc_status, entity.desc_content, entity.desc_direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        // A null item list gives an empty list. Each item's image, title, desc, jump target and
        // login flag become one entry, in order.
        if (entity.items != null) {
            for (InfoFlowBigPicBannerEntity.ItemsBean item : entity.items) {
                entries.add(new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
