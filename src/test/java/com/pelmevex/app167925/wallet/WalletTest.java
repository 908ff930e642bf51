/*
 * Holds the wallet's recharge tests and the helpers the other wallet test classes share. logIn
 * signs in through the app's own API and LoginManager; open builds an activity through its whole
 * start-up; next waits for and takes the intent an activity has started; shows checks the window's
 * visible texts. Together they let each test walk from screen to screen by real clicks and read
 * results back from the test server.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletRechargeActivity;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance, recharging and paying through Alipay's stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own account request and LoginManager, as the login screen does. */
    static void logIn(String name, String password) throws Exception {
        // A one-element array, so the callback can hand its result back to this method.
        final UsersEntity[] got = new UsersEntity[1];
        new AccountApi<UsersEntity>().login(name, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity e) {
                got[0] = e;
            }
        });
        assertTrue("login answered", AppStart.settle(() -> got[0] != null));
        // Stores the user in the app as the login screen would, so screens opened afterwards see
        // this user.
        LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), got[0]);
    }

    static boolean shows(Activity a, String text) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a later call will not see it
        // again; if settle gives up, null is returned and callers fail on first use.
        AppStart.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void rechargeOrderPaidWithAlipayStaysUnpaid() throws Exception {
        final MyWalletDetailActivity wallet = open(MyWalletDetailActivity.class, new Intent());
        assertTrue("balance shown", AppStart.settle(() -> shows(wallet, "35.50")));
        wallet.findViewById(R.id.btn_recharge).performClick();
        Intent toRecharge = next(wallet);
        assertEquals(MyWalletRechargeActivity.class.getName(), toRecharge.getComponent().getClassName());

        MyWalletRechargeActivity recharge = open(MyWalletRechargeActivity.class, toRecharge);
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("10");
        recharge.findViewById(R.id.btn_next).performClick();
        Intent toPay = next(recharge);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        int orderId = toPay.getIntExtra("pay_info", 0);
        // The 10 typed becomes an order of 10.00 on the server, found by the id in pay_info.
        JSONObject order = server.find("orders", "order_id", orderId);
        assertEquals("10.00", order.getString("amount"));

        final PayActivity pay = open(PayActivity.class, toPay);
        assertTrue("pay choices shown", AppStart.settle(() -> pay.findViewById(R.id.btn_alipay) != null));
        pay.findViewById(R.id.btn_alipay).performClick();
        final String cancelled = pay.getString(R.string.errcode_cancel);
        // Tapping Alipay ends with the cancel toast, after which the order keeps status 0 and
        // alice's cash stays 35.50.
        assertTrue("unpaid reported", AppStart.settle(() -> cancelled.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, order.getIntValue("status"));
        assertEquals("35.50", server.user(1).getString("cash"));
    }

    @Test
    public void emptyRechargeAmountIsCaughtBeforeSending() throws Exception {
        // Counting orders first makes the final check hold whatever orders the server starts with.
        int orders = server.list("orders").size();
        MyWalletRechargeActivity recharge = open(MyWalletRechargeActivity.class, new Intent());
        recharge.findViewById(R.id.btn_next).performClick();
        // The toast comes from the click, so idling makes it the latest.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // No pay screen started and no order added: the empty amount is refused before anything
        // reaches the server.
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(orders, server.list("orders").size());
    }
}
