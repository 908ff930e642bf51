/*
 * Shows either a balance fragment or a record fragment inside R.id.fl_content and switches between
 * them with two segmented buttons. assetType, read from the "asset_type" extra, picks the starting
 * tab and button styles. onClick changes it only when the tab that isn't selected is tapped, and
 * swaps the styles and fragment visibility together. When the base setting's getOpen_pay is 0,
 * only AssetRecordFragment is added and the button bar is hidden. The gold button's label is built
 * from the gold level name when one is available.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.fragment.my.AssetBalanceFragment;
import com.pelmevex.app167925.fragment.my.AssetRecordFragment;
import com.pelmevex.app167925.util.BaseSettingManager;

/**
 * 我的资产明细页
 */

public class MyAssetDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private Button balanceButton;
    private Button goldButton;
    /**
     * 0 shows the balance tab and 1 shows the gold tab; onClick keeps it in step with the visible
     * fragment.
     */
    private int assetType;

    private AssetBalanceFragment balanceFragment;
    private AssetRecordFragment goldFragment;
    private LinearLayout topLayout;
    private View dividerLine;
    private BaseSettingDataEntity settingData;

    @Override
    protected void initData(Bundle savedInstanceState) {

        setIsShowLoadingView(false);

        setContentView(R.layout.activity_my_asset_detail);

        setSlidrCanBack();

        // Views are looked up before bindListeners and initView use them.
        findViews();

        toolBar.setContentInsetsAbsolute(0, 0);

        if (getIntent() != null) {
            // A missing extra gives 0, so the screen starts on the balance tab.
            assetType = getIntent().getIntExtra("asset_type", 0);
        }

        bindListeners();

        initView();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        // Only 1 changes the button styles here; any other value keeps the styles from the layout.
        if (assetType == 1) {
            balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
            goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
            balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
            goldButton.setTextColor(getResources().getColor(R.color.white));
        }

        // A null setting falls into the else branch, so both fragments are added.
        settingData = BaseSettingManager.getInstance().loadBaseSetting();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (settingData != null && settingData.getOpen_pay() == 0) {
            topLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            // balanceFragment stays null in this branch; the buttons are hidden, so onClick is not
            // reached to show it.
            goldFragment = new AssetRecordFragment();
            transaction.add(R.id.fl_content, goldFragment, "goldFragment");
        } else {
            balanceFragment = new AssetBalanceFragment();
            goldFragment = new AssetRecordFragment();

            transaction.add(R.id.fl_content, balanceFragment, "balanceFragment");
            transaction.add(R.id.fl_content, goldFragment, "goldFragment");

            // Any value other than 0 hides the balance fragment. For example, assetType 2 shows
            // the gold fragment while the buttons keep their layout styles, and neither branch in
            // onClick matches until assetType is 0 or 1.
            if (assetType == 0) {
                transaction.hide(goldFragment);
            } else {
                transaction.hide(balanceFragment);
            }
        }
        // Both adds and the hide go in one transaction, so the hidden fragment is never shown
        // first.
        transaction.commit();

        ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity = MyApplication.getInstance().getGoldLevelEntity();
        // Without a gold name the button keeps its label from the layout; otherwise the label is
        // the name followed by "明细".
        if (goldLevelEntity != null && !TextUtils.isEmpty(goldLevelEntity.getGold_name())) {
            goldButton.setText(goldLevelEntity.getGold_name().concat("明细"));
        }
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        balanceButton = (Button) findViewById(R.id.btn_balance);
        goldButton = (Button) findViewById(R.id.btn_gold);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        dividerLine = findViewById(R.id.line);
    }

    private void bindListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A transaction is begun on every click and committed even when neither branch below
        // changes anything.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.btn_balance:
                // Tapping the tab that is already selected does nothing, so the styles and
                // fragments are not set again.
                if (assetType == 1) {
                    assetType = 0;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                    balanceButton.setTextColor(getResources().getColor(R.color.white));
                    goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                    // The fragment change is made in the same click as the style change, so the
                    // buttons always match the visible fragment.
                    transaction.show(balanceFragment).hide(goldFragment);
                }
                break;
            case R.id.btn_gold:
                if (assetType == 0) {
                    assetType = 1;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
                    balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
                    goldButton.setTextColor(getResources().getColor(R.color.white));
                    transaction.show(goldFragment).hide(balanceFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Closes the screen the same way as the back key.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
