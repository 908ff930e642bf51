/*
 * Covers the screens reached from MyWalletDetailActivity, with alice logged in and her 35.50
 * balance as the sign that the wallet has loaded. Helpers build each flow: later waits out the
 * click guard, wallet opens the wallet, withdrawal writes alice's WeChat bind and pay key on the
 * server before opening the withdrawal screen, and withdraw types an amount and taps the password
 * pad. Tests check what the server recorded (balances, orders, withdrawal fees) alongside the
 * toast, dialog or next screen. The WeChat test hands the app a payment answer in WeChat's message
 * form, the H5 test drives the page's web view client by hand, and the messages test signs in to
 * the chat client first.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.WalletDetailActivity;
import com.pelmevex.app167925.activity.H5PayWebActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.activity.My.wallet.MyAssetBalanceDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyAssetDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletPurchaseActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletWithdrawalActivity;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.fragment.my.AssetBalanceFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wxapi.WXPayEntryActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The wallet's screens: records, withdrawing and its rules, buying gold, WeChat Pay, the H5 pay page, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletScreensTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        WalletTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits out the app's double-click guard (one second on the wall clock) before the next click. */
    static void later() throws Exception {
        // 1100 ms is the guard's one second plus a 100 ms margin; settle keeps running until the
        // wall clock passes it.
        final long until = System.currentTimeMillis() + 1100;
        AppStart.settle(() -> System.currentTimeMillis() > until);
    }

    private MyWalletDetailActivity wallet() throws Exception {
        // Waiting first keeps the next click, such as one made on a wallet opened earlier in the
        // same test, from landing inside the guard.
        later();
        final MyWalletDetailActivity w = WalletTest.open(MyWalletDetailActivity.class, new Intent());
        assertTrue("balance shown", AppStart.settle(() -> WalletTest.shows(w, "35.50")));
        return w;
    }

    @Test
    public void assetRecordsAndTheirDetails() throws Exception {
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.tv_asset_detail).performClick();
        final MyAssetDetailActivity assets = WalletTest.open(MyAssetDetailActivity.class, WalletTest.next(w));
        assertTrue(AppStart.settle(() -> WalletTest.shows(assets, "+35.50")));
        AddressTest.clickRow(assets, "+35.50");
        Intent toDetail = WalletTest.next(assets);
        // The row's click carries the record's id, 1 for this first record.
        assertEquals(1, toDetail.getIntExtra("asset_detail_id", 0));
        final MyAssetBalanceDetailActivity detail = WalletTest.open(MyAssetBalanceDetailActivity.class, toDetail);
        assertTrue(AppStart.settle(() -> WalletTest.shows(detail, "A0001") && WalletTest.shows(detail, "R202601050001")));

        // The asset screen is still open; btn_gold switches it to gold records, and the balance
        // row must no longer show.
        assets.findViewById(R.id.btn_gold).performClick();
        assertTrue("gold records", AppStart.settle(() -> WalletTest.shows(assets, "Daily sign-in")));
        assertFalse(WalletTest.shows(assets, "+35.50"));
    }

    @Test
    public void assetRecordsGoneFromTheServerLeaveTheRefreshedListEmpty() throws Exception {
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.tv_asset_detail).performClick();
        final MyAssetDetailActivity assets = WalletTest.open(MyAssetDetailActivity.class, WalletTest.next(w));
        assertTrue(AppStart.settle(() -> WalletTest.shows(assets, "+35.50")));
        // Emptying the server's bill list means only a real reload can clear the row still on
        // screen.
        server.list("bills").clear();
        SwipeRefreshLayout refresh = null;
        for (Fragment f : assets.getSupportFragmentManager().getFragments()) {
            // refresh stays null if no AssetBalanceFragment is attached, and the lines after this
            // then throw.
            if (f instanceof AssetBalanceFragment) refresh = f.getView().findViewById(R.id.swiperefreshlayout);
        }
        // what a pull on the list does: the spinner shows and the listener runs
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // After the reload the list falls back to its empty-list text.
        assertTrue(AppStart.settle(() -> WalletTest.shows(assets, "还没有任何记录哦～")));
        assertFalse(WalletTest.shows(assets, "+35.50"));
    }

    /** Opens the withdrawal screen from the wallet, as its button does. */
    private MyWalletWithdrawalActivity withdrawal(boolean wechat, boolean payKey) throws Exception {
        // Writes a WeChat bind with openid and nickname onto alice's server record; the screen
        // shows the nickname, and without the bind the withdrawal is refused.
        if (wechat) {
            JSONObject wx = new JSONObject();
            wx.put("openid", "o-alice");
            wx.put("nickname", "AliceWx");
            JSONObject binds = new JSONObject();
            binds.put("wx", wx);
            server.user(1).put("binds", binds);
        }
        // The pay key is stored encoded, the same way the pay-password screen saves it.
        if (payKey) server.user(1).put("pay_key", ResourceUtils.encodePassword("123456"));
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.btn_withdrawal).performClick();
        Intent next = WalletTest.next(w);
        // The wallet passes its balance on as a string extra.
        assertEquals("35.50", next.getStringExtra("withdrawal_number"));
        final MyWalletWithdrawalActivity screen = WalletTest.open(MyWalletWithdrawalActivity.class, next);
        // The hint is filled in once the screen has loaded the amount that can be withdrawn;
        // waiting on its prefix means the screen is ready.
        assertTrue(AppStart.settle(() -> String.valueOf(((EditText) screen.findViewById(R.id.et_money)).getHint()).startsWith("可提现")));
        return screen;
    }

    private static void withdraw(MyWalletWithdrawalActivity screen, String amount, String password) {
        ((EditText) screen.findViewById(R.id.et_money)).setText(amount);
        screen.findViewById(R.id.btn_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null password stops after the submit, for cases refused before the pad opens.
        if (password == null) return;
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) {
            // Each digit picks its pad key: '6' - '0' is 6, so tv_text_6; a non-digit character
            // would index outside the array and throw.
            pad.findViewById(new int[]{R.id.tv_text_0, R.id.tv_text_1, R.id.tv_text_2, R.id.tv_text_3, R.id.tv_text_4,
                    R.id.tv_text_5, R.id.tv_text_6, R.id.tv_text_7, R.id.tv_text_8, R.id.tv_text_9}[c - '0']).performClick();
        }
    }

    private static String dialogText() {
        // Throws if no dialog has been shown or the latest one has no tv_dialog_content.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    @Test
    public void withdrawalTakenFromTheBalance() throws Exception {
        final MyWalletWithdrawalActivity screen = withdrawal(true, true);
        assertTrue(WalletTest.shows(screen, "AliceWx"));
        withdraw(screen, "10", "123456");
        assertTrue(AppStart.settle(screen::isFinishing));
        // 10 out of 35.50 leaves 25.50, and the first withdrawal record carries a fee of 0.10.
        assertEquals("25.50", server.user(1).getString("cash"));
        assertEquals("0.10", server.list("withdrawals").getJSONObject(0).getString("fee"));
    }

    @Test
    public void withdrawalRefusals() throws Exception {
        // Refusals in order: no WeChat bind, then no pay key, then too large an amount, then a
        // wrong password; each withdrawal call rewrites the server record and opens a fresh
        // screen.
        MyWalletWithdrawalActivity screen = withdrawal(false, false);
        withdraw(screen, "10", null);
        assertEquals("微信尚未绑定", dialogText());

        screen = withdrawal(true, false);
        withdraw(screen, "10", null);
        assertEquals("钱包尚未激活", dialogText());

        screen = withdrawal(true, true);
        // 50 is more than the 35.50 balance, so it is refused with a toast and no pad opens.
        withdraw(screen, "50", null);
        assertEquals("余额不足哦~", ShadowToast.getTextOfLatestToast());
        // Wrong password 654321 against the stored 123456, on the same screen.
        withdraw(screen, "10", "654321");
        final Dialog sending = ShadowDialog.getLatestDialog();
        // The latest dialog is the sending one; once it closes the server has answered, and
        // neither cash nor withdrawal records may have changed.
        AppStart.settle(() -> !sending.isShowing());
        assertFalse("wrong pay password refused", screen.isFinishing());
        assertEquals("35.50", server.user(1).getString("cash"));
        assertEquals(0, server.list("withdrawals").size());
    }

    @Test
    public void goldCenterOpensTheServersPage() throws Exception {
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.ll_gold_center).performClick();
        Intent page = WalletTest.next(w);
        assertTrue("web page opened", page != null);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page url is the server's base url with files/page.html appended.
        assertEquals(server.getBaseUrl() + "files/page.html", page.getStringExtra("url"));
    }

    @Test
    public void buyingGoldMakesAnOrderToPay() throws Exception {
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.btn_purchase).performClick();
        final MyWalletPurchaseActivity buy = WalletTest.open(MyWalletPurchaseActivity.class, WalletTest.next(w));
        ((EditText) buy.findViewById(R.id.et_num)).setText("25");
        // 25 gold is priced at 2.50元 as soon as the number is typed, checked with no wait.
        assertTrue(WalletTest.shows(buy, "2.50元"));
        // The wallet's purchase button was clicked moments ago, so the guard must pass before
        // btn_next is clicked.
        later();
        buy.findViewById(R.id.btn_next).performClick();
        Intent toPay = WalletTest.next(buy);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // pay_info holds the order's id, which finds the server's order record.
        JSONObject order = server.find("orders", "order_id", toPay.getIntExtra("pay_info", 0));
        assertEquals("2.50", order.getString("amount"));
        assertEquals(25, order.getIntValue("gold"));
        // Alice's gold is still 120: making the order does not credit it.
        assertEquals(120, server.user(1).getIntValue("gold"));
    }

    @Test
    public void wechatPaymentUnpaidIsReported() throws Exception {
        // the host has WeChat installed; the order is the recharge screen's
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
        // Registering a package under this name with a signature makes the package manager report
        // WeChat as installed.
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(wechat);
        MyWalletDetailActivity w = wallet();
        w.findViewById(R.id.btn_recharge).performClick();
        com.pelmevex.app167925.activity.My.wallet.MyWalletRechargeActivity recharge = WalletTest.open(
                com.pelmevex.app167925.activity.My.wallet.MyWalletRechargeActivity.class, WalletTest.next(w));
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("10");
        recharge.findViewById(R.id.btn_next).performClick();
        final PayActivity pay = WalletTest.open(PayActivity.class, WalletTest.next(recharge));
        // The first order on the server list is taken as the recharge order just made.
        final JSONObject order = server.list("orders").getJSONObject(0);
        assertTrue(AppStart.settle(() -> pay.findViewById(R.id.btn_wechat) != null));
        pay.findViewById(R.id.btn_wechat).performClick();
        assertTrue("sent to WeChat", AppStart.settle(() -> order.getIntValue("pay_type") == 4));

        // WeChat answers that the payment was not made: it starts the app's pay entry with its message
        PayResp resp = new PayResp();
        // -2 is the code the app is expected to turn into its cancel message, checked below.
        resp.errCode = -2;
        Bundle answer = new Bundle();
        // toBundle writes the response's fields into the bundle, which becomes the entry intent's
        // extras.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=wx-standin";
        // The extra extras give the token key, the message content, the SDK version, the sending
        // package and a checksum that the SDK call works out from the content, version and
        // package.
        WXPayEntryActivity entry = WalletTest.open(WXPayEntryActivity.class, new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm")));
        assertTrue("answer handed on", entry.isFinishing());
        assertEquals(pay.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        // The app reports the outcome to the server as client_result, while the order stays unpaid
        // and the balance unchanged.
        assertTrue("result reported", AppStart.settle(() -> order.containsKey("client_result")));
        assertEquals(0, order.getIntValue("status"));
        assertEquals("35.50", server.user(1).getString("cash"));
    }

    @Test
    public void h5PayPageHandsAlipayLinksToAlipay() throws Exception {
        // nothing in the app opens this page: opened with the url extra that it reads
        H5PayWebActivity page = WalletTest.open(H5PayWebActivity.class,
                new Intent().putExtra("url", "https://shop.example.com/order/1"));
        // The page loads the url it was given as its extra.
        assertEquals("https://shop.example.com/order/1", shadowOf(page.webView).getLastLoadedUrl());
        // Calls the web view client directly with an Alipay link, as navigating to one would; the
        // page then records result status 6001 and closes.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://mclient.alipay.com/pay?o=1");
        assertEquals("6001", page.resultStatus);
        assertTrue("closed unpaid", page.isFinishing());
    }

    @Test
    public void walletMessagesListed() throws Exception {
        // the main screen's chat sign-in
        EMClient.getInstance().login("1", UserSession.getInstance().getEasemob(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A sign-in error is thrown as an AssertionError carrying the SDK's message.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        final WalletDetailActivity messages = WalletTest.open(WalletDetailActivity.class, new Intent());
        // The reward message and its gold amount both appear in the list.
        assertTrue(AppStart.settle(() -> WalletTest.shows(messages, "Bob rewarded your post")));
        assertTrue(WalletTest.shows(messages, "+5 Gold"));
    }
}
