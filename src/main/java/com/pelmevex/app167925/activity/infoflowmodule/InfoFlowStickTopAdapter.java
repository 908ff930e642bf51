/*
 * Builds text-only entries for a board's stuck threads, stopping once show entries exist. Each
 * item's raw data is parsed into an InfoFlowListEntity through BaseQfDelegateAdapter.parseEntity,
 * and its title is formatted into the home_stick_top string. Items that parse to null are skipped
 * and do not count toward the limit. Entries use the text layout and carry no image or
 * description.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The threads stuck to the top of a board, by their titles: the first "show" of them.
 */
public class InfoFlowStickTopAdapter extends BaseListModuleAdapter<InfoFlowStickTopEntity> {

    /**
     * Upper bound on entries; 0 or less yields an empty list, since the check runs before the
     * first add.
     */
    public int show;
    public int tabIndex;

    public InfoFlowStickTopAdapter(Context context, InfoFlowStickTopEntity entity, RecyclerView.RecycledViewPool recycledViewPool,
                                   int show, int tabIndex) {
        super(context, entity, recycledViewPool);
        this.show = show;
        this.tabIndex = tabIndex;
    }

    @Override
    public int getModuleType() {
        return 116;
    }

    @Override
    public int getEntryViewType() {
        return 1017;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.getItems() != null) {
            for (ModuleItemEntity item : entity.getItems()) {
                // Checked before parsing, so items past the limit are never parsed: with show 2
                // and five items of which the first fails to parse, items one to three are parsed
                // and two entries result.
                if (entries.size() >= show) {
                    break;
                }
                InfoFlowListEntity thread = BaseQfDelegateAdapter.parseEntity(item.getData(), InfoFlowListEntity.class);
                if (thread != null) {
                    // The title goes into a format string rather than straight in; image and
                    // description are null.
                    entries.add(new ModuleEntryAdapter.Entry(null, context.getString(R.string.home_stick_top, thread.getTitle()),
                            null, thread.getDirect(), thread.getNeed_login()));
                }
            }
        }
        return entries;
    }
}
