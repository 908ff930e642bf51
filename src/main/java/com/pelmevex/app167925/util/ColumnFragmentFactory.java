package com.pelmevex.app167925.util;

import android.support.v4.app.Fragment;

import com.pelmevex.app167925.base.BaseLazyFragment;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.fragment.BaiduNewsInfoFlowFragment;
import com.pelmevex.app167925.fragment.home.HomeActivityFragment;
import com.pelmevex.app167925.fragment.home.HomeDynamicFragment;
import com.pelmevex.app167925.fragment.home.HomeForumFragment;
import com.pelmevex.app167925.fragment.home.HomeForumHotFragment;
import com.pelmevex.app167925.fragment.home.HomeHotFragment;
import com.pelmevex.app167925.fragment.home.HomeInfoFlowFragment;
import com.pelmevex.app167925.fragment.home.HomeSpecialTopicFragment;
import com.pelmevex.app167925.fragment.pai.PaiActiveFragment;

/**
 * Builds the page of a home column from its type (1 to 9, the types the home screen keeps):
 * 1 info flow, 2 forum threads, 3 hot boards, 4 special topic, 5 activities, 6 dynamics,
 * 7 today's hot, 8 news feed, 9 pai activities.
 */
public class ColumnFragmentFactory {
    public static final int TYPE_INFO_FLOW = 1;
    public static final int TYPE_FORUM = 2;
    public static final int TYPE_FORUM_HOT = 3;
    public static final int TYPE_SPECIAL_TOPIC = 4;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_DYNAMIC = 6;
    public static final int TYPE_HOT = 7;
    public static final int TYPE_NEWS = 8;
    public static final int TYPE_PAI_ACTIVE = 9;

    public static Fragment createColumnFragment(ColumnEditEntity column) {
        int colId = column.getCol_id();
        switch (column.getCol_type()) {
            case TYPE_FORUM:
                return HomeForumFragment.newInstance(colId);
            case TYPE_FORUM_HOT:
                return HomeForumHotFragment.newInstance(colId);
            case TYPE_SPECIAL_TOPIC:
                return HomeSpecialTopicFragment.newInstance(colId);
            case TYPE_ACTIVITY:
                return new HomeActivityFragment();
            case TYPE_DYNAMIC:
                return new HomeDynamicFragment();
            case TYPE_HOT:
                return new HomeHotFragment();
            case TYPE_NEWS:
            case TYPE_PAI_ACTIVE:
                return createFragment(column.getCol_type(), colId, column.getCol_name(), "", 0, true);
            case TYPE_INFO_FLOW:
            default:
                return HomeInfoFlowFragment.newInstance(colId);
        }
    }

    /**
     * The page of a column opened on its own (by a link): the news feed or the pai activities;
     * any other type shows the news feed of that column.
     */
    public static BaseLazyFragment createFragment(int type, int colId, String name, String extra,
                                                  int channelId, boolean inChannel) {
        if (type == TYPE_PAI_ACTIVE) {
            return PaiActiveFragment.newInstance(colId);
        }
        return BaiduNewsInfoFlowFragment.newInstance(colId, channelId, inChannel);
    }
}
