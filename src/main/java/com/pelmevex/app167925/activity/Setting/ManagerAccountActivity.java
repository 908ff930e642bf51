/*
 * Shows the saved login records as a swipeable list in which account rows can be deleted, and
 * reacts to bus events that add, update or remove rows. On start it makes sure the signed-in user
 * has a record, saving one if needed, before the adapter gets the list. Deleting the selected row
 * logs out through LoginManager and restarts MainTabActivity; deleting any other row only removes
 * its record. Leaving after the adapter reports a switch also restarts MainTabActivity.
 */
package com.pelmevex.app167925.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Setting.adapter.AccountSwitchAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.IndexHolder;
import com.pelmevex.app167925.event.PageNumber;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    AccountSwitchAdapter accountAdapter;


    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_account);
        setSlidrCanBack();
        // Binds the @BindView fields; toolbar is null before this call.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // run only while the screen exists.
        MyApplication.getBus().register(this);

        // Must come before initViews, which hands the adapter and layout manager created here to
        // the list.
        loadAccounts();

        initViews();

    }

    private void loadAccounts() {
        accountAdapter = new AccountSwitchAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        List<UserLoginEntity> list = LoginManager.getAllLoginRecords();
        // If the current uid has no saved record, the session's user data is saved and the list is
        // read again so that it includes this account.
        if (LoginManager.getLoginRecord(UserSession.getInstance().getUid()) == null) {
            LoginManager.saveLoginRecord(UserSession.getInstance().getUserData());
            list = LoginManager.getAllLoginRecords();

        }
        accountAdapter.setAccounts(list);
    }

    private void initViews() {

        recyclerView.setLayoutManager(layoutManager);
        // the swipe menu library takes its menu creator and listener only before the adapter
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setAdapter(accountAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退出登录");

    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the adapter reports isSwitched, MainTabActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP and restart set. Either way this screen finishes.
        if (accountAdapter != null && accountAdapter.isSwitched()) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }

        finish();

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only rows of view type 1 get the 70 dp red delete item; other rows have no swipe
            // menu.
            if (viewType == 1) {
                int width = ResourceUtils.dp2px(context, 70F);
                SwipeMenuItem loveItem = new SwipeMenuItem(context).setBackground(new ColorDrawable(Color.rgb(249, 63, 37))).setText("删除")
                        .setTextColor(Color.WHITE).setTextSize(16).setWidth(width)
                        .setHeight(Color.WHITE);
                rightMenu.addMenuItem(loveItem);
            }

        }

    };


    private ProgressDialog progressDialog;

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // menuPosition 0 is the delete item, the only item the creator adds.
        final int adapterPosition = menuBridge.getAdapterPosition(), menuPosition = menuBridge.getPosition();
        menuBridge.closeMenu();
        if (menuPosition == 0) {
            // The list index is one less than the adapter position. Example: adapter position 3
            // maps to list index 2.
            final int position = adapterPosition - 1;

            // The selected row takes the logout path. Any other row has its record deleted from
            // storage and is then removed from the adapter by its uid.
            if (accountAdapter.getSelectedPosition() == adapterPosition) {
                logoutAccount(position);
            } else {
                accountAdapter.getAccounts().get(position).delete();
                accountAdapter.removeAccount(accountAdapter.getAccounts().get(position).getUid());
            }

        }
    }

    /**
     * The progress dialog shows while LoginManager works. Success clears saved login data, deletes
     * this row's record and restarts MainTabActivity. Failure dismisses the dialog and shows a
     * toast.
     */
    private void logoutAccount(final int position) {
        LoginManager.logout(context, new LoginManager.AccountCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                BaseSettingManager.getInstance().clearLoginData();

                accountAdapter.getAccounts().get(position).delete();

                Intent intent = new Intent(context, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);

            }

            @Override
            public void onFailure(String s) {
                progressDialog.dismiss();
                Toast.makeText(context, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Each handler passes the event's number to the adapter: CounterState and PageNumber add or
     * update a row, and IndexHolder removes one.
     */
    public void onEventMainThread(CounterState state) {
        final int size = state.getCount();
        accountAdapter.addOrUpdateAccount(size);
    }

    public void onEventMainThread(PageNumber state) {
        int page = state.getPage();
        accountAdapter.addOrUpdateAccount(page);
    }

    public void onEventMainThread(IndexHolder state) {
        int page = state.getIndex();
        accountAdapter.removeAccount(page);
    }
}
