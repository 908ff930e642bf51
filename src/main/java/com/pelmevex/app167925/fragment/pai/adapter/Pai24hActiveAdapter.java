package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The users most active in the last 24 hours; rows as in the all-time list.
 */
public class Pai24hActiveAdapter extends PaiTotalActiveAdapter {

    public Pai24hActiveAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected String enterFromExtra() {
        return "enter_from_24_active";
    }

    /** The profile opened from row position reports its follow state. */
    public void updatePagingState(int position, int isFollowed) {
        updateItem(position, isFollowed);
    }
}
