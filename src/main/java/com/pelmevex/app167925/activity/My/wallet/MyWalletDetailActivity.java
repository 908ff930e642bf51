/*
 * Shows the signed-in user's wallet screen, with balance, gold, a tips bar and entry points to
 * withdraw, recharge, buy gold and view records. initData builds the views, sends a logged-out
 * user to login, and registers for bus events and base-setting results. Wallet data is fetched
 * when base settings are ready (onResume or onBaseSettingSucceed), on pull-to-refresh, on bus
 * events and on result code 109. handleEntity picks one of two layouts from the response flags and
 * stores balance, the record URL and the buy-gold values that onClick reads later.
 */
package com.pelmevex.app167925.activity.My.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.activity.Setting.SetPayPasswordActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.ChatMessageState;
import com.pelmevex.app167925.common.state.ContactsPlaceholder;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.wallet.MyWalletDetailEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.RedPacketNavigator;
import com.squareup.okhttp.Request;

/**
 * @Title: MyWalletDetailActivity
 * @Package com.pelmevex.app167925.activity.My.wallet
 * @Description: 我的钱包页面
 */
public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener, BaseSettingManager.BaseSettingListener {

    private static final String TAG = "MyWalletDetailActivity";

    Toolbar toolBar;
    SwipeRefreshLayout swipeRefreshLayout;
    Button withdrawalButton;
    Button rechargeButton;
    Button purchaseButton;
    TextView consumptionDetailText;
    TextView rewardDetailText;
    TextView giftDetailText;
    TextView assetDetailText;
    TextView tipsText;
    TextView goldTitleText;
    TextView goldText;
    TextView balanceText;
    TextView goldTitleText1;
    TextView goldText1;
    TextView balanceText1;
    TextView goldCenterText;
    TextView goldMallText;
    LinearLayout tipsLayout;
    LinearLayout goldCenterLayout;
    LinearLayout goldMallLayout;
    ConstraintLayout redPacketRecordLayout;
    RelativeLayout balanceLayout;
    RelativeLayout goldLayout;
    RelativeLayout walletLayout;

    /**
     * Created lazily on the first requestWalletData call and reused for every later refresh.
     */
    private ShopApi<MyWalletDetailEntity> apiRequest;//钱包数据请求
    /**
     * Filled only when the response has pay != 0; with pay == 0 it keeps its earlier value, which
     * is null on first load, and it is what the withdrawal button passes on.
     */
    private String balance;//余额
    private String buyGoldStr;
    private String buyGoldCash;//购买金币数额
    private String recordUrl;//消费记录链接
    /**
     * Set from the response each time showTipsBar runs.
     */
    private int tipsType;//提示栏类型
    /**
     * Built once on first use and reused for every later tips text.
     */
    private ForegroundColorSpan highlightSpan;
    private BaseSettingDataEntity baseSettingData;//基本设置
    /**
     * True only when the screen was opened by a VIEW intent as the root of its task; onBackPressed
     * reads it.
     */
    private boolean launchedAsRoot = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_detail);
        setSlidrCanBack();
        // Registers for the onEvent handlers below; onDestroy unregisters, so the two calls must
        // stay paired.
        MyApplication.getBus().register(this);
        findViews();
        toolBar.setContentInsetsAbsolute(0, 0);
        initViews();
        setListeners();
        // The login check runs only when loadingView exists. A logged-out user goes to
        // LoginActivity and returns early, before the listener is set, which is why onDestroy
        // clears the listener only when logged in.
        if (null != loadingView) {
            loadingView.showLoading(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                return;
            }
        }
        // A VIEW launch with no activity beneath it in the task would leave nothing to go back to,
        // so back then goes through finishToMain instead of plain finish.
        if (getIntent() != null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                launchedAsRoot = true;
            } else {
                launchedAsRoot = false;
            }
        }

        // The wallet request waits for base settings; their result arrives in
        // onBaseSettingSucceed.
        BaseSettingManager.getInstance().setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only while the loading view is still showing for a logged-in user. If base settings
        // are already loaded, the wallet is fetched at once. Otherwise the listener is cleared and
        // set again so this screen waits for the next base-setting result.
        if (null != loadingView && loadingView.isLoading() && UserSession.getInstance().isLoggedIn()) {
            loadingView.showLoading(false);
            if (BaseSettingManager.getInstance().loadBaseSetting() != null) {
                requestWalletData();
            } else {
                BaseSettingManager.getInstance().setListener(null);
                BaseSettingManager.getInstance().setListener(MyWalletDetailActivity.this);
            }
        }
    }

    @Override
    public void onBaseSettingSucceed(boolean success) {
        LogUtil.d("onBaseSettingSucceed", "收到onBaseSettingSucceed ==" + success);
        // On success the listener is dropped so later setting loads don't refetch the wallet. The
        // settings are kept in baseSettingData for the gold center and mall links.
        if (success) {
            BaseSettingManager.getInstance().setListener(null);
            baseSettingData = BaseSettingManager.getInstance().loadBaseSetting();
            if (UserSession.getInstance().isLoggedIn()) {
                requestWalletData();
            }
        } else {
            // On failure the loading view shows the fixed code 9998. Retry only reloads the
            // settings, and because the listener is still set, the outcome comes back here.
            if (null != loadingView) {
                loadingView.showFailed(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingManager.getInstance().loadBaseSetting();
                    }
                });
            }
        }
    }

    @Override
    public void setActivityTheme() {
    }

    @Override
    protected void initLayout() {
    }

    /**
     * @param: []
     * @return: void
     * @Description: 初始化View
     */
    private void findViews() {
        // Each cast must match the view type in activity_my_wallet_detail, or findViews throws
        // ClassCastException.
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        withdrawalButton = (Button) findViewById(R.id.btn_withdrawal);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        purchaseButton = (Button) findViewById(R.id.btn_purchase);
        goldCenterLayout = (LinearLayout) findViewById(R.id.ll_gold_center);
        goldMallLayout = (LinearLayout) findViewById(R.id.ll_gold_mall);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_balance);
        goldLayout = (RelativeLayout) findViewById(R.id.rl_gold);
        walletLayout = (RelativeLayout) findViewById(R.id.rl_wallet);
        consumptionDetailText = (TextView) findViewById(R.id.tv_consumption_detail);
        rewardDetailText = (TextView) findViewById(R.id.tv_reward_detail);
        giftDetailText = (TextView) findViewById(R.id.tv_gift_detail);
        assetDetailText = (TextView) findViewById(R.id.tv_asset_detail);
        goldCenterText = (TextView) findViewById(R.id.tv_gold_center);
        goldMallText = (TextView) findViewById(R.id.tv_gold_mall);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        goldText = (TextView) findViewById(R.id.tv_gold);
        balanceText1 = (TextView) findViewById(R.id.tv_balance1);
        goldText1 = (TextView) findViewById(R.id.tv_gold1);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        goldTitleText = (TextView) findViewById(R.id.tv_gold_title);
        goldTitleText1 = (TextView) findViewById(R.id.tv_gold_title1);
        redPacketRecordLayout = (ConstraintLayout) findViewById(R.id.cl_red_packet_record);
    }

    /**
     * @param: []
     * @return: void
     * @Description: 初始化控件状态
     */
    private void initViews() {
        // 加载数据下拉样式
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull reruns the full wallet request; the callback's onAfter stops the spinner whether
        // the request succeeded or failed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {// 刷新
                requestWalletData();
            }
        });
        // With a gold level name such as "Coin", the labels become "Coin商城" and "Coin中心". Without
        // one, the layout's own labels stay. A non-empty gold_store_name from the wallet response
        // later overrides the mall label.
        ResultGoldLevelEntity.GoldLevelEntity goldLevelEntity = MyApplication.getInstance().getGoldLevelEntity();
        if (null != goldLevelEntity
                && !TextUtils.isEmpty(goldLevelEntity.getGold_name())) {
            goldMallText.setText(goldLevelEntity.getGold_name().concat("商城"));
            goldCenterText.setText(goldLevelEntity.getGold_name().concat("中心"));
        }
        // The combined-layout balance gets a fixed share of the screen; on a 1080 px wide screen,
        // 1080 / 2.7 = 400 px, and the int cast drops any fraction.
        balanceText1.setWidth((int) (ResourceUtils.getScreenWidth(context) / 2.7f));
    }

    /**
     * @param: []
     * @return: void
     * @Description: 点击事件
     */
    private void setListeners() {
        // Every entry here is handled by onClick. The balance and gold texts get their listener
        // later, in handleEntity, and only for the layout that is shown.
        withdrawalButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        goldCenterLayout.setOnClickListener(this);
        goldMallLayout.setOnClickListener(this);
        assetDetailText.setOnClickListener(this);
        consumptionDetailText.setOnClickListener(this);
        rewardDetailText.setOnClickListener(this);
        giftDetailText.setOnClickListener(this);
        redPacketRecordLayout.setOnClickListener(this);
    }

    /**
     * @param: []
     * @return: void
     * @Description: 网络请求 钱包数据
     */
    private void requestWalletData() {

        if (apiRequest == null) {
            apiRequest = new ShopApi<>();
        }
        // onSuccess only forwards to handleEntity. onError shows the HTTP failure code with a
        // retry that calls this method again.
        apiRequest.loadWalletAccount(new ApiCallback<MyWalletDetailEntity>() {
            @Override
            public void onSuccess(MyWalletDetailEntity entity) {
                handleEntity(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only stops the spinner when a pull started it, so requests started by onResume
                // or events leave it alone.
                if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                if (null != loadingView) {
                    loadingView.showFailed(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestWalletData();
                        }
                    });
                }
            }

            // A ret of 0 is success. Any other ret is shown as the failure code with a retry, so a
            // server-side error looks like a network failure to the user.
            public void handleEntity(MyWalletDetailEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    if (null != loadingView) {
                        loadingView.dismissLoadingView();
                    }
                    if (entity.getData() != null) {
                        MyWalletDetailEntity.MyWalletDetailData data = entity.getData();
                        // An empty tips text hides the bar; otherwise showTipsBar builds the text
                        // and its click action.
                        if (TextUtils.isEmpty(data.getTips())) {
                            tipsLayout.setVisibility(View.GONE);
                        } else {//显示提示栏
                            showTipsBar(data);
                        }
                        if (!TextUtils.isEmpty(data.getGold_store_name())) {
                            //商城名字
                            goldMallText.setText(data.getGold_store_name());
                        }
                        //pay=0 只显示金币
                        if (data.getPay() == 0) {
                            // With pay == 0 only gold is shown. The balance row is hidden and the
                            // balance field is not updated.
                            balanceLayout.setVisibility(View.GONE);
                            // Buttons here are only ever hidden: no branch sets them VISIBLE
                            // again, so a later refresh with the flag back on keeps them hidden.
                            if (data.getBuy_gold() == 0) {
                                purchaseButton.setVisibility(View.GONE);
                            }
                            goldTitleText.setText(data.getGold_name());
                            goldText.setText(data.getGold());
                            goldText.setOnClickListener(MyWalletDetailActivity.this);
                        } else {
                            // When cash, buy_gold and charge are all 0 there are no action buttons
                            // to show, so balance and gold share the single walletLayout row; any
                            // other mix uses the two separate rows with per-flag buttons.
                            if (data.getCash() == 0 && data.getBuy_gold() == 0 && data.getCharge() == 0) {
                                //pay!=0 cash=0、buy_gold=0、charge=0时-余额和金币放在一栏
                                walletLayout.setVisibility(View.VISIBLE);
                                balanceLayout.setVisibility(View.GONE);
                                goldLayout.setVisibility(View.GONE);

                                goldTitleText1.setText(data.getGold_name());
                                balanceText1.setText(data.getBalance());
                                goldText1.setText(data.getGold());
                                balance = data.getBalance();
                                // The combined row's texts open the same asset detail screens as
                                // the separate rows do, through the tv_balance1 and tv_gold1 cases
                                // in onClick.
                                balanceText1.setOnClickListener(MyWalletDetailActivity.this);
                                goldText1.setOnClickListener(MyWalletDetailActivity.this);
                            } else {
                                walletLayout.setVisibility(View.GONE);
                                balanceLayout.setVisibility(View.VISIBLE);
                                goldLayout.setVisibility(View.VISIBLE);
                                goldTitleText.setText(data.getGold_name());
                                balanceText.setText(data.getBalance());
                                goldText.setText(data.getGold());
                                balance = data.getBalance();
                                if (data.getBuy_gold() == 0) {//buy_gold=0时没有购买入口
                                    purchaseButton.setVisibility(View.GONE);
                                }
                                if (data.getCash() == 0) {//cash=0提现按钮-没有提现入口
                                    withdrawalButton.setVisibility(View.GONE);
                                }
                                if (data.getCharge() == 0) {//charge=0的充值按钮-没有充值入口
                                    rechargeButton.setVisibility(View.GONE);
                                }
                                balanceText.setOnClickListener(MyWalletDetailActivity.this);
                                goldText.setOnClickListener(MyWalletDetailActivity.this);
                            }

                        }
                        // These three are stored on every successful load that has data, whatever
                        // the layout, and are read later by the consumption and purchase clicks.
                        recordUrl = data.getRecord();//消费记录链接
                        buyGoldStr = data.getBuy_gold_str();
                        buyGoldCash = data.getBuy_gold_cash();//用户购买金币数额
                        //是否显示礼品兑换入口
                        if (data.getGift() == 0) {
                            // Like the buttons above, the gift entry is never shown again once
                            // hidden.
                            giftDetailText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (null != loadingView) {
                        loadingView.showFailed(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestWalletData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * @param: [tipsData]
     * @return: void
     * @Description: 显示提示栏
     */
    private void showTipsBar(MyWalletDetailEntity.MyWalletDetailData tipsData) {
        if (highlightSpan == null) {
            highlightSpan = new ForegroundColorSpan(Color.parseColor("#3d8ec1"));
        }
        // The same tips_type value drives both the highlight here and the action in the click
        // listener below.
        tipsType = tipsData.getTips_type();
        SpannableString spannableString = new SpannableString(tipsData.getTips());
        switch (tipsData.getTips_type()) {
            case 1://绑定手机号
                // Highlights the last "绑定手机号", which is 5 chars long. For "请先绑定手机号" the index is
                // 2, giving span 2..7. The text must contain the phrase, since lastIndexOf returns
                // -1 when it is absent and setSpan then throws.
                int bindPhoneIndex = tipsData.getTips().lastIndexOf("绑定手机号");
                spannableString.setSpan(highlightSpan, bindPhoneIndex, bindPhoneIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2://设置支付密码
                // The same rule holds for the 3-char "去设置": the span covers index to index + 3 of
                // its last occurrence.
                int setPasswordIndex = tipsData.getTips().lastIndexOf("去设置");
                spannableString.setSpan(highlightSpan, setPasswordIndex, setPasswordIndex + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Type 3 is shown as plain text, and tapping it does nothing.
            case 3:
                break;
            default:
                // An unknown type still shows the text, with a toast carrying the type value;
                // tapping it shows the toast again.
                Toast.makeText(context, "提示语类型错误" + tipsData.getTips_type(), Toast.LENGTH_SHORT).show();
                break;
        }

        tipsText.setText(spannableString);
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (tipsData.getTips_type()) {
                    case 1://绑定手机号
                        // Both child screens use request code 100, but onActivityResult switches
                        // only on their result code.
                        startActivityForResult(new Intent(context, BindPhoneActivity.class), 100);
                        break;
                    case 2://设置支付密码
                        startActivityForResult(new Intent(context, SetPayPasswordActivity.class), 100);
                        break;
                    case 3:
                        break;
                    default:
                        Toast.makeText(context, "提示语类型错误" + tipsData.getTips_type(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_withdrawal://提现
                // The guard is applied to the action buttons and to the gold center and mall
                // links; the text links further down open without it.
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                intent = new Intent(this, MyWalletWithdrawalActivity.class);
                intent.putExtra("withdrawal_number", balance);
                startActivity(intent);
                break;
            case R.id.btn_recharge://充值
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(this, MyWalletRechargeActivity.class));
                break;
            case R.id.btn_purchase://购买
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                // Nothing happens until a response has supplied buy_gold_cash. The string must
                // parse as a number, e.g. "6.00" → 6.0, passed as a double extra, or parseDouble
                // throws NumberFormatException.
                if (TextUtils.isEmpty(buyGoldCash)) {
                    return;
                }
                double cash = Double.parseDouble(buyGoldCash);
                intent = new Intent(this, MyWalletPurchaseActivity.class);
                intent.putExtra("buy_gold_str", buyGoldStr);
                intent.putExtra("buy_gold_cash", cash);
                startActivity(intent);
                break;
            case R.id.ll_gold_center://金币中心
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                // baseSettingData is set only in onBaseSettingSucceed, so these links do nothing
                // until that callback has run. Appending "" turns a null URL into the text "null"
                // before the URL check.
                if (null != baseSettingData) {
                    openUrl(baseSettingData.getGold_url() + "");
                }
                break;
            case R.id.ll_gold_mall://金币商城
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != baseSettingData) {
                    openUrl(baseSettingData.getMall_url() + "");
                }
                break;
            case R.id.tv_gold://跳转到我的资产详情-金币
            case R.id.tv_gold1://金币无购买入口（buy_gold=0）的情况且  cash=0,charge=0
                intent = new Intent(this, MyAssetDetailActivity.class);
                // asset_type 1 opens the gold tab; the balance cases below send no extra.
                intent.putExtra("asset_type", 1);
                startActivity(intent);
                break;
            case R.id.tv_balance://跳转到我的资产详情-余额
            case R.id.tv_balance1://金币无购买入口（buy_gold=0）的情况且  cash=0,charge=0
                intent = new Intent(this, MyAssetDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_asset_detail://跳转到我的资产
                intent = new Intent(this, MyAssetDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gift_detail://跳转到礼品兑换
                intent = new Intent(this, MyGiftDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_consumption_detail://跳转到消费记录
                // Before any data has loaded, recordUrl is null and openUrl falls through to the
                // toast.
                openUrl(recordUrl);
                break;
            case R.id.tv_reward_detail://跳转到奖励明细
                intent = new Intent(this, MyRewardDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_red_packet_record:
                // The red packet list opens with type 1.
                startActivity(new Intent(context, RedPacketListActivity.class).putExtra("type", 1));
                break;
            default:
                break;
        }
    }

    /**
     * Both bus events trigger a full wallet reload, for example after a payment result.
     */
    public void onEvent(ChatMessageState payResultEvent) {
        LogUtil.d(TAG, "onEvent---PayResultEvent");
        requestWalletData();
    }

    public void onEvent(ContactsPlaceholder payResultRefreshEvent) {
        LogUtil.d(TAG, "onEvent---PayResultRefreshEvent");
        requestWalletData();
    }

    private void openUrl(String url) {
        // A string that fails StringUtils.isUrl is not opened; the user sees a network-error toast
        // instead.
        if (StringUtils.isUrl(url)) {
            RedPacketNavigator.openWebUrl(context, url, null);
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode: 108 hides the tips bar without reloading, and 109 refetches
        // the wallet so the new state shows.
        switch (resultCode) {
            case 108:
                tipsLayout.setVisibility(View.GONE);
                break;
            case 109:
                requestWalletData();
                break;
            default:
                break;
        }
    }

    /**
     * Routes a view click through onBackPressed, so the launchedAsRoot check applies to it too.
     */
    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A root launch from a VIEW intent leaves through finishToMain; every other launch just
        // finishes.
        if (launchedAsRoot) {
            finishToMain();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so bus events stop reaching a destroyed
        // screen.
        MyApplication.getBus().unregister(this);
        // Logged out, this screen never set the listener: it belongs to the login screen.
        if (UserSession.getInstance().isLoggedIn()) {
            BaseSettingManager.getInstance().setListener(null);
        }
    }
}
