/*
 * Loads an order by its id, shows its payment options in a list, submits the chosen payment and
 * reports the outcome back through the app event bus. initData reads the order id and caller
 * extras, then loadPayInfo fills the PayAdapter. The adapter sends PayHandler messages 0 to 3,
 * which call submitPayment with pay types 8, 4, 2 or 1. The server reply either opens the WeChat
 * or Alipay SDK or counts as paid at once. SDK results come back as bus events or as handler
 * message 4, and showPayResult turns every outcome into a toast and/or a posted ChatMessageState.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.My.adapter.PayAdapter;
import com.pelmevex.app167925.callback.AliPayResult;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.event.WxRequestHolder;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.event.ShippingAddressHolder;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.packet.SendPacketEntity;
import com.pelmevex.app167925.entity.reward.AddressCancelEvent;
import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app167925.entity.wallet.PayInfoEntity;
import com.pelmevex.app167925.entity.wallet.PayResultEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.wedgit.PayPwdEditText;
import com.pelmevex.app167925.wedgit.dialog.PayPasswordDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.hyphenate.chat.EMMessage;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Holds the order id (payInfo) and the selected address id, which the loading, paying, reporting
 * and cancelling calls share; all of these calls are asynchronous and return through callbacks,
 * the handler or the event bus.
 */
public class PayActivity extends BaseActivity {
    private static final String TAG = PayActivity.class.getSimpleName();
    Toolbar toolbar;
    RecyclerView recyclerView;

    private PayAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter so list items can post the payment choice as a message; it keeps only
     * a weak reference to the activity.
     */
    private PayHandler handler = new PayHandler(this);

    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;

    /**
     * Order id from the "pay_info" extra; it defaults to 0, and any value of 0 or less closes the
     * screen in initData.
     */
    private int payInfo;
    /**
     * Zero means no address is selected; onEvent(ShippingAddressHolder) ignores edits while it is
     * zero.
     */
    private int addressId = 0;

    private ShopApi<PayInfoEntity> payInfoApi;

    private ShopApi<PayResultEntity> payResultApi;

    private ProgressDialog progressDialog;

    private ConfirmDialog confirmDialog;

    private PayPasswordDialog passwordDialog;

    /**
     * When true, showPayResult shows no toasts and leaves the outcome to the posted
     * ChatMessageState.
     */
    private boolean fromJs = false;

    private SendPacketEntity redPacket;
    /**
     * Both values are copied into the posted ChatMessageState; sendRedPacketMessage overwrites
     * them before that post on success.
     */
    private String jsFunctionName;
    private String payTag;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);

        // Needed for the three onEvent methods to receive events; the matching unregister is in
        // onDestroy.
        MyApplication.getBus().register(this);
        // Created eagerly, unlike the other APIs, because reportPayStatus uses it without a null
        // check.
        settingApi = new ShopApi<>();

        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initList();

        if (getIntent() != null) {
            payInfo = getIntent().getIntExtra("pay_info", 0);
            fromJs = getIntent().getBooleanExtra("from_js", false);
            payTag = getIntent().getStringExtra("tag");
            jsFunctionName = getIntent().getStringExtra("functionName");
            if (getIntent().hasExtra("red_packet_entity")) {
                redPacket = ((SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity"));
            }
        }

        // Stops before any request; the return also skips creating wxApi.
        if (payInfo <= 0) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loadPayInfo();
        if (loadingView != null) {
            loadingView.showLoading();
        }

        // Created without an app id; payWithWechat registers the app id that the server returns.
        wxApi = WXAPIFactory.createWXAPI(context, null);
    }


    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initList() {
        adapter = new PayAdapter(this, handler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Reuses one ShopApi across retries; on a network error or a nonzero ret, the failed view's
     * retry click calls this method again.
     */
    private void loadPayInfo() {
        if (payInfoApi == null) {
            payInfoApi = new ShopApi<>();
        }

        payInfoApi.loadOrderForPay(payInfo, new ApiCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity entity) {
                handlePayInfo(entity);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (loadingView != null) {
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadPayInfo();
                        }
                    });
                }
            }

            // A nonzero ret shows that ret as the failure code, and null data leaves the loading
            // view up. Otherwise the first address becomes the default, e.g. addresses with aids
            // [12, 30] give addressId 12, while an empty list keeps the previous id.
            public void handlePayInfo(PayInfoEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailed(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadPayInfo();
                            }
                        });
                    }
                    return;
                }

                if (entity.getData() == null) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.dismissLoadingView();
                }
                adapter.setPayInfo(entity.getData());
                if (entity.getData().getAddress().size() > 0) {
                    addressId = entity.getData().getAddress().get(0).getAid();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child screen finishing with 107 or 108
        // triggers these cases.
        switch (resultCode) {
            // an address detail was returned
            case 107:
                if (data != null) {
                    MyShippingAddressEntity.MyShippingAddressData address = (MyShippingAddressEntity.MyShippingAddressData) data.getSerializableExtra("address_detail");
                    if (address != null) {
                        adapter.setAddress(address);
                        addressId = address.getAid();
                    }
                }
                break;
            case 108:
                // Clears the adapter's address but leaves addressId as it was.
                adapter.resetAddress();
                break;
            default:
                break;
        }
    }

    /**
     * payType is 1, 2, 4 or 8 as sent by PayHandler; the password is an MD5 hash for type 2 and
     * empty for the others. The remark typed into the adapter goes with the order and address id.
     */
    void submitPayment(final int payType, String password) {
        if (payResultApi == null) {
            payResultApi = new ShopApi<>();
        }

        // The progress dialog is built once and reused for later attempts.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("");
        }
        progressDialog.show();

        payResultApi.payOrder(payInfo, addressId, payType, password, adapter.getRemark(), new ApiCallback<PayResultEntity>() {
            @Override
            public void onSuccess(PayResultEntity entity) {
                handlePayResult(entity);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            // The dialog is closed before the checks, so a nonzero ret or null data ends quietly
            // and leaves the screen open for another try.
            public void handlePayResult(PayResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();

                if (entity.getRet() != 0) {
                    return;
                }

                if (entity.getData() == null) {
                    return;
                }

                if (payType == 4) {
                    payWithWechat(entity.getData().getWx());
                } else if (payType == 8) {
                    payWithAlipay(entity.getData().getAli());
                } else {
                    showPayResult(9000, true);
                    finish();
                }
            }
        });
    }

    /**
     * payV2 blocks, so it runs on a new thread and passes its result map back as message 4 to be
     * handled on the main thread.
     */
    private void payWithAlipay(final String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        WebView wv = new WebView(getApplicationContext());
        // WebView.resumeTimers resumes the timers of every WebView in the process, not only this
        // new one.
        wv.resumeTimers();

        // The local copy lets the worker thread use the handler that exists when it starts, even
        // if the field is later set to null.
        final PayHandler payHandler = handler;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.log("", result.toString());

                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's signed request fields into a PayReq; the result comes back later as a
     * WxRequestHolder event.
     */
    private void payWithWechat(PayResultEntity.PayResultData.PayResultWX data) {
        if (data == null) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        wxApi.registerApp(data.getAppid());

        com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        req.extData = "app data";
        wxApi.sendReq(req);
    }


    /**
     * errCode 0 and 5 count as paid: the status is reported as 1 and the screen closes. Codes -2
     * and -4 report 0 and keep the screen open. Any other code, e.g. -1, reaches showPayResult(4,
     * false), which has no case for 4 and so shows errcode_unknown without a report.
     */
    public void onEvent(WxRequestHolder holder) {
        switch (holder.getRequest().errCode) {
            case 0:
            case 5:
                reportPayStatus(payInfo, 1);
                showPayResult(9000, true);
                finish();
                break;
            case -2:
                showPayResult(2, false);
                reportPayStatus(payInfo, 0);
                break;
            case -4:
                showPayResult(3, false);
                reportPayStatus(payInfo, 0);
                break;
            default:
                showPayResult(4, false);
                break;
        }
    }

    public void onEvent(ShippingAddressHolder holder) {
        // Refreshes the shown address only when the edited address is the selected one.
        if (addressId != 0 && addressId == holder.getAddress().getAid()) {
            adapter.setAddress(holder.getAddress());
        }
    }

    /**
     * Maps a result code to a string resource, with errcode_unknown as the fallback. Code 9000
     * also sends any pending red packet message. When flag is true, a ChatMessageState carries the
     * code, the string text and the order id, e.g. exit confirmation gives status 2 with
     * errcode_cancel. With flag false and fromJs true, nothing is shown.
     */
    private void showPayResult(int code, boolean flag) {
        int res = R.string.errcode_unknown;
        switch (code) {
            case 9000:
                res = R.string.errcode_pay;
                if (!fromJs) {
                    Toast.makeText(PayActivity.this, R.string.errcode_pay, Toast.LENGTH_SHORT).show();
                }
                // Runs before the ChatMessageState is built, so the payTag and jsFunctionName it
                // sets are the ones posted.
                sendRedPacketMessage();
                break;
            case 1:
                res = R.string.errcode_success;
                break;
            case 2:
                res = R.string.errcode_cancel;
                break;
            case 3:
                res = R.string.errcode_deny;
                break;
            case 6002:
                res = R.string.errcode_network;
                break;
            case 6003:
                res = R.string.errcode_ali;
                break;
        }
        // a payment that did not go through is told on the screen
        if (!flag && !fromJs) {
            Toast.makeText(PayActivity.this, res, Toast.LENGTH_SHORT).show();
        }
        if (flag) {
            ChatMessageState state = new ChatMessageState(payTag, jsFunctionName);
            state.setStatus(code);
            state.setAvatar(getString(res));
            state.setUnread(payInfo);
            MyApplication.getBus().post(state);
        }
    }

    /**
     * Chat界面 发红包直接进到支付，支付成功后给朋友发红包消息
     */
    private void sendRedPacketMessage() {
        // Only chat and group targets get a message: group chats are addressed by eid, and single
        // chats by the numeric target id as text.
        if (redPacket != null && (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                || redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP)) {
            EMMessage.ChatType chatType;
            String targetId;
            if (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
                chatType = EMMessage.ChatType.GroupChat;
                targetId = redPacket.getEid();
            } else {
                chatType = EMMessage.ChatType.Chat;
                targetId = String.valueOf(redPacket.getTargetId());
            }

            // Redirects the state posted next in showPayResult to the chat screen and the chat
            // target instead of the caller's tag and function.
            payTag = ChatActivity.class.getSimpleName();
            jsFunctionName = targetId;
            EaseMessageUtils.sendRedPacketMessage("" + redPacket.getPacketMsg(), chatType, targetId, redPacket.getToUserName(), redPacket.getToHeadImageName(), 0, 0, true, payInfo, redPacket.getPacketMsg());
        }
    }

    /**
     * The View parameter matches an XML onClick handler signature; it asks for confirmation
     * instead of closing.
     */
    public void finish(View view) {
        hideKeyboard();
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving always goes through the exit dialog.
        showExitDialog();
    }

    /**
     * Reuses one dialog and resets both listeners on each show. Confirming closes the order on the
     * server, posts a cancelled state (code 2, flag true) and finishes the activity.
     */
    private void showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }

        confirmDialog.showInfo("\u662f\u5426\u9000\u51fa\u652f\u4ed8\uff1f", "", "");
        confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                cancelPayInfo();
                showPayResult(2, true);
                finish();
            }
        });
        confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    // { 服务器报告交易状态

    private ShopApi<BaseResultEntity> settingApi;

    // 1:交易完成，0:交易失败
    private void reportPayStatus(int payId, int status) {
        settingApi.reportOrderResult(payId, status, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity entity) {
                handleBaseResult(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleBaseResult(BaseResultEntity entity) {
                super.onSuccess(entity);
            }
        });
    }
    // } 服务器报告交易状态

    // { 取消订单

    private ShopApi<BaseResultEntity> cancelApi;

    /**
     * Asks the server to close the order; its callback touches no views, so it can finish after
     * the activity is gone.
     */
    private void cancelPayInfo() {
        if (cancelApi == null) {
            cancelApi = new ShopApi<>();
        }

        cancelApi.closeOrder(payInfo, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity baseResultEntity) {
                handleBaseResult(baseResultEntity);
            }

            public void handleBaseResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);

            }
        });
    }
    // } 取消订单

    public void onEvent(AddressCancelEvent event) {
        // Clears only the adapter's address; addressId keeps its old value.
        if (event.isNoneAddress()) {
            adapter.clearAddress();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Drops the handler reference and detaches the adapter so list items stop posting, then leaves
     * the bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
        recyclerView.setAdapter(null);

        MyApplication.getBus().unregister(this);
    }

    /**
     * Messages 0 to 3 are the payment choices from the adapter and 4 is an Alipay result. When the
     * activity is gone or finishing, pending messages are cleared and the message is dropped.
     */
    private class PayHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        PayHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PayActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                this.removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case 0:
                    submitPayment(8, "");
                    break;
                case 1:
                    // Stops before any request when WeChat is missing, so the server order is left
                    // untouched.
                    if (!CommonUtils.isWechatInstalled(activity.context)) {
                        Toast.makeText(activity.context, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitPayment(4, "");
                    break;
                case 2:
                    float money;
                    // The adapter's total is text; for example "12.50" gives 12.5 for the dialog,
                    // and unparseable text stops the payment.
                    try {
                        money = Float.parseFloat(adapter.getTotalPrice());
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity.context, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (passwordDialog == null) {
                        passwordDialog = new PayPasswordDialog(activity.context);
                    }
                    passwordDialog.setMoney(money);
                    // The listener is replaced on every show, so only the latest reuse of the
                    // dialog submits; the password is hashed before it is sent.
                    passwordDialog.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnPayPwdFinishListener() {
                        @Override
                        public void onPayPwdFinish(String pwd) {
                            passwordDialog.dismiss();
                            String md5Pwd = CommonUtils.md5(pwd);
                            submitPayment(2, md5Pwd);
                        }
                    });
                    passwordDialog.show();
                    break;
                case 3:
                    submitPayment(1, "");
                    break;
                case 4:
                    // Status "9000" counts as paid; every other status is reported as a failure.
                    // "8000" maps to code 1, "6001" to code 2 and "6002" to code 6002, and
                    // anything else shows as 6003; all of these are shown as toasts with flag
                    // false.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPayResult(9000, true);
                        reportPayStatus(payInfo, 1);
                        finish();
                    } else {
                        reportPayStatus(payInfo, 0);
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showPayResult(1, false);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showPayResult(2, false);
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showPayResult(6002, false);
                        } else {
                            showPayResult(6003, false);
                        }
                    }
                    break;
            }
        }
    }

}
