package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.activity.infoflow.FriendRecommendAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;

/**
 * A recommended user: avatar, name, level, pictures, and the follow and chat buttons (drawn by
 * the home flow's friend cell).
 */
public class InfoFlowFriendRecommendAdapter extends DelegateModuleAdapter<InfoFlowFriendRecommendEntity> {

    public InfoFlowFriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity entity) {
        super(entity, new FriendRecommendAdapter(context, entity));
    }
}
