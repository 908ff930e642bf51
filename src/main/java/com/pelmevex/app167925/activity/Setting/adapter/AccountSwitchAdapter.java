/*
 * Shows a list whose row 0 is a fixed "add account" row, followed by one row for each stored
 * account, so account i sits at adapter position i+1. selectedPosition holds the adapter position
 * of the checked account, starting at 1 for the first account. Tapping an unchecked account row
 * shows a spinner dialog and logs in with that stored record through LoginManager. On success the
 * check moves to that row and switched becomes true, which callers read through isSwitched.
 * addOrUpdateAccount and removeAccount change the list by uid and keep selectedPosition in step
 * with it.
 */
package com.pelmevex.app167925.activity.Setting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitchAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is an adapter position, one more than the index in accounts. It becomes -1 once the
     * checked account is removed, and then no row shows the check.
     */
    private int selectedPosition = 1;
    private List<UserLoginEntity> accounts = new ArrayList<>();
    /**
     * One dialog is built up front and reused for every switch, and every login callback dismisses
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set after the first successful switch and never reset in this class.
     */
    private boolean switched = false;

    public AccountSwitchAdapter(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在切换账号");
    }

    public boolean isSwitched() {
        return switched;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Building a holder takes two steps keyed on the same view type, and both steps return
        // null for any type other than 0 or 1.
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.item_add_account, parent, false);
            case 1:
                return LayoutInflater.from(context).inflate(R.layout.item_choose_account, parent, false);
            default:
                LogUtil.log("不支持的布局类型");
                break;
        }
        return null;
    }

    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        switch (viewType) {
            case 0:
                return new BaseViewHolder(realContentView);
            case 1:
                return new BaseViewHolder(realContentView);
            default:
                LogUtil.log("不支持的布局类型");
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int realPos) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Row 0 is the add row. It opens LoginActivity with both extras false, and only when
        // checkDeviceAccountLimit returns false.
        if (getItemViewType(realPos) == 0) {
            viewHolder.setOnClickListener(R.id.ll_add_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginManager.checkDeviceAccountLimit(context)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("fill_account", false);
                        intent.putExtra("check_login", false);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (getItemViewType(realPos) == 1) {
            final int position = realPos;
            // Offset for the add row, so position 1 reads accounts.get(0).
            final UserLoginEntity account = accounts.get(realPos - 1);
            viewHolder.setImageUrlCached(R.id.sdv_head, account.getAvatar());
            viewHolder.setText(R.id.tv_username, account.getUserName());
            if (selectedPosition == position) {
                viewHolder.setVisible(R.id.imv_choose, true);
            } else {
                viewHolder.setGone(R.id.imv_choose);
            }

            viewHolder.setOnClickListener(R.id.rl_choose_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing.
                    if (selectedPosition != position) {
                        progressDialog.show();
                        LoginManager.loginWithRecord(context, account, new LoginManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                progressDialog.dismiss();
                                // Login data is cleared straight after a successful login, before
                                // the row is updated.
                                BaseSettingManager.getInstance().clearLoginData();

                                // View.post queues the update on the UI thread, so the toast and
                                // the refresh also work when the callback runs on another thread.
                                viewHolder.getRootView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        switched = true;
                                        Toast.makeText(context,"已切换",Toast.LENGTH_SHORT).show();
                                        selectedPosition = position;
                                        // A full refresh rebinds both the old and the new checked
                                        // rows.
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onRedirected() {
                                // A redirect only closes the dialog, and the selection stays where
                                // it was.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(final String message) {
                                progressDialog.dismiss();
                                // An empty message shows no toast.
                                if (!StringUtils.isEmpty(message)) {
                                    viewHolder.getRootView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });

            // Only the last row, at position accounts.size(), gets the long divider. For example,
            // with 3 accounts getItemCount is 4, so position 3 takes the long one and positions 1
            // and 2 take the short one.
            if (position == getItemCount() - 1) {
                viewHolder.setVisible(R.id.divider_long, true);
                viewHolder.setGone(R.id.divider_short);
            } else {
                viewHolder.setVisible(R.id.divider_short, true);
                viewHolder.setGone(R.id.divider_long);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra count is the add row, so an empty account list still shows one row.
        return accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAccounts(List<UserLoginEntity> accounts) {
        // The caller's list itself is kept, so the add and remove methods below also change that
        // list. selectedPosition is not reset here.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public List<UserLoginEntity> getAccounts() {
        return accounts;
    }

    public void addOrUpdateAccount(int uid) {
        // Loads the stored record for this uid with an ActiveAndroid query. When no record exists,
        // the list and the selection stay unchanged.
        UserLoginEntity account = (UserLoginEntity) new com.activeandroid.query.Select().from(UserLoginEntity.class)
                .where("uid = ?", uid).executeSingle();
        if (account != null) {
            // A known uid is replaced in place and checked. For example, a match at index 2 sets
            // selectedPosition to 3.
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getUid() == uid) {
                    accounts.set(i, account);
                    selectedPosition = i + 1;
                    notifyDataSetChanged();
                    return;
                }
            }
            // A new account goes to the top and becomes checked at position 1, which pushes the
            // older rows down by one.
            accounts.add(0, account);
            selectedPosition = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first account with a matching uid. An unknown uid changes nothing. A
     * selection after the removed row shifts up by one, and removing the selected row clears it.
     */
    public void removeAccount(int uid) {
        int index = -1;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getUid() == uid) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            accounts.remove(index);
            // Compares in adapter positions. With selectedPosition 3 (index 2), removing index 0
            // gives 2, removing index 2 gives -1, and removing index 4 leaves it at 3.
            if (index + 1 < selectedPosition) {
                selectedPosition--;
            } else if (index + 1 == selectedPosition) {
                selectedPosition = -1;
            }
            notifyDataSetChanged();
        }
    }
}
