/*
 * Shows a list of area entries as rows of names and reports which entry the user taps. The host
 * fills the rows with setItems, which copies the given entries into the adapter's own list and
 * redraws. The host registers a callback with setListener. Each bound row carries a click handler
 * that passes its entry to that callback.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.wallet.AddressAreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressAreaAdapter extends RecyclerView.Adapter {
    private static final String TAG = "a";
    Context context;
    List<AddressAreaEntity.AddressAreaData> items;
    private LayoutInflater inflater;
    private OnAddressSelectListener listener;

    /**
     * Starts with an empty list, so the view shows no rows until setItems is called.
     */
    public AddressAreaAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(inflater.inflate(R.layout.item_address_province, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProvinceViewHolder) {
            ProvinceViewHolder provinceHolder = (ProvinceViewHolder) holder;
            final AddressAreaEntity.AddressAreaData data = items.get(position);
            provinceHolder.nameView.setText(data.getName());
            // The handler is replaced on every bind because holders are recycled across positions,
            // and capturing data here ties the click to the entry now shown. The listener field is
            // read at click time, so a listener set after binding is still used.
            provinceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(data);
                    }
                }
            });
        }

    }

    /**
     * Clears before adding, so a second call replaces the rows rather than appending to them. Only
     * the references are copied into the adapter's list, so later changes to the passed list
     * itself do not reach the adapter.
     */
    public void setItems(List<AddressAreaEntity.AddressAreaData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    class ProvinceViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameView;

        ProvinceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnAddressSelectListener {
        void onItemClick(AddressAreaEntity.AddressAreaData addressAreaData);
    }

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

}
