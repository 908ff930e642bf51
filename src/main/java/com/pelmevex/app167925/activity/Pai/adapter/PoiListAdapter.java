/*
 * Lists places in a picker screen. Row 0 is the fixed no-place choice, and rows 1..n map to pois
 * index n-1. setData swaps in a new list, the ticked row and the fallback coordinates. Tapping any
 * row ticks it, then choose builds a result Intent with "poi_name", "latitude" and "lontitude"
 * extras, sets it as RESULT_OK on the host activity and finishes the host. A place without a point
 * falls back to the coordinates last given to setData.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.pai.PaiLocationPoiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The places to pick for a pai: first "don't show the place", then the places near the
 * location. A tap returns the place's name and coordinates to the publisher and closes the
 * picker.
 */
public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiViewHolder> {

    /** The name the publisher reads as "no place". */
    public static final String NO_PLACE = "显示位置";

    /**
     * The adapter's own copy of the places; the constructor and setData copy entries in rather
     * than keep the caller's list.
     */
    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois = new ArrayList<>();
    private Activity context;
    private Handler handler;
    private Activity host;
    /**
     * The adapter position of the ticked row, counting the no-place row as 0; -1 means no row is
     * ticked.
     */
    private int selectedPosition = -1;
    /**
     * Fallback coordinates, kept as empty strings rather than null so that the coordinate extras
     * set in choose are never null.
     */
    private String latitude = "";
    private String longitude = "";

    public PoiListAdapter(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, Activity context, Handler handler, Activity host) {
        if (pois != null) {
            this.pois.addAll(pois);
        }
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    public void clear() {
        pois.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Shows the places around latitude, longitude, keeping the selected row. */
    public void setData(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> data, int selected, String latitude, String longitude) {
        pois.clear();
        if (data != null) {
            pois.addAll(data);
        }
        // selected is an adapter position, so 1 means the first place in data, not data.get(1).
        this.selectedPosition = selected;
        this.latitude = latitude == null ? "" : latitude;
        this.longitude = longitude == null ? "" : longitude;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The one extra row is for the no-place entry, so an empty or null list still shows that
        // row.
        return pois.size() + 1;
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, final int position) {
        if (position == 0) {
            holder.tvName.setText(R.string.pai_poi_none);
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            // Rows are shifted by one for the no-place row: position 3 shows pois.get(2).
            PaiLocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position - 1);
            holder.tvName.setText(poi.getName());
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(poi.getAddr());
        }
        // Every notifyDataSetChanged rebinds all rows, so only the row equal to selectedPosition
        // shows the tick.
        holder.imvChosen.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Every change in this adapter goes
                // through notifyDataSetChanged, which rebinds the rows with fresh positions.
                choose(position);
            }
        });
    }

    private void choose(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        Intent data = new Intent();
        if (position == 0) {
            // The no-place choice is reported by NO_PLACE as the name with both coordinates as
            // empty strings.
            data.putExtra("poi_name", NO_PLACE);
            data.putExtra("latitude", "");
            data.putExtra("lontitude", "");
        } else {
            PaiLocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position - 1);
            data.putExtra("poi_name", poi.getName());
            if (poi.getPoint() != null) {
                // The point's y is sent as the latitude and its x as the longitude, each converted
                // to text.
                data.putExtra("latitude", String.valueOf(poi.getPoint().getY()));
                data.putExtra("lontitude", String.valueOf(poi.getPoint().getX()));
            } else {
                data.putExtra("latitude", latitude);
                data.putExtra("lontitude", longitude);
            }
        }
        // The result goes to host rather than context, and finishing host returns to the screen
        // that started it.
        host.setResult(Activity.RESULT_OK, data);
        host.finish();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;
        ImageView imvChosen;

        PoiViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            imvChosen = (ImageView) itemView.findViewById(R.id.imv_chosen);
        }
    }
}
