/*
 * Lists places from a Baidu map search in the notice layout, name over address, with the avatar
 * hidden. A tap returns the chosen place to the screen that started the picker through setResult
 * and finishes it, so the adapter has to be built with the picker activity as its context for taps
 * to do anything.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pelmevex.app167925.R;

import java.util.ArrayList;

/**
 * The places found near me. Tapping one hands its name and coordinates ("name", "latitude",
 * "longitude", as text) back to the screen that asked, and closes the picker.
 */
public class PickAddressAdapter extends FooterAdapter<PoiInfo> {

    public PickAddressAdapter(Context context, Handler handler) {
        super(context, handler, new ArrayList<PoiInfo>(), 1103);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final PoiInfo item, int position) {
        NoticeHolder notice = (NoticeHolder) holder;
        notice.bind(null, item.name, item.address, null, null);
        // Hidden right after bind, since a place has no image to show.
        notice.avatarView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks gate the tap: without an Activity there is nothing to set a result
                // on, and a place without a location has no coordinates, so the tap then does
                // nothing.
                if (context instanceof Activity && item.location != null) {
                    Activity activity = (Activity) context;
                    Intent data = new Intent();
                    data.putExtra("name", item.name);
                    // Coordinates travel as text, e.g. 39.9 becomes "39.9", so the caller reads
                    // them with getStringExtra and parses them.
                    data.putExtra("latitude", String.valueOf(item.location.latitude));
                    data.putExtra("longitude", String.valueOf(item.location.longitude));
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
    }
}
