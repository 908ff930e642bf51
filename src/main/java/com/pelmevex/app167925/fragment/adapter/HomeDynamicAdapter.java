/*
 * Turns each home dynamic item into a generic entry for the footer-list base class, which does the
 * rendering; the adapter starts with no data list and hands the given handler to the base class.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.home.HomeDynamicEntity;
import java.util.List;

/**
 * The dynamics of the home page: who posted, what and its picture.
 */
public class HomeDynamicAdapter extends BaseFooterListAdapter<HomeDynamicEntity.DataEntity.ListEntity> {

    public HomeDynamicAdapter(Context context, Handler handler) {
        super(context, null, handler);
    }

    @Override
    public ModuleEntryAdapter.Entry entryOf(HomeDynamicEntity.DataEntity.ListEntity item) {
        // Arguments go in the constructor's order: image, user name, content, then direct and
        // need_login as they stand.
        return new ModuleEntryAdapter.Entry(item.image, item.username, item.content, item.direct, item.need_login);
    }
}
