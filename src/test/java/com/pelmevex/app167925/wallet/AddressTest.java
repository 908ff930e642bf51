/*
 * Drives the shipping address screens against a fresh server, with alice logged in before every
 * test. Screens are built one at a time through WalletTest.open, so the test hands over each next
 * screen and result itself: it reads the started intent from the shadow activity and feeds the
 * picker's result back with receiveResult. Each change made on screen is then checked in the
 * server's addresses table.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.AddShippingAddressActivity;
import com.pelmevex.app167925.activity.My.wallet.AddressProvinceActivity;
import com.pelmevex.app167925.activity.My.wallet.ManageShippingAddressActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.tools.ScreenTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Shipping addresses: add with the province picker, pick the default, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {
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

    /** Clicks the row showing the text (its nearest view with a click listener). */
    static void clickRow(final Activity a, final String text) throws Exception {
        // Fails with the missing text as its message if the text never appears; the climb then
        // needs an ancestor with a click listener below the root.
        assertTrue(text, AppStart.settle(() -> ScreenTools.withText(a.getWindow().getDecorView(), text) != null));
        View v = ScreenTools.withText(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addWithProvincePicker() throws Exception {
        AddShippingAddressActivity add = WalletTest.open(AddShippingAddressActivity.class, new Intent());
        type(add, R.id.et_name, "Bob");
        type(add, R.id.et_phone, "13900000009");
        type(add, R.id.et_detail, "9 River Street");
        // Name, phone and detail are filled, yet save stays off until a region is picked.
        assertFalse("no region yet", add.findViewById(R.id.btn_save).isEnabled());
        add.findViewById(R.id.ll_area).performClick();
        // Clicking the area row only records the picker's intent; the test builds the picker from
        // it below.
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(AddressProvinceActivity.class.getName(), pick.getComponent().getClassName());

        AddressProvinceActivity picker = WalletTest.open(AddressProvinceActivity.class, pick);
        // Three levels, province, city and area, each picked by tapping its row; the last tap
        // finishes the picker with its result.
        clickRow(picker, "Jiangsu");
        clickRow(picker, "Nanjing");
        clickRow(picker, "Gulou");
        assertTrue(picker.isFinishing());
        // The picker was built on its own, so its result does not reach the add screen by itself;
        // it is delivered here with the picker's result code and data.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(add.findViewById(R.id.btn_save).isEnabled());
        add.findViewById(R.id.btn_save).performClick();
        assertTrue("added", AppStart.settle(add::isFinishing));
        JSONObject a = server.find("addresses", "mobile", "13900000009");
        assertEquals("Jiangsu", a.getString("province"));
        assertEquals("Gulou", a.getString("area"));
        // uid 1 is the logged-in alice, so the new address was stored for her.
        assertEquals(1, a.getIntValue("uid"));
    }

    @Test
    public void pickDefaultEditAndDelete() throws Exception {
        // A second, non-default address for uid 1 joins the live table before the screen loads, so
        // it shows as a row next to the seeded aid 1.
        JSONObject second = new JSONObject();
        second.put("aid", 2);
        second.put("uid", 1);
        second.put("name", "Office");
        second.put("mobile", "13800000001");
        second.put("province", "Zhejiang");
        second.put("city", "Ningbo");
        second.put("area", "Haishu");
        second.put("detail", "2 Port Road");
        second.put("is_default", 0);
        server.list("addresses").add(second);

        final ManageShippingAddressActivity manage = WalletTest.open(ManageShippingAddressActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> ScreenTools.withText(manage.getWindow().getDecorView(), "Office") != null));
        // The climb from the name's parent stops at the first ancestor holding ll_default, the
        // Office row, whose default and edit buttons are used below.
        View row = (View) ScreenTools.withText(manage.getWindow().getDecorView(), "Office").getParent();
        while (row.findViewById(R.id.ll_default) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_default).performClick();
        // second is the same object that sits in the server's table, so its fields show the
        // server's update; setting the new default also clears aid 1's flag.
        assertTrue("default", AppStart.settle(() -> second.getIntValue("is_default") == 1));
        assertEquals(0, server.find("addresses", "aid", 1).getIntValue("is_default"));

        row.findViewById(R.id.ll_edit).performClick();
        Intent editIntent = shadowOf(manage).getNextStartedActivity();
        AddShippingAddressActivity edit = WalletTest.open(AddShippingAddressActivity.class, editIntent);
        type(edit, R.id.et_detail, "3 Port Road");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue("edited", AppStart.settle(() -> "3 Port Road".equals(second.getString("detail"))));

        // A fresh edit screen built from the same intent handles the delete; the latest dialog is
        // the confirm dialog, and its OK sends the delete.
        AddShippingAddressActivity again = WalletTest.open(AddShippingAddressActivity.class, editIntent);
        again.findViewById(R.id.ll_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertTrue("deleted", AppStart.settle(() -> server.find("addresses", "aid", 2) == null));
        assertNull(server.find("addresses", "aid", 2));
    }
}
