package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.pai.InfoFlowTopicEntity;

/**
 * A topic in the topic ranking: its place, icon, name and pais, without the follow button.
 */
public class InfoFlowTopicRankAdapter extends InfoFlowNewOrSearchTopicAdapter {

    public InfoFlowTopicRankAdapter(Context context, InfoFlowTopicEntity entity) {
        super(context, entity, 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 117;
    }
}
