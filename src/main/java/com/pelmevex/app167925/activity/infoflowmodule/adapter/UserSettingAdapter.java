package com.pelmevex.app167925.activity.infoflowmodule.adapter;

import android.content.Context;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowUserSettingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the user's own module (settings, drafts, collections...), one under the other:
 * icon and name; a tap opens the entry.
 */
public class UserSettingAdapter extends ModuleEntryAdapter {

    public UserSettingAdapter(Context context) {
        super(context, R.layout.item_module_entry_left, 2081, 208);
    }

    public void setData(List<InfoFlowUserSettingEntity.ItemsBean> items) {
        List<Entry> entries = new ArrayList<>();
        if (items != null) {
            for (InfoFlowUserSettingEntity.ItemsBean item : items) {
                entries.add(new Entry(item.icon, item.title, null, item.direct, item.need_login));
            }
        }
        setEntries(entries, 0);
    }
}
