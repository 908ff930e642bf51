/*
 * Screen for recharging the wallet with cash. The user types an amount, which is checked against a
 * minimum read from BaseSettingManager and then sent through ShopApi.recharge. initData binds the
 * views, installs the listeners and loads the minimum, so it must run before any input is handled.
 * A reply with ret 0 and positive data opens PayActivity with that data as pay_info. The activity
 * is on the application bus from initData until onDestroy, and a ChatMessageState with status 9000
 * finishes it.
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
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

public class MyWalletRechargeActivity extends BaseActivity {
    private static final String TAG = "MyWalletRechargeActivity";
    private Toolbar toolbar;
    private EditText etRecharge;
    private Button btnNext;
    /**
     * Smallest amount accepted for one recharge. It is 0 when no base setting is loaded, which
     * leaves only the positive-amount check in effect.
     */
    private float minCharge;
    private TextView tvMinCharge;
    /**
     * Created on the first submit and reused afterwards.
     */
    private ShopApi<BaseIntEntity> rechargeRequest;
    private ProgressDialog progressDialog;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before findViews so the lookups find the views.
        setContentView(R.layout.activity_my_wallet_recharge);
        setSlidrCanBack();
        // Registering lets onEvent receive ChatMessageState posts until onDestroy unregisters.
        MyApplication.getBus().register(this);
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        setListeners();
        // The minimum comes from getPayChargeMin only when loadBaseSetting returns non-null. For
        // example, a minimum of 10 shows 10.00元 in the hint below.
        if (BaseSettingManager.getInstance().loadBaseSetting() != null) {
            minCharge = BaseSettingManager.getInstance().getPayChargeMin();
        } else {
            minCharge = 0;
        }
        tvMinCharge.setText(String.format("提示：单次充值不得低于%.2f元", minCharge));
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        etRecharge = (EditText) findViewById(R.id.et_recharge);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvMinCharge = (TextView) findViewById(R.id.tv_pay_charge_min);
    }

    private void setListeners() {
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the next button and shows no live total, so any non-empty text
                // enables it whether or not it parses.
                if (TextUtils.isEmpty(etRecharge.getText().toString())) {
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                    btnNext.setEnabled(true);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text, text Float.parseFloat rejects, zero or below,
                // then below minCharge. Each failure shows a toast and stops before any request.
                if (TextUtils.isEmpty(etRecharge.getText().toString())) {
                    Toast.makeText(context, "请输入充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    float num = 0;
                    try {
                        num = Float.parseFloat(etRecharge.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (num <= 0) {
                        Toast.makeText(context, "提示：单次充值不得低于0元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, entering 5 with a minimum of 10 stops here. The toast appends
                    // minCharge with Java's float-to-string form, so it reads 10.0元 rather than
                    // the two-decimal form in the hint.
                    if (num < minCharge) {
                        Toast.makeText(context, "提示：单次充值不得低于" + minCharge + "元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitRecharge(num);
                }
            }
        });
    }

    /**
     * Sends the amount through ShopApi.recharge while a progress dialog is shown. The request
     * object and dialog are created once and reused.
     */
    private void submitRecharge(float num) {
        if (rechargeRequest == null) {
            rechargeRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        // onSuccess casts the reply to BaseIntEntity and passes it to onRechargeResponse; onError
        // only dismisses the dialog and shows no message.
        rechargeRequest.recharge(num, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                onRechargeResponse((BaseIntEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }

            // Calls ApiCallback's own onSuccess before dismissing the dialog. Ret 0 with positive
            // data starts PayActivity with the data under pay_info. Ret 0 with data of 0 or less
            // shows the empty-order toast, and other ret values show nothing here.
            public void onRechargeResponse(BaseIntEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    if (response.getData() > 0) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("pay_info", response.getData());
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Every event from the application bus is logged, and only status 9000 closes the screen.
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
        // Matches the register call in initData, so this destroyed activity gets no further bus
        // events.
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
