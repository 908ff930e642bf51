package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;

import com.pelmevex.app167925.entity.forum.MultiLevelEntity;

import java.util.List;

/**
 * The options of a single-choice field: the same rows as the multi-level list, whose children
 * a single choice never has.
 */
public class OptionAdapter extends MultiLevelAdapter {

    public OptionAdapter(Context context, List<MultiLevelEntity> items) {
        super(context, items);
    }
}
