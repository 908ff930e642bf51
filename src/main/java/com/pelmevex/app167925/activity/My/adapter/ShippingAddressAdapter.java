/*
 * Lists the user's shipping addresses and lets each row mark itself as default, open an edit
 * screen, or be deleted after a confirm dialog. Deleting and setting the default call ShopApi.
 * Both share one lazily built ProgressDialog, and only when the server answers ret 0 do they
 * change the local list and tell the AddressChangeListener. Editing starts
 * AddShippingAddressActivity with request code 100, so the hosting activity receives the result.
 * Besides full binds, rows accept Bundle payloads whose keys say which fields to redraw.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.AddShippingAddressActivity;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    private static final String TAG = "c";
    /**
     * Rows are read by index both when binding and from server callbacks. setAddresses swaps in
     * the caller's list, while the other mutators change the current list in place.
     */
    List<MyShippingAddressEntity.MyShippingAddressData> addresses;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * One dialog is shared by every row; each delete tap rebinds its buttons to the row that was
     * tapped.
     */
    private ConfirmDialog deleteDialog;
    /**
     * Shared by delete and set-default, and created on first use.
     */
    private ProgressDialog progressDialog;
    private AddressChangeListener listener;
    /**
     * Request objects are created on first use and reused for later calls.
     */
    private ShopApi<BaseResultEntity> deleteRequest;
    private ShopApi<BaseResultEntity> setDefaultRequest;


    public ShippingAddressAdapter(Activity activity) {
        this.activity = activity;
        addresses = new ArrayList<>();
        inflater = LayoutInflater.from(this.activity);
    }


    @Override
    public int getItemCount() {
        // There is no footer, so the count is exactly the number of addresses.
        return addresses.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_manage_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            MyShippingAddressEntity.MyShippingAddressData data = addresses.get(position);
            AddressViewHolder addressHolder = (AddressViewHolder) holder;

            addressHolder.nameView.setText(data.getName());
            addressHolder.phoneView.setText(data.getMobile());
            // The four parts are joined with no separator: province "P", city "C", area "A" and
            // detail "D" show as "PCAD".
            addressHolder.detailView.setText(data.getProvince().concat(data.getCity())
                    .concat(data.getArea()).concat(data.getDetail()));
            // A value of 0 means not default; any other value shows the chosen icon.
            if (data.getIs_default() == 0) {
                addressHolder.defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
            } else {
                addressHolder.defaultIcon.setImageResource(R.mipmap.icon_address_choose);
            }

            setItemListeners(position, data, addressHolder);
        }
    }


    /**
     * Every listener captures position and data at bind time. Full refreshes after a delete or a
     * default change rebind all rows, which keeps those captured values current.
     */
    private void setItemListeners(final int position, final MyShippingAddressEntity.MyShippingAddressData data, AddressViewHolder holder) {
        holder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already default sends no request.
                if (data.getIs_default() == 0) {
                    setDefaultAddress(data.getAid(), position);
                }
            }
        });
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditAddress(data);
            }
        });
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditAddress(data);
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(activity);
                }
                deleteDialog.showInfo(activity.getString(R.string.address_delete_notes),
                        "确定", "取消");
                // The confirm handler is reassigned on each delete tap, so it deletes the row
                // tapped last, not one from an earlier tap.
                deleteDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        deleteAddress(data.getAid(), position);
                    }
                });
                deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle.
            Bundle payload = (Bundle) payloads.get(0);

            if (holder instanceof AddressViewHolder) {
                MyShippingAddressEntity.MyShippingAddressData data = addresses.get(position);
                AddressViewHolder addressHolder = (AddressViewHolder) holder;

                // Only the values of the Bundle's keys are used, so each present key redraws its
                // field from the current data. Any change to an address part rebuilds the whole
                // joined line.
                for (String key : payload.keySet()) {
                    switch (key) {
                        case "name":
                            addressHolder.nameView.setText(data.getName());
                            break;
                        case "mobile":
                            addressHolder.phoneView.setText(data.getMobile());
                            break;
                        case "province":
                        case "city":
                        case "area":
                        case "detail":
                            addressHolder.detailView.setText(data.getProvince().concat(data.getCity())
                                    .concat(data.getArea()).concat(data.getDetail()));
                            break;
                        case "is_default":
                            if (data.getIs_default() == 0) {
                                addressHolder.defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
                            } else {
                                addressHolder.defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                            }
                            break;
                    }
                }
                // Listeners are rebound so they capture the data object now stored at this
                // position.
                setItemListeners(position, data, addressHolder);
            }
        }
    }

    private void startEditAddress(MyShippingAddressEntity.MyShippingAddressData data) {
        Intent addressIntent = new Intent(activity, AddShippingAddressActivity.class);
        addressIntent.putExtra("type_address_edit", true);
        addressIntent.putExtra("data_address_edit", data);
        // The edit result comes back to this activity's onActivityResult under request code 100.
        activity.startActivityForResult(addressIntent, 100);
    }

    private void deleteAddress(int aid, final int position) {
        // An aid of 0 ends the call before any dialog or request.
        if (aid == 0) {
            return;
        }
        if (deleteRequest == null) {
            deleteRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        deleteRequest.deleteAddress(aid, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onDeleteResult((BaseResultEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // On a network error the dialog is closed and a toast is shown, and the list is left
            // unchanged.
            @Override
            public void onError(Request request, Exception e, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            public void onDeleteResult(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // Any ret other than 0 only closes the dialog, with no toast and no change to the
                // list.
                if (response.getRet() == 0) {
                    // Removes by the position captured at bind time, then redraws every row so the
                    // remaining rows capture their new positions.
                    addresses.remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onAddressDeleted();
                    }

                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only reached from the default area's click when that row is not yet default.
     */
    void setDefaultAddress(final int aid, final int position) {
        if (setDefaultRequest == null) {
            setDefaultRequest = new ShopApi<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        setDefaultRequest.setDefaultAddress(aid, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onSetDefaultResult((BaseResultEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            public void onSetDefaultResult(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    // Clears every current default before marking the tapped row. For example,
                    // with index 0 as default and index 2 tapped, index 0 becomes 0 and index 2
                    // becomes 1, leaving one default.
                    for (MyShippingAddressEntity.MyShippingAddressData item : addresses) {
                        if (item.getIs_default() == 1) {
                            item.setIs_default(0);
                        }
                    }
                    addresses.get(position).setIs_default(1);
                    notifyDataSetChanged();

                    if (listener != null){
                        listener.onDefaultChanged();
                    }
                }
            }
        });
    }

    /**
     * The items are copied into the adapter's current list and every row is redrawn.
     */
    public void replaceAddresses(List<MyShippingAddressEntity.MyShippingAddressData> list) {
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAddresses() {
        addresses.clear();
        notifyDataSetChanged();
    }

    class AddressViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        TextView nameView, phoneView, detailView;
        LinearLayout defaultLayout, editLayout, deleteLayout, addressLayout;
        ImageView defaultIcon;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            detailView = (TextView) itemView.findViewById(R.id.tv_address_detail);

            defaultLayout = (LinearLayout) itemView.findViewById(R.id.ll_default);
            editLayout = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);

            defaultIcon = (ImageView) itemView.findViewById(R.id.iv_default);

        }
    }

    /**
     * The list is rebuilt only when setAddresses was given null.
     */
    public List<MyShippingAddressEntity.MyShippingAddressData> getAddresses() {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return addresses;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the view.
     */
    public void setAddresses(List<MyShippingAddressEntity.MyShippingAddressData> addresses) {
        this.addresses = addresses;
    }

    /**
     * Called only after the server confirms a change with ret 0.
     */
    public interface AddressChangeListener {
        void onDefaultChanged();

        void onAddressDeleted();
    }

    public void setAddressChangeListener(AddressChangeListener listener) {
        this.listener = listener;
    }
}
