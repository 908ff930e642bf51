/*
 * Runs the wallet withdrawal screen. It loads the user's balance, limits, fee settings, binding
 * flags and tips from the server, then recomputes the fee and the net amount on every edit of the
 * amount field. On a tap it checks WeChat binding, phone binding, wallet activation and the amount
 * rules in that order, then asks for the pay password and submits the withdrawal. WeChat binding
 * runs through a third-party authorization whose result arrives as a message on ThirdLoginHandler
 * and is then sent to the server. The fields withdrawalData, balance, wechatBound and
 * walletNotActivated are set by the load and later updated by binding and by the password-setting
 * screen's result.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.activity.Setting.SetPayPasswordActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.ContactsPlaceholder;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.wallet.MyWithdrawalEntity;
import com.pelmevex.app167925.util.ThirdPlatLoginHelper;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.PayPwdEditText;
import com.pelmevex.app167925.wedgit.dialog.PayPasswordDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class MyWalletWithdrawalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts true and is reset from the server's pwd flag, where 0 means not activated. It is also
     * cleared when SetPayPasswordActivity returns result code 108.
     */
    private boolean walletNotActivated = true;
    private ShopApi<BaseResultEntity> bindWechatRequest;
    /**
     * Starts false, so a tap on the withdraw button before the info has loaded shows the WeChat
     * binding prompt first.
     */
    private boolean wechatBound;
    private ShopApi<MyWithdrawalEntity> infoRequest;
    private Toolbar toolbar;
    private TextView purchaseButton, tipsText, wechatText, bindWechatButton, feeText;
    private LinearLayout mainLayout;
    private EditText moneyInput;
    private ProgressDialog progressDialog;
    private ThirdPlatLoginHelper wechatLogin;
    private MyWithdrawalEntity.MyWithdrawalData withdrawalData;
    /**
     * Holds the balance as the server's string. onClick parses it with Float.parseFloat to compare
     * it against the typed amount.
     */
    private String balance;
    private PayPasswordDialog payPwdDialog;
    private ConfirmDialog3 confirmDialog;
    /**
     * Receives the WeChat authorization result from ThirdPlatLoginHelper. onDestroy sets it to
     * null.
     */
    private ThirdLoginHandler loginHandler = new ThirdLoginHandler(this);
    private ShopApi<BaseResultEntity> withdrawRequest;
    /**
     * True only when the screen was opened by an ACTION_VIEW intent as the root of its task. In
     * that case back navigation calls finishToMain instead of finish.
     */
    private boolean isRootTask = false;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up views, and views must exist
        // before initViews attaches listeners.
        setContentView(R.layout.activity_my_wallet_withdrawal);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initViews();
        // The login check runs after the views are wired. A logged-out user is sent to
        // LoginActivity, and this screen finishes without loading any data.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            return;
        }
        // isRootTask changes only for ACTION_VIEW intents; for any other launch it keeps its
        // default of false.
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    isRootTask = true;
                } else {
                    isRootTask = false;
                }
            }
        }
        loadWithdrawalInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the previous load failed and the user is now logged in, for example
        // after coming back from another screen. A successful earlier load is not repeated.
        if (loadingView != null && loadingView.isFailed()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadWithdrawalInfo();
            }
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        purchaseButton = (TextView) findViewById(R.id.btn_purchase);
        moneyInput = (EditText) findViewById(R.id.et_money);
        tipsText = (TextView) findViewById(R.id.tv_withdrawal_tips);
        wechatText = (TextView) findViewById(R.id.tv_account_wx);
        bindWechatButton = (TextView) findViewById(R.id.tv_account_bind);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        feeText = (TextView) findViewById(R.id.tv_fee);
    }

    private void initViews() {
        purchaseButton.setOnClickListener(this);
        bindWechatButton.setOnClickListener(this);
        moneyInput.addTextChangedListener(moneyWatcher);
        toolbar.setOnTouchListener(hideKeyboardListener);
        mainLayout.setOnTouchListener(hideKeyboardListener);
        // Combined with the filter below, this accepts digits and one decimal point.
        moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // This is the only filter, because setFilters replaces any existing ones. Returning null
        // keeps the typed text and returning an empty string drops it. Example: with dest "12.5",
        // the substring from the point is ".5" (length 2), so a digit is accepted. With "12.50"
        // the length is 3, so any further insertion is rejected, even one made before the point.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.", so the value never starts with a
                // bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Once the field holds 10 characters, no more input is inserted.
                if (dest.toString().length() >= 10) {
                    return "";
                }
                return null;
            }
        };
        moneyInput.setFilters(new InputFilter[]{filter});
    }

    /**
     * 加载提现数据
     */
    private void loadWithdrawalInfo() {
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        if (infoRequest == null) {
            infoRequest = new ShopApi<>();
        }
        // Both error paths show the failed state with a retry click that calls this method again.
        // A network error uses the request id, and a nonzero ret uses the server's code.
        infoRequest.loadCashIndex(new ApiCallback<MyWithdrawalEntity>() {
            @Override
            public void onError(Request request, Exception e, int id) {
                if (loadingView != null) {
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadWithdrawalInfo();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(MyWithdrawalEntity response) {
                super.onSuccess(response);
                // Any ret other than 0 counts as a failure, even when the HTTP request succeeded.
                if (response.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showRetFailed(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadWithdrawalInfo();
                            }
                        });
                    }
                    return;
                }
                // The loading view is dismissed before the data check. With null data, the screen
                // shows but every field keeps its default value.
                if (loadingView != null) {
                    loadingView.dismissLoadingView();
                }
                if (response.getData() != null) {
                    withdrawalData = response.getData();
                    balance = withdrawalData.getBalance();
                    // The hint reads "withdrawable balance X yuan", using the server's balance
                    // string unchanged.
                    moneyInput.setHint(String.format("可提现余额%s元", balance));
                    if (withdrawalData.getPwd() == 0) {
                        walletNotActivated = true;
                    } else {
                        walletNotActivated = false;
                    }
                    // An empty nickname means WeChat is not bound, so the bind button is shown. A
                    // nonempty one is displayed and the button is hidden.
                    if (TextUtils.isEmpty(withdrawalData.getNickname())) {
                        wechatText.setText("还没有绑定微信");
                        bindWechatButton.setVisibility(View.VISIBLE);
                        wechatBound = false;
                    } else {
                        wechatBound = true;
                        wechatText.setText("" + withdrawalData.getNickname());
                        bindWechatButton.setVisibility(View.GONE);
                    }
                    tipsText.setText(withdrawalData.getTips());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The checks for a withdrawal tap run in a fixed order: WeChat bound, phone bound, wallet
        // activated, amount present, amount parseable and positive, within balance, then within
        // the min and max limits. The first failing check shows a dialog or toast and returns.
        switch (v.getId()) {
            case R.id.btn_purchase:
                if (!wechatBound) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog3(context);
                    }
                    confirmDialog.showInfo("提示", "微信尚未绑定", "去绑定", "取消");
                    // confirmDialog is shared by all three prompts. Its OK and cancel listeners
                    // are replaced on every show, so only the current prompt's action runs.
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            goBindWechat();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    return;
                }
                // The phone check runs only after the info has loaded; a phone value of 0 means no
                // phone is bound.
                if (withdrawalData != null && withdrawalData.getPhone() == 0) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog3(context);
                    }
                    confirmDialog.showInfo("提示", "尚未绑定手机号", "去设置", "取消");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    return;
                }
                if (walletNotActivated) {
                    showWalletNotActivatedDialog();
                    return;
                } else if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                    Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A value such as "0." parses to 0 and is then rejected by the positive check
                // below.
                float money;
                try {
                    money = Float.parseFloat(moneyInput.getText().toString());
                } catch (NumberFormatException nfe) {
                    Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (money <= 0) {
                    Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (money > Float.parseFloat(balance)) {
                    Toast.makeText(context, "余额不足哦~", Toast.LENGTH_SHORT).show();
                    return;
                } else if (withdrawalData != null) {
                    if (money < withdrawalData.getMin()) {
                        Toast.makeText(context, "提现金额过低哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        if (money > Float.parseFloat(withdrawalData.getMax())) {
                            Toast.makeText(context, "提现金额超过单次限制哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        //do nothing
                    }
                }
                // The password dialog is reused. Its finish listener is replaced on each tap, so
                // it submits the amount captured in finalMoney for this tap only.
                if (payPwdDialog == null) {
                    payPwdDialog = new PayPasswordDialog(context);
                }
                payPwdDialog.setMoney(money);
                final float finalMoney = money;
                payPwdDialog.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnPayPwdFinishListener() {
                    @Override
                    public void onPayPwdFinish(String password) {
                        payPwdDialog.dismiss();
                        withdraw(finalMoney, password);
                    }
                });
                payPwdDialog.show();
                break;
            case R.id.tv_account_bind:
                // 绑定微信
                goBindWechat();
                break;
        }
    }

    private void goBindWechat() {
        // Checks whether the WeChat package is installed and shows a reminder toast if it is not.
        // Otherwise it starts a new authorization helper whose result comes back to loginHandler.
        boolean wechatInstalled = ResourceUtils.isAppInstalled(context, getString(R.string.wechat_package_name));
        if (!wechatInstalled) {
            Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        wechatLogin = new ThirdPlatLoginHelper(Wechat.NAME, context, false, this);
        wechatLogin.setCallbackHandler(loginHandler);
        wechatLogin.authorize();
    }

    // 密码管理
    private void showWalletNotActivatedDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog3(context);
        }
        confirmDialog.showInfo("提示", "钱包尚未激活", "去设置", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Uses request code 100, but onActivityResult looks only at the result code.
                startActivityForResult(new Intent(context, SetPayPasswordActivity.class), 100);
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 108 from the password screen marks the wallet as activated locally, without
        // reloading the info.
        if (resultCode == 108) {
            walletNotActivated = false;
        }
    }

    /**
     * 提交提现
     */
    void withdraw(float money, String payPwd) {
        // This progress dialog is shared with bindWechatAccount and is created once with its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        if (withdrawRequest == null) {
            withdrawRequest = new ShopApi<>();
        }
        // The pay password is encoded with ResourceUtils.encodePassword before it is sent.
        String nps = ResourceUtils.encodePassword(payPwd);
        withdrawRequest.applyCash(money, nps, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // Only ret 0 shows the success toast, posts a ContactsPlaceholder event on the app
                // bus for its subscribers, and closes the screen. Any other ret or an error only
                // dismisses the progress dialog.
                if (response.getRet() == 0) {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ContactsPlaceholder());
                    finish();
                }
            }
        });
    }

    // 绑定微信
    private void bindWechatAccount(int type, int from, String openid, String unionid, String nickname) {
        // Sends the ids and nickname from the authorization to bindThirdParty. The only caller
        // passes type 2 and from 0.
        if (bindWechatRequest == null) {
            bindWechatRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();
        bindWechatRequest.bindThirdParty(type, from, openid, unionid, nickname, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onError(Request request, Exception e, int id) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // On success the screen is updated locally, showing the nickname and hiding the
                // bind button, without reloading the withdrawal info.
                if (response.getRet() == 0) {
                    wechatText.setText("" + nickname);
                    bindWechatButton.setVisibility(View.GONE);
                    wechatBound = true;
                }
            }
        });
    }


    /**
     * Updates the button and fee text from the typed amount. The button is enabled only for an
     * amount between min and max.
     */
    private void refreshWithdrawButton() {
        // With an empty field the button is gray, disabled and labeled "提现", and the fee text is
        // cleared.
        if (TextUtils.isEmpty(moneyInput.getText())) {
            purchaseButton.setBackgroundResource(R.drawable.corner_wallet_gray);
            purchaseButton.setEnabled(false);
            purchaseButton.setText("提现");
            feeText.setText("");
        } else {
            Double userInputMoney;
            Double maxWithdraw;
            // Any parse failure, including an unparsable server max, sets the input to 0 and the
            // max to 10000000. If min is above 0, the button is then disabled.
            try {
                userInputMoney = Double.parseDouble(moneyInput.getText().toString());
                maxWithdraw = Double.parseDouble(withdrawalData.getMax());
            } catch (NumberFormatException e) {
                userInputMoney = 0.00;
                maxWithdraw = 10000000.00;
            }
            if (userInputMoney < withdrawalData.getMin() || userInputMoney > maxWithdraw) {
                purchaseButton.setBackgroundResource(R.drawable.corner_wallet_gray);
                purchaseButton.setEnabled(false);
                purchaseButton.setText("提现");
                feeText.setText("");
                return;
            }
            // The fee is a percentage of the input. Example: input 100 with fee 0.6 gives 100 *
            // 0.6 / 100 = 0.6, which rounds to 0.60.
            Double rawFee = userInputMoney * withdrawalData.getFee() / 100.0;
            // BigDecimal with ROUND_HALF_UP rounds to two places. For example, 0.125 held exactly
            // rounds up to 0.13.
            Double scaledFee = new BigDecimal(rawFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The rounded fee is clamped to the range from fee_min to fee_max. Example: input 10
            // with fee 0.6 gives 0.06, which is raised to a fee_min of 0.1, so the net amount is
            // 9.90.
            if (scaledFee < withdrawalData.getFee_min()) {
                scaledFee = withdrawalData.getFee_min();
            } else if (scaledFee > withdrawalData.getFee_max()) {
                scaledFee = withdrawalData.getFee_max();
            }
            // The net amount is the input minus the clamped fee, rounded to two places. It appears
            // in the button label and the fee in the fee text, both formatted with %.2f.
            Double rawResult = userInputMoney - scaledFee;
            Double result = new BigDecimal(rawResult).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            purchaseButton.setText("确认可到账" + String.format("%.2f", result) + "元");
            purchaseButton.setBackgroundResource(R.drawable.corner_wallet_orange);
            purchaseButton.setEnabled(true);
            feeText.setText("已扣除手续费" + String.format("%.2f", scaledFee) + "元");
        }
    }

    private InputMethodManager inputMethodManager;
    /**
     * On ACTION_DOWN it hides the soft keyboard if some view has focus and a window token. It
     * returns false so the touch still reaches the view's normal handling.
     */
    View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                if (MyWalletWithdrawalActivity.this.getCurrentFocus() != null
                        && MyWalletWithdrawalActivity.this.getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(
                            MyWalletWithdrawalActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };

    /**
     * Only afterTextChanged acts. It runs after each filtered edit, so the button always reflects
     * the text actually in the field.
     */
    private TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshWithdrawButton();
        }
    };

    /**
     * Sets loginHandler to null and dismisses any progress the authorization helper is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginHandler = null;
        if (wechatLogin != null) {
            wechatLogin.dismissProgress();
        }
    }

    /**
     * Holds the activity only through a WeakReference. A message that arrives after the activity
     * is gone or finishing clears the queue and is ignored.
     */
    class ThirdLoginHandler extends Handler {

        private WeakReference<MyWalletWithdrawalActivity> activityRef;

        ThirdLoginHandler(MyWalletWithdrawalActivity activity) {
            activityRef = new WeakReference<MyWalletWithdrawalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyWalletWithdrawalActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            // Expects a Bundle in msg.obj with the third_login keys. A null bundle is ignored.
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null) {
                String openid = bundle.getString("third_login_open_id");
                String unionid = bundle.getString("third_login_unionId");
                String thirdType = bundle.getString("third_login_type");
                String thirdName = bundle.getString("third_login_nickname");
                // Only the WeChat type triggers binding; the QQ and Sina Weibo branches do
                // nothing.
                if (QQ.NAME.equals(thirdType)) {


                } else if (Wechat.NAME.equals(thirdType)) { // 微信
                    bindWechatAccount(2, 0, openid, unionid, thirdName);
                } else if (SinaWeibo.NAME.equals(thirdType)) {


                }
            }
        }
    }

    /**
     * Sends a view click through onBackPressed, so it follows the same root-task rule as the back
     * key.
     */
    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A root-task launch goes to finishToMain so that leaving does not close the whole task.
        // Any other launch simply finishes.
        if (isRootTask) {
            finishToMain();
        } else {
            finish();
        }
    }
}
