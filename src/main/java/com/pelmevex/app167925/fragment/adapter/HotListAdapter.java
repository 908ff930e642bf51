/*
 * Turns each hot-list item into a generic entry for the footer-list base class, which shows the
 * list passed to the constructor.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.home.HomeHotEntity;
import java.util.List;

/**
 * Today's hot list: picture, title and how hot it is.
 */
public class HotListAdapter extends BaseFooterListAdapter<HomeHotEntity.DataEntity> {

    public HotListAdapter(Context context, List<HomeHotEntity.DataEntity> data, Handler handler) {
        super(context, data, handler);
    }

    @Override
    public ModuleEntryAdapter.Entry entryOf(HomeHotEntity.DataEntity item) {
        // Image, title and desc fill the entry in order; direct and need_login pass through
        // unchanged.
        return new ModuleEntryAdapter.Entry(item.image, item.title, item.desc, item.direct, item.need_login);
    }
}
