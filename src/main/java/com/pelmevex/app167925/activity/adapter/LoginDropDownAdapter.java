/*
 * A BaseAdapter over the caller's own account list, reusing convertView when one is offered. Each
 * row shows a user name and reports two actions by position through the listeners: a tap on the
 * row, or a tap on its delete label. The adapter never changes the list itself, so removing an
 * account and refreshing the list happen outside this class.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.login.UserLoginEntity;

import java.util.List;

/**
 * The saved accounts under the log-in screen's user name field. Tapping a row picks that account;
 * its delete label asks to remove the account from this device.
 */
public class LoginDropDownAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The same list object the constructor received. It may be null, which counts as no rows.
     */
    private List<UserLoginEntity> accounts;
    private OnItemClickListener itemClickListener;
    private OnDeleteListener deleteListener;

    public LoginDropDownAdapter(Context context, List<UserLoginEntity> accounts) {
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public UserLoginEntity getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an account is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a reused view gets its text and listeners
        // reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_login_account, parent, false);
        }
        // There is no holder tag, so both views are looked up on every call.
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_login_username);
        TextView deleteView = (TextView) convertView.findViewById(R.id.tv_login_delete);
        nameView.setText(getItem(position).getUserName());
        // New listeners on every call make a reused view report its current position, captured as
        // a final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, tapping the row does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing delete listener likewise makes the label do nothing.
                if (deleteListener != null) {
                    deleteListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the position of the tapped row in the constructor's list.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Receives the position of the row whose delete label was tapped.
     */
    public interface OnDeleteListener {
        void onClick(int position);
    }
}
