/*
 * Shows one wallet bill, identified by the int extra "asset_detail_id". A value of 0 or a missing
 * extra makes the screen toast and close. Otherwise loadData fetches the bill through
 * ShopApi.loadWalletBillInfo. A network error or a nonzero ret shows a failed state whose tap
 * calls loadData again. On success the fields are copied into TextViews, and the transaction
 * number, payment number and balance rows are hidden when their values are empty.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.wallet.MyAssetBalanceDetailEntity;
import com.squareup.okhttp.Request;

/**
 * 资产明细详情页
 */

public class MyAssetBalanceDetailActivity extends BaseActivity {
    /**
     * 0 means no valid id; initData refuses to load with it.
     */
    private int assetDetailId;
    private Toolbar toolBar;
    private TextView amountTitleView;
    private TextView amountView;
    private TextView typeView;
    private TextView createTimeView;
    private TextView transactionNumberView;
    private TextView payNumberTitleView;
    private TextView payNumberView;
    private TextView balanceView;
    private TextView notesView;
    private LinearLayout payNumberLayout;
    private LinearLayout balanceLayout;
    private LinearLayout transactionNumberLayout;
    private ShopApi<MyAssetBalanceDetailEntity> detailRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before findViews looks up views, and toolBar is
        // used right after that lookup.
        setContentView(R.layout.activity_my_asset_balance_detail);
        setSlidrCanBack();
        findViews();
        toolBar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            // getIntExtra defaults to 0, so a missing extra falls into the rejection below.
            assetDetailId = getIntent().getIntExtra("asset_detail_id", 0);
        }

        if (assetDetailId == 0) {
            Toast.makeText(context, "账单id错误", Toast.LENGTH_SHORT).show();
            // finish does not stop this method, so the return is needed to keep loadData from
            // running with id 0.
            finish();
            return;
        }

        loadData();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        amountTitleView = (TextView) findViewById(R.id.tv_amount_title);
        amountView = (TextView) findViewById(R.id.tv_amount);
        typeView = (TextView) findViewById(R.id.tv_type);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        transactionNumberView = (TextView) findViewById(R.id.tv_transaction_number);
        payNumberTitleView = (TextView) findViewById(R.id.tv_pay_number_title);
        payNumberView = (TextView) findViewById(R.id.tv_pay_number);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        notesView = (TextView) findViewById(R.id.tv_notes);
        payNumberLayout = (LinearLayout) findViewById(R.id.ll_pay_number);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
        transactionNumberLayout = (LinearLayout) findViewById(R.id.ll_transaction_number);
    }

    private void loadData() {
        if (loadingView != null) {
            // Called without arguments here, unlike the failed calls below, which pass extra
            // values.
            loadingView.showLoading();
        }

        // Created once and reused by each retry.
        if (detailRequest == null) {
            detailRequest = new ShopApi<>();
        }

        detailRequest.loadWalletBillInfo(assetDetailId, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                MyAssetBalanceDetailEntity entity = (MyAssetBalanceDetailEntity) t;
                handleResult(entity);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (loadingView != null) {
                    // The network-error path passes only the request id, while the ret path below
                    // passes false and ret.
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                }
            }

            // Shows the failed state for a nonzero ret. Otherwise it dismisses loading and fills
            // the views; if getData is null, loading is still dismissed but the views keep their
            // layout values.
            public void handleResult(MyAssetBalanceDetailEntity entity) {
                // Refers to ApiCallback's own onSuccess, not the override above, so handleResult
                // is not entered again.
                super.onSuccess(entity);
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData();
                            }
                        });
                    }
                    // Stops here so none of the views are filled from a failed response.
                    return;
                }

                if (loadingView != null) {
                    loadingView.dismissLoadingView();
                }
                if (entity.getData() != null) {
                    // The amount title is filled from getType, while the type row uses getType2.
                    amountTitleView.setText(entity.getData().getType());
                    amountView.setText(entity.getData().getAmount());
                    typeView.setText(entity.getData().getType2());
                    createTimeView.setText(entity.getData().getDate());
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the whole
                    // transaction number row.
                    if (TextUtils.isEmpty(entity.getData().getOut_trade_no())) {
                        transactionNumberLayout.setVisibility(View.GONE);
                    } else {
                        transactionNumberView.setText(entity.getData().getOut_trade_no());
                    }
                    // The payment row needs both values. If getPay_type is set but getTrade_no is
                    // empty, the row is hidden, because the title would have no number beside it.
                    if (TextUtils.isEmpty(entity.getData().getPay_type()) || TextUtils.isEmpty(entity.getData().getTrade_no())) {
                        payNumberLayout.setVisibility(View.GONE);
                    } else {
                        payNumberTitleView.setText(entity.getData().getPay_type());
                        payNumberView.setText(entity.getData().getTrade_no());
                    }
                    // A null or empty balance hides its row rather than showing a blank value.
                    if (TextUtils.isEmpty(entity.getData().getAccount_balance())) {
                        balanceLayout.setVisibility(View.GONE);
                    } else {
                        balanceView.setText(entity.getData().getAccount_balance());
                    }

                    notesView.setText(entity.getData().getNote());
                }
            }
        });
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
