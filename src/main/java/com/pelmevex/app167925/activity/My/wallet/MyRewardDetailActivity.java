/*
 * Hosts two fragments in one container and switches between them with a pair of segment buttons.
 * initView reuses fragments already registered under the tags balanceFragment and goldFragment and
 * creates and adds only the missing ones, then shows the balance one. currentTab records which tab
 * is visible (0 or 1). onClick changes the button backgrounds, text colours and fragment
 * visibility only when the tapped tab is not already current.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.my.MyRewardBalanceFragment;
import com.pelmevex.app167925.fragment.my.MyRewardBalanceTypeFragment;

/**
 * 钱包奖励明细页面
 */

public class MyRewardDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button balanceButton;
    private Button goldButton;

    private MyRewardBalanceFragment balanceFragment;
    private MyRewardBalanceTypeFragment goldFragment;
    /**
     * Starts at 0, which matches initView showing balanceFragment and hiding goldFragment.
     */
    private int currentTab;

    @Override
    protected void initLayout() {

    }

    /**
     * findViews binds the views. It must follow setContentView and come before toolbar and
     * setListeners use them.
     */
    @Override
    protected void initData(Bundle bundle) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_my_reward_detail);
        setSlidrCanBack();
        findViews();

        toolbar.setContentInsetsAbsolute(0, 0);
        setListeners();
        initView();
    }

    private void initView() {
        // One transaction covers adding any missing fragments and the initial show and hide, and
        // it is committed once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking up by tag lets fragments the manager already holds be reused rather than added
        // to fl_content a second time.
        balanceFragment = (MyRewardBalanceFragment) getSupportFragmentManager().findFragmentByTag("balanceFragment");
        goldFragment = (MyRewardBalanceTypeFragment) getSupportFragmentManager().findFragmentByTag("goldFragment");

        if (balanceFragment == null) {
            balanceFragment = new MyRewardBalanceFragment();
            transaction.add(R.id.fl_content, balanceFragment, "balanceFragment");
        }
        if (goldFragment == null) {
            goldFragment = new MyRewardBalanceTypeFragment();
            transaction.add(R.id.fl_content, goldFragment, "goldFragment");
        }
        transaction.show(balanceFragment);
        transaction.hide(goldFragment);
        transaction.commit();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        balanceButton = (Button) findViewById(R.id.btn_balance);
        goldButton = (Button) findViewById(R.id.btn_gold);
    }

    private void setListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A transaction is begun on every click and committed at the end, even when the tapped tab
        // is already current and nothing was queued.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.btn_balance: {
                // Only switches when moving from tab 1 to tab 0. Tapping the active button changes
                // nothing.
                if (currentTab == 1) {
                    currentTab = 0;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                    balanceButton.setTextColor(getResources().getColor(R.color.white));
                    goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                    transaction.show(balanceFragment).hide(goldFragment);
                }
                break;
            }
            case R.id.btn_gold: {
                // Mirrors the balance case: acts only when moving from tab 0 to tab 1.
                if (currentTab == 0) {
                    currentTab = 1;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
                    balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
                    goldButton.setTextColor(getResources().getColor(R.color.white));
                    transaction.show(goldFragment).hide(balanceFragment);
                }
                break;
            }
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes a View so its signature fits a layout click handler; it routes through onBackPressed,
     * which finishes.
     */
    public void finish(View v) {
        onBackPressed();
    }

}
