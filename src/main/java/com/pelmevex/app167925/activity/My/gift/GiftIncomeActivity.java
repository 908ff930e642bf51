/*
 * Shows the user's cashable money and gold balances, and lets them request a cash-out or open the
 * detail list for either type. initData sets up two dialogs and calls loadBalances. Its callback
 * fills each balance section, hides sections the server marks as closed, and disables a cash
 * button when its balance is zero. A cash button runs requestCash, which on success shows the
 * result dialog, reloads the balances and posts a GiftStateMarker on the application bus. Tip
 * texts from the last balance load are kept for the info dialogs, and cashRequesting blocks a
 * second cash request while one is outstanding.
 */
package com.pelmevex.app167925.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.gift.GiftCashEntity;
import com.pelmevex.app167925.entity.gift.GiftIncomeDetailEntity;
import com.pelmevex.app167925.entity.gift.GiftIncomeEntity;
import com.pelmevex.app167925.gift.state.GiftStateMarker;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.TipsDialog;
import com.pelmevex.app167925.wedgit.CashResultDialog;
import com.squareup.okhttp.Request;

public class GiftIncomeActivity extends BaseActivity {
    /**
     * Each type value is both the argument passed to convertGift and the "cash_type" extra read by
     * CashDetailActivity, where 1 selects the currency unit.
     */
    public static final int CASH_TYPE_GOLD = 0;   //提现金币
    public static final int CASH_TYPE_MONEY = 1;  //提现金额
    public static final String CASH_TYPE = "cash_type";  //提现类型

    private TipsDialog tipsDialog;
    private CashResultDialog cashResultDialog;
    /**
     * Tip texts saved from the last successful balance load and shown by the tip dialogs. They
     * stay null until a load reports the section open.
     */
    private String moneyTipText;
    private String goldTipText;
    /**
     * True from the moment a cash request is sent until its success or error callback runs.
     * requestCash returns immediately while it is set.
     */
    private boolean cashRequesting;

    @BindView(R.id.ll_money)
    LinearLayout ll_money;          //金额的布局
    @BindView(R.id.ll_gold)
    LinearLayout ll_gold;           //金币的布局
    @BindView(R.id.tv_money)
    TextView tv_money;               //金额
    @BindView(R.id.tv_money_unit)
    TextView tv_money_unit;          //金额单位
    @BindView(R.id.tv_gold)
    TextView tv_gold;                //金币
    @BindView(R.id.tv_gold_unit)
    TextView tv_gold_unit;           //金币单位
    @BindView(R.id.tv_cash_gold)
    TextView tv_cash_gold;           //提现金币按钮
    @BindView(R.id.tv_cash_money)
    TextView tv_cash_money;          //提现金额按钮
    @BindView(R.id.tv_gold_text)
    TextView tv_gold_text;           //金币描述

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_income);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // One TipsDialog is shared by both tip icons; each click resets its content and confirm
        // listener.
        tipsDialog = new TipsDialog(this);
        tipsDialog.getConfirmView().setTextColor(getResources().getColor(R.color.color_007aff));
        tipsDialog.setCanceledOnTouchOutside(false);
        // Touches outside the result dialog don't cancel it, so it is closed through its confirm
        // button.
        cashResultDialog = new CashResultDialog(this);
        cashResultDialog.setCanceledOnTouchOutside(false);
        cashResultDialog.getMessageView().setGravity(Gravity.CENTER);
        loadingView.showLoading();

        loadBalances();
    }

    /**
     * Fetches both balances with a fresh MemberApi on each call. It is called at start-up, from
     * the failed-state retry, and after every successful cash-out.
     */
    private void loadBalances() {
        MemberApi<GiftIncomeEntity> apiService = new MemberApi<>();
        apiService.loadGiftConvertIndex(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleIncome((GiftIncomeEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int httpResponseCode) {
                super.onError(request, e, httpResponseCode);
                loadingView.showFailed(httpResponseCode);
                // Retry only repeats the load; handleIncome takes care of dismissing the overlay.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBalances();
                    }
                });

            }

            public void handleIncome(GiftIncomeEntity data) {
                super.onSuccess(data);
                try {
                    // The overlay is dismissed before ret is checked, so a non-zero ret falls
                    // through to the no-data view.
                    loadingView.dismissLoading();
                    if (data.getRet() == 0 && data.getData() != null) {
                        GiftIncomeDetailEntity cash = data.getData().getCash();
                        // is_open 1 shows the money section. Any other value hides it and leaves
                        // moneyTipText as it was.
                        if (cash.getIs_open() == 1) {
                            ll_money.setVisibility(View.VISIBLE);
                            tv_money.setText(cash.getNum());
                            // Zero is recognised only as the exact strings "0", "0.0" or "0.00",
                            // which disable and grey the button. Any other string, such as
                            // "12.50", enables it. Both branches set enabled state, background and
                            // colour, so a reload fully restores the button.
                            if ("0.00".equals(cash.getNum()) || "0.0".equals(cash.getNum()) || "0".equals(cash.getNum())) {
                                tv_cash_money.setEnabled(false);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                tv_cash_money.setEnabled(true);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            moneyTipText = cash.getText();
                        } else {
                            ll_money.setVisibility(View.GONE);
                        }

                        GiftIncomeDetailEntity gold = data.getData().getGold();
                        // The gold description is set from the configured gold name even when the
                        // gold section ends up hidden.
                        tv_gold_text.setText(getResources().getString(R.string.cash_gold_text, BaseSettingManager.getInstance().getGoldName()));
                        if (gold.getIs_open() == 1) {
                            ll_gold.setVisibility(View.VISIBLE);
                            tv_gold.setText(gold.getNum());
                            tv_gold_unit.setText(getResources().getString(R.string.cash_gold_unit, BaseSettingManager.getInstance().getGoldName()));
                            if ("0.00".equals(gold.getNum()) || "0.0".equals(gold.getNum()) || "0".equals(gold.getNum())) {
                                tv_cash_gold.setEnabled(false);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                tv_cash_gold.setEnabled(true);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            goldTipText = gold.getText();
                        } else {
                            ll_gold.setVisibility(View.GONE);
                        }
                    } else {
                        // Reached when ret is non-zero or data is null; the sections keep whatever
                        // they showed before.
                        loadingView.showNoData();
                    }
                } catch (Exception e) {
                    // Any exception here is printed and swallowed, leaving the views only as far
                    // as they had been updated.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All seven ids route here through debouncing listeners, and the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.rl_finish, R.id.tv_cash_money, R.id.tv_cash_gold,
            R.id.iv_money_tips, R.id.iv_gold_tips, R.id.tv_money_cash_detail, R.id.tv_gold_cash_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                GiftIncomeActivity.this.finish();
                break;
            case R.id.tv_cash_money:
                requestCash(CASH_TYPE_MONEY);
                break;
            case R.id.tv_cash_gold:
                requestCash(CASH_TYPE_GOLD);
                break;
            case R.id.iv_money_tips:
                tipsDialog.setContent(moneyTipText, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_gold_tips:
                tipsDialog.setContent(goldTipText, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_money_cash_detail:
                if (ResourceUtils.shouldIgnoreClick()) return;
                Intent moneyIntent = new Intent(GiftIncomeActivity.this, CashDetailActivity.class);
                // The type extra tells CashDetailActivity which list to load and which unit label
                // to show.
                moneyIntent.putExtra(CASH_TYPE, CASH_TYPE_MONEY);
                GiftIncomeActivity.this.startActivity(moneyIntent);
                break;
            case R.id.tv_gold_cash_detail:
                if (ResourceUtils.shouldIgnoreClick()) return;
                Intent goldIntent = new Intent(GiftIncomeActivity.this, CashDetailActivity.class);
                goldIntent.putExtra(CASH_TYPE, CASH_TYPE_GOLD);
                GiftIncomeActivity.this.startActivity(goldIntent);
                break;
            default:
                break;
        }
    }

    private void requestCash(int cash_type) {
        // Only one cash request may be outstanding. Taps on either cash button are ignored until
        // its success or error callback clears the flag.
        if (cashRequesting) return;
        cashRequesting = true;
        MemberApi<GiftCashEntity> apiService = new MemberApi<>();
        apiService.convertGift(cash_type, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Cleared before the result is handled, so the buttons work again even if handling
                // the result throws.
                cashRequesting = false;
                handleCashResult((GiftCashEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int httpResponseCode) {
                super.onError(request, e, httpResponseCode);
                // Only the flag is reset here, which lets the user tap again; no dialog or balance
                // reload follows an error.
                cashRequesting = false;

            }

            public void handleCashResult(GiftCashEntity data) {
                super.onSuccess(data);
                // Only ret 0 with data shows the dialog, reloads and posts the event; any other
                // result changes nothing on screen here.
                if (data.getRet() == 0 && data.getData() != null) {
                    cashResultDialog.showContent(data.getData().getTitle(), data.getData().getMsg(), getResources().getString(R.string.i_know));
                    cashResultDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cashResultDialog.dismiss();
                        }
                    });
                    // Reloads so the displayed amounts and button states follow the server after
                    // the cash-out.
                    loadBalances();

                    //发送提现成功
                    MyApplication.getBus().post(new GiftStateMarker());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
