/*
 * Fills a ModuleEntryAdapter with recommended masters, each showing avatar and name, counted under
 * module type 211.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended masters, sliding sideways: avatar and name; a tap opens their page.
 */
public class MasterRecommendAdapter extends ModuleEntryAdapter {

    public MasterRecommendAdapter(Context context) {
        super(context, R.layout.item_module_entry_above, 1003, 211);
        // The tile width is a screen fraction: on a 1080-pixel-wide screen, 1080 / 4.5 = 240
        // pixels, so four and a half tiles fit across.
        setItemWidth((int) (context.getResources().getDisplayMetrics().widthPixels / 4.5));
    }

    public void setData(List<InfoFlowMasterEntity.ItemsBean> items, int modulePosition) {
        List<Entry> entries = new ArrayList<>();
        if (items != null) {
            for (InfoFlowMasterEntity.ItemsBean item : items) {
                // No description; a null items list gives an empty module.
                entries.add(new Entry(item.avatar, item.username, null, item.direct, item.need_login));
            }
        }
        setEntries(entries, modulePosition);
    }
}
