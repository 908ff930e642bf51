package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.activity.infoflowmodule.ModuleEntryAdapter;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import java.util.List;

/**
 * The articles of an info-flow column or a special topic: first picture, title and time.
 */
public class HomeTopicAdapter extends BaseFooterListAdapter<InfoFlowEntity> {

    public HomeTopicAdapter(Context context) {
        super(context, null, null);
    }

    @Override
    public ModuleEntryAdapter.Entry entryOf(InfoFlowEntity item) {
        return new ModuleEntryAdapter.Entry(item.attaches == null || item.attaches.isEmpty() ? null : item.attaches.get(0).getUrl(),
                item.title, item.time_text, item.direct, item.need_login);
    }
}
