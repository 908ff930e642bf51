/*
 * Shows a list of shipping addresses, one row each with name, phone, the address parts joined
 * together and a default marker. setAddresses fills the adapter's own list, and getItem,
 * removeItem and clearData act on that list. onBindViewHolder binds a row and sets its tap
 * handler. A tap reads the values given to setJsInfo at that moment, not at bind time, so
 * setJsInfo may be called before or after the data arrives.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses to choose from (MyShippingAddressActivity): tapping one hands it back to the
 * screen that asked (result 107, extra "address_detail") and closes the list.
 */
public class ShippingAddressAdapter2 extends RecyclerView.Adapter<ShippingAddressAdapter2.AddressViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setAddresses copies entries into it rather than keeping the caller's
     * list, so later changes to the caller's list show only after another call.
     */
    private List<MyShippingAddressEntity.MyShippingAddressData> addresses = new ArrayList<>();
    /**
     * Until setJsInfo is called, a tap sends false here and null for tag and functionName.
     */
    private boolean fromJs;
    private String tag;
    private String functionName;

    public ShippingAddressAdapter2(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setJsInfo(boolean fromJs, String tag, String functionName) {
        this.fromJs = fromJs;
        this.tag = tag;
        this.functionName = functionName;
    }

    /**
     * Replaces the contents rather than appending. The list must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void setAddresses(List<MyShippingAddressEntity.MyShippingAddressData> list) {
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing; with 3 items, -1 and 3 both
     * give null.
     */
    public MyShippingAddressEntity.MyShippingAddressData getItem(int position) {
        return position >= 0 && position < addresses.size() ? addresses.get(position) : null;
    }

    /**
     * An index out of range is ignored. A valid one triggers a full refresh rather than a
     * single-item removal animation.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < addresses.size()) {
            addresses.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.item_choose_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final MyShippingAddressEntity.MyShippingAddressData data = addresses.get(position);
        holder.nameView.setText(data.getName());
        holder.phoneView.setText(data.getMobile());
        // The parts are joined with no separator, and String.concat throws on a null argument, so
        // province, city, area and detail must all be non-null.
        holder.detailView.setText(data.getProvince().concat(data.getCity()).concat(data.getArea()).concat(data.getDetail()));
        // Only the value 1 counts as default; any other value hides the marker.
        holder.defaultView.setVisibility(data.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("address_detail", data);
                intent.putExtra("tag", tag);
                intent.putExtra("functionName", functionName);
                intent.putExtra("from_js", fromJs);
                // The caller tells this result apart by code 107 in its onActivityResult;
                // finishing right after returns control to it.
                activity.setResult(107, intent);
                activity.finish();
            }
        });
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, phoneView, detailView, defaultView;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            detailView = (TextView) itemView.findViewById(R.id.tv_address_detail);
            defaultView = (TextView) itemView.findViewById(R.id.tv_default);
        }
    }
}
