/*
 * Screen for buying the in-app gold currency. It reads a display string and a cash price per gold
 * from the launching Intent, shows a live cash total as the user types a whole-number count, and
 * sends that count through ShopApi.exchangeGold. initData must run first, because it binds the
 * views, installs the listeners and sets goldRate, which the text watcher divides by; a missing
 * string or a zero price closes the screen instead. A reply whose ret is 0 and whose data is
 * positive opens PayActivity with that data as pay_info. The activity stays on the application bus
 * from initData until onDestroy, and a ChatMessageState with status 9000 finishes it.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.entity.BaseIntEntity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.squareup.okhttp.Request;

public class MyWalletPurchaseActivity extends BaseActivity {
    private static final String TAG = "MyWalletPurchaseActivity";
    private Toolbar toolbar;
    private TextView titleView;
    private Button btnNext;
    private EditText etNum;
    private TextView tvMoney;
    private TextView tvGold;
    /**
     * Created on the first submit and reused for later purchases.
     */
    ShopApi<BaseIntEntity> purchaseRequest;

    /**
     * The default of 10 is replaced in initData whenever the Intent supplies a usable price; the
     * text watcher divides the typed count by this value.
     */
    double goldRate = 10;
    /**
     * Built on the first submit and reused, so both callbacks dismiss the same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before findViews, or the lookups return null and the
        // toolbar call below fails.
        setContentView(R.layout.activity_my_wallet_purchase);
        setSlidrCanBack();
        // Registering lets onEvent receive ChatMessageState posts; onDestroy undoes it.
        MyApplication.getBus().register(this);
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        setListeners();
        String buyGoldStr = "";
        double buyGoldCash = 0;
        // Any exception while reading the extras leaves buyGoldStr empty, so the check below
        // rejects it and the screen closes.
        try {
            if (getIntent() != null) {
                buyGoldStr = getIntent().getStringExtra("buy_gold_str");
                buyGoldCash = getIntent().getDoubleExtra("buy_gold_cash", 0);
            } else {
                buyGoldStr = "";
            }
        } catch (Exception e) {
            buyGoldStr = "";
        }

        String gold_name = "金币";
        // The name defaults to 金币 and is replaced by the application's gold name when that entity
        // exists and its name is non-empty.
        ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity = MyApplication.getInstance().getGoldLevelEntity();
        if (goldLevelEntity != null && !TextUtils.isEmpty(goldLevelEntity.getGold_name())) {
            gold_name = goldLevelEntity.getGold_name();
        }
        titleView.setText("购买" + gold_name);
        // Both a display string and a non-zero price are required. For example, buy_gold_cash 0.1
        // gives goldRate 1 / 0.1 = 10, so 25 gold shows 2.50元. Otherwise a toast is shown and the
        // activity finishes.
        if (!StringUtils.isEmpty(buyGoldStr) && buyGoldCash != 0) {
            // amount of gold per unit of cash
            goldRate = 1 / buyGoldCash;
            tvGold.setText(buyGoldStr);
        } else {
            Toast.makeText(context, gold_name + "兑换比例错误，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        btnNext = (Button) findViewById(R.id.btn_next);
        etNum = (EditText) findViewById(R.id.et_num);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvGold = (TextView) findViewById(R.id.tv_gold);
    }

    private void setListeners() {
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty field resets the total to 0.00元 and greys out and disables the next
                    // button.
                    if (TextUtils.isEmpty(etNum.getText().toString())) {
                        tvMoney.setText("0.00元");
                        btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                        btnNext.setEnabled(false);
                    } else {
                        btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                        btnNext.setEnabled(true);
                        int num = Integer.parseInt(etNum.getText().toString());
                        // The total is the count divided by goldRate, rounded to two decimals by
                        // the format; for example, 7 at goldRate 3 gives 2.33元.
                        double result = ((double) num) / goldRate;
                        tvMoney.setText(String.format("%.2f元", result));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "输入格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ResourceUtils.isFastClick reports true, the tap is ignored before any
                // validation or request.
                if (ResourceUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                } else {
                    // The click validates on its own, apart from the watcher: text that is not an
                    // int, and counts of zero or less, each show a toast and stop before any
                    // request.
                    int num = 0;
                    try {
                        num = Integer.parseInt(etNum.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (num <= 0) {
                        Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitPurchase(num);
                }
            }
        });
    }

    private void submitPurchase(int num) {
        if (purchaseRequest == null) {
            purchaseRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        // onSuccess casts the reply to BaseIntEntity and passes it to onPurchaseResponse; onError
        // only dismisses the dialog and shows the user no message.
        purchaseRequest.exchangeGold(num, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onPurchaseResponse((BaseIntEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }

            // Calls ApiCallback's own onSuccess first, then dismisses the dialog. Only ret 0 with
            // positive data opens PayActivity, passing data as pay_info. Ret 0 with data of 0 or
            // less shows the empty-order toast, and any other ret shows nothing.
            public void onPurchaseResponse(BaseIntEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    if (response.getData() > 0) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("pay_info",response.getData());
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Called through the bus registration made in initData; every event is logged, and only status
     * 9000 closes the screen.
     */
    public void onEvent(ChatMessageState state) {
        LogUtil.d(TAG, "onEvent---PayResultEvent");
        if (state.getStatus() == 9000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus stops delivering events to this
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Closes the screen directly, without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
