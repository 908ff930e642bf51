package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMakeFriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of the make-friends module, sliding sideways: avatar, name and a line about them; a
 * tap opens their page.
 */
public class MakeFriendAdapter extends ModuleEntryAdapter {

    public MakeFriendAdapter(Context context) {
        super(context, R.layout.item_module_entry_above, 1033, 218);
        setItemWidth((int) (context.getResources().getDisplayMetrics().widthPixels / 3.3));
    }

    public void setData(List<InfoFlowMakeFriendEntity.ItemsBean> items, int modulePosition) {
        List<Entry> entries = new ArrayList<>();
        if (items != null) {
            for (InfoFlowMakeFriendEntity.ItemsBean item : items) {
                entries.add(new Entry(item.avatar, item.username, item.desc, item.direct, item.need_login));
            }
        }
        setEntries(entries, modulePosition);
    }
}
