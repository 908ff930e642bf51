/*
 * Maps ad items to entries with image, title, link and login flag. It reports zero columns and
 * gives the base adapter a tile width taken from the constructor. The delegate adapter and the
 * module adapter list are stored in public fields but are not read by the code here.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad carousel in its small style (types 2 and 3): the ads as tiles of the given width
 * sliding sideways; a tap opens the ad.
 */
public class InfoFlowViewpagerAdPaiAdapter extends BaseListModuleAdapter<InfoFlowViewPagerAdEntity> {

    /**
     * Pixel width returned by getSlideItemWidth; set once, in the constructor.
     */
    public int itemWidth;
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> moduleAdapters;

    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity entity, int itemWidth,
                                         BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        super(context, entity, null);
        this.itemWidth = itemWidth;
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    @Override
    public int getModuleType() {
        return 1010;
    }

    @Override
    public int getEntryViewType() {
        return 3101;
    }

    @Override
    public int getColumns() {
        // Zero columns, paired with the fixed slide width below.
        return 0;
    }

    @Override
    public int getSlideItemWidth() {
        // Returns the constructor's width unchanged; nothing here checks it for 0 or a negative
        // value.
        return itemWidth;
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.getItems() != null) {
            for (InfoFlowViewPagerAdEntity.Item item : entity.getItems()) {
                // An ad entry has no description.
                entries.add(new ModuleEntryAdapter.Entry(item.getImage(), item.getTitle(), null, item.getDirect(),
                        item.getNeed_login()));
            }
        }
        return entries;
    }
}
