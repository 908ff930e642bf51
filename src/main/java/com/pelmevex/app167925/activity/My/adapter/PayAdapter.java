/*
 * Holds one order's pay info and the chosen address, and shows them as a single row, or as no row
 * while no info is set. setPayInfo and resetAddress pick the order's first address, setAddress
 * replaces it, and clearAddress empties both the choice and the list; each call rebinds the row. A
 * TextWatcher mirrors the note typed into the row into remark. The owning activity reads that note
 * and the sum back through the getters. Pay buttons appear only for type codes listed in the
 * order's pay types.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.MyShippingAddressActivity;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app167925.entity.wallet.PayInfoEntity;

/**
 * The order to pay (PayActivity), as one row: what is paid for and the sum, the address it goes
 * to (tapping it opens the address list, which answers with 107), a note, and one button per way
 * of paying. A button sends the handler 0 (Alipay), 1 (WeChat Pay) or 2 (the balance).
 */
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayHolder> {
    /**
     * Codes as they appear in the order's pay type list, separate from the message codes 0, 1 and
     * 2 sent to the handler. For example, pay types [8, 2] show the Alipay and balance buttons and
     * hide WeChat.
     */
    private static final int PAY_ALIPAY = 8, PAY_WECHAT = 4, PAY_BALANCE = 2;

    private Activity activity;
    private Handler handler;
    private PayInfoEntity.DataEntity payInfo;
    private MyShippingAddressEntity.MyShippingAddressData address;
    /**
     * Starts as "" and is only ever replaced by the EditText's text, so getRemark never returns
     * null.
     */
    private String remark = "";

    public PayAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setPayInfo(PayInfoEntity.DataEntity payInfo) {
        this.payInfo = payInfo;
        // New pay info discards any earlier choice and falls back to the new order's first
        // address.
        resetAddress();
    }

    /** The address chosen in the address list. */
    public void setAddress(MyShippingAddressEntity.MyShippingAddressData address) {
        this.address = address;
        notifyDataSetChanged();
    }

    /** Back to the order's first (default) address. */
    public void resetAddress() {
        // Index 0 is taken only when the list is non-empty; null info, a null list or an empty
        // list all give null, and the row then shows the choose-address prompt.
        address = payInfo != null && payInfo.getAddress() != null && payInfo.getAddress().size() > 0 ? payInfo.getAddress().get(0) : null;
        notifyDataSetChanged();
    }

    /** The user has no address left. */
    public void clearAddress() {
        // Emptying the order's list as well means a later resetAddress also ends up with null
        // instead of bringing back a removed address.
        address = null;
        if (payInfo != null && payInfo.getAddress() != null) {
            payInfo.getAddress().clear();
        }
        notifyDataSetChanged();
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalPrice() {
        // Gives "" until pay info has been set.
        return payInfo == null ? "" : payInfo.getAmount();
    }

    @Override
    public int getItemCount() {
        // Returns 0 while payInfo is null, so onBindViewHolder, which reads payInfo without a
        // check, only runs once info is set.
        return payInfo == null ? 0 : 1;
    }

    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayHolder(LayoutInflater.from(activity).inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(PayHolder h, int position) {
        h.titleText.setText(payInfo.getTitle());
        h.amountText.setText(payInfo.getAmount());
        h.balanceText.setText(payInfo.getBalance());
        // Only need_address == 1 shows the address part; any other value hides it, though a chosen
        // address is still kept.
        h.addressLayout.setVisibility(payInfo.getNeed_address() == 1 ? View.VISIBLE : View.GONE);
        if (address != null) {
            // Built as name, space, mobile, a line break, then province, city, area and detail
            // joined with no separators.
            h.addressText.setText(address.getName() + " " + address.getMobile() + "\n" + address.getProvince()
                    + address.getCity() + address.getArea() + address.getDetail());
        } else {
            h.addressText.setText(R.string.pay_choose_address);
        }
        h.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address list is started for a result with request code 100; the activity,
                // not this adapter, receives that result.
                activity.startActivityForResult(new Intent(activity, MyShippingAddressActivity.class), 100);
            }
        });
        // Every notifyDataSetChanged rebinds the row, so the note is restored from remark; setText
        // fires the watcher, which writes the same text back.
        h.remarkEdit.setText(remark);
        bindPayButton(h.alipayButton, PAY_ALIPAY, 0);
        bindPayButton(h.wechatButton, PAY_WECHAT, 1);
        bindPayButton(h.balanceButton, PAY_BALANCE, 2);
    }

    private void bindPayButton(Button button, int payType, final int what) {
        // The button shows only if the order's pay types contain this code; a null list hides all
        // three buttons.
        boolean allowed = payInfo.getPay_types() != null && payInfo.getPay_types().contains(payType);
        button.setVisibility(allowed ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler, the pay buttons do nothing when tapped.
                if (handler != null) {
                    handler.sendEmptyMessage(what);
                }
            }
        });
    }

    /**
     * Not static, so the watcher can write the enclosing adapter's remark.
     */
    class PayHolder extends RecyclerView.ViewHolder {
        TextView titleText, amountText, balanceText, addressText;
        LinearLayout addressLayout;
        EditText remarkEdit;
        Button alipayButton, wechatButton, balanceButton;

        PayHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            balanceText = (TextView) itemView.findViewById(R.id.tv_balance);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);
            remarkEdit = (EditText) itemView.findViewById(R.id.et_remark);
            alipayButton = (Button) itemView.findViewById(R.id.btn_alipay);
            wechatButton = (Button) itemView.findViewById(R.id.btn_wechat);
            balanceButton = (Button) itemView.findViewById(R.id.btn_balance);
            // Added once per holder in its constructor rather than on each bind, so rebinding the
            // row does not stack extra watchers.
            remarkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    remark = s.toString();
                }
            });
        }
    }
}
