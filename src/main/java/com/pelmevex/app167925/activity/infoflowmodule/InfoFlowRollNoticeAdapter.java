/*
 * Answers the hooks of BaseListModuleAdapter for notices. It uses the text-row entry layout, no
 * recycled view pool and a title bar with only a jump target. Each entry carries just a title,
 * jump target and login flag.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * The notices, one line each under the module title.
 */
public class InfoFlowRollNoticeAdapter extends BaseListModuleAdapter<InfoFlowRollNoticeEntity> {

    public InfoFlowRollNoticeAdapter(Context context, InfoFlowRollNoticeEntity entity) {
        // Null is passed for the recycled view pool.
        super(context, entity, null);
    }

    @Override
    public int getModuleType() {
        return 206;
    }

    @Override
    public int getEntryViewType() {
        return 3206;
    }

    @Override
    public int getEntryLayout() {
        return R.layout.item_module_entry_text;
    }

    @Override
    public ModuleTopViewConfig getTopConfig() {
        return moreTopConfig(entity.show_title, entity.title, entity.direct);
    }

    @Override
    public List<ModuleEntryAdapter.Entry> getEntries() {
        List<ModuleEntryAdapter.Entry> entries = new ArrayList<>();
        if (entity.items != null) {
            for (InfoFlowRollNoticeEntity.DataEntity item : entity.items) {
                // Picture and description are null, so the title is the only text. A null item
                // list gives an empty list.
                entries.add(new ModuleEntryAdapter.Entry(null, item.title, null, item.direct, item.need_login));
            }
        }
        return entries;
    }
}
