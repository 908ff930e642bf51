package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.redpacket.SendRedPacketActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.OkHttpClientManager;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.BaseSettingEntity;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.wedgit.dialog.ChatRedPacketDialog;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.tools.TestServer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Red packets: sending one from a chat makes an order for the amount; the receiver opens it from the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        ChatSession.logIn("alice", "alice123");
        // the app fetches its base settings at start (MainTabActivity); the send screen waits for them
        new FeedApi<BaseSettingEntity>().fetchBaseSetting(new ApiCallback<BaseSettingEntity>() {
            @Override
            public void onSuccess(BaseSettingEntity response) {
                BaseSettingManager.getInstance().setBaseSetting(response.getData());
            }
        });
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null));
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /** Taps are debounced on the app's clock, which each test starts afresh: forget the last test's tap. */
    private static void clickAfterPause(View view) {
        ReflectionHelpers.setStaticField(ResourceUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** What opens the chat with a user (by uid) or a group (by its chat id). */
    private static Intent chatWith(String uid, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    /** The chat with Food lovers, opened as my groups' list opens a group in use. */
    private static Intent groupChat() {
        return chatWith("group-1", "Food lovers").putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP).putExtra("groupId", 1);
    }

    /** Opens the send screen from a chat with Bob (or the chat given), as the chat's red-packet button does. */
    private static SendRedPacketActivity openSendScreen() throws Exception {
        return openSendScreen(chatWith("2", "Bob"));
    }

    private static SendRedPacketActivity openSendScreen(Intent intent) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.tv_red_packet).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendRedPacketActivity.class.getName(), next.getComponent().getClassName());
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, next).setup().get();
        assertTrue(AppStart.settle(() -> send.findViewById(R.id.et_money) != null));
        return send;
    }

    @Test
    public void sendingToChatCreatesPacketAndOpensPayment() throws Exception {
        final SendRedPacketActivity send = openSendScreen();
        ((EditText) send.findViewById(R.id.et_money)).setText("5");
        ((EditText) send.findViewById(R.id.et_wishs)).setText("For lunch");
        clickAfterPause(send.findViewById(R.id.btn_send));
        final Intent[] pay = new Intent[1];
        AppStart.settle(() -> (pay[0] = shadowOf(send).getNextStartedActivity()) != null);
        JSONArray packets = server.db.getJSONArray("packages");
        JSONObject packet = packets.getJSONObject(packets.size() - 1);
        assertEquals("5.00", packet.getString("sum"));
        assertEquals("For lunch", packet.getString("msg"));
        assertEquals(2, packet.getIntValue("source_id"));
        assertEquals(packet.getIntValue("pid"), pay[0].getIntExtra("pay_info", 0));
    }

    /** Alice sends Bob a packet of 5 yuan; paid when asked, it goes to Bob as PayActivity sends it after payment. */
    private int sendPacketToBob(boolean paid) throws Exception {
        final SendRedPacketActivity send = openSendScreen();
        ((EditText) send.findViewById(R.id.et_money)).setText("5");
        int pid = pay(send, paid);
        EaseMessageUtils.sendRedPacketMessage("Best wishes", EMMessage.ChatType.Chat, "2", "Bob", "", 0, 0, true, pid, "Best wishes");
        return pid;
    }

    /** Sends the form; the order that it opens is paid when asked. Returns the packet's id. */
    private int pay(final SendRedPacketActivity send, boolean paid) throws Exception {
        clickAfterPause(send.findViewById(R.id.btn_send));
        final Intent[] pay = new Intent[1];
        AppStart.settle(() -> (pay[0] = shadowOf(send).getNextStartedActivity()) != null);
        int pid = pay[0].getIntExtra("pay_info", 0);
        if (paid) {
            for (Object o : server.db.getJSONArray("orders")) {
                if (((JSONObject) o).getIntValue("order_id") == pid) {
                    ((JSONObject) o).put("status", 1);
                }
            }
        }
        return pid;
    }

    /** Bob opens the chat with Alice and taps her red packet; the dialog shows once the server answered. */
    private static ChatRedPacketDialog tapPacketAsBob() throws Exception {
        return tapPacket("bob", "bob12345", chatWith("1", "Alice"));
    }

    /** The user opens the chat and taps its last message, a red packet. */
    private static ChatRedPacketDialog tapPacket(String user, String password, Intent intent) throws Exception {
        ChatSession.logIn(user, password);
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        AppStart.settle(() -> firstDialog(chat) != null);
        return firstDialog(chat);
    }

    private static ChatRedPacketDialog firstDialog(ChatActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRedPacketDialog) {
                return (ChatRedPacketDialog) f;
            }
        }
        return null;
    }

    @Test
    public void receiverOpensPaidPacketAndGetsMoney() throws Exception {
        int pid = sendPacketToBob(true);
        final ChatRedPacketDialog dialog = tapPacketAsBob();
        JSONObject grab = open(dialog, pid, 1);
        assertEquals(2, grab.getIntValue("uid"));
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains(grab.getString("money"))));
    }

    /** Opens the packet in the dialog; returns the grab that it makes, the one of the number given. */
    private JSONObject open(ChatRedPacketDialog dialog, int pid, int grabs) throws Exception {
        clickAfterPause(dialog.getDialog().findViewById(R.id.goldRotationView));
        AppStart.settle(() -> findPacket(pid).getJSONArray("grabs").size() == grabs);
        return findPacket(pid).getJSONArray("grabs").getJSONObject(grabs - 1);
    }

    /** Bob closes the dialog while his opening is on its way; the server's answer then comes to the closed dialog. */
    @Test
    public void answerAfterTheDialogIsClosedIsTakenQuietly() throws Exception {
        sendPacketToBob(true);
        ChatRedPacketDialog dialog = tapPacketAsBob();
        CountDownLatch closed = new CountDownLatch(1);
        server.route("package/open", call -> {
            closed.await();
            return AppServer.ok(JSONObject.parseObject("{\"status\":1,\"msg\":\"1.00\"}"));
        });
        View close = dialog.getDialog().findViewById(R.id.iv_close);
        clickAfterPause(dialog.getDialog().findViewById(R.id.goldRotationView));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closed.countDown();
        assertTrue(AppStart.settle(() -> OkHttpClientManager.getClient().getDispatcher().getRunningCallCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void groupPacketsOfEqualAmountsGiveEachOpenerTheAmount() throws Exception {
        SendRedPacketActivity send = openSendScreen(groupChat());
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        ((EditText) send.findViewById(R.id.et_money)).setText("2");
        int pid = pay(send, true);
        EaseMessageUtils.sendRedPacketMessage("Best wishes", EMMessage.ChatType.GroupChat, "group-1", "Food lovers", "", 0, 0, true, pid, "Best wishes");
        assertEquals("4.00", findPacket(pid).getString("sum"));
        // the sender first: a member's opening is told in the group after the packet
        assertEquals("2.00", open(tapPacket("alice", "alice123", groupChat()), pid, 1).getString("money"));
        assertEquals("2.00", open(tapPacket("bob", "bob12345", groupChat()), pid, 2).getString("money"));
    }

    @Test
    public void unpaidPacketShowsItIsNotValid() throws Exception {
        sendPacketToBob(false);
        ChatRedPacketDialog dialog = tapPacketAsBob();
        assertTrue(ScreenTools.visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("This red packet is not valid"));
    }

    private JSONObject findPacket(int pid) {
        for (Object o : server.db.getJSONArray("packages")) {
            if (((JSONObject) o).getIntValue("pid") == pid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A second point typed into the amount is refused, so the amount stays one that can be sent. */
    @Test
    public void secondPointInTheAmountIsRefused() throws Exception {
        SendRedPacketActivity send = openSendScreen();
        EditText money = send.findViewById(R.id.et_money);
        money.setText("1.5");
        money.getText().append(".");
        assertEquals("1.5", money.getText().toString());
        assertTrue(send.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void amountOverTheLimitIsNotSent() throws Exception {
        SendRedPacketActivity send = openSendScreen();
        int before = server.db.getJSONArray("packages").size();
        ((EditText) send.findViewById(R.id.et_money)).setText("500");
        assertFalse(send.findViewById(R.id.btn_send).isEnabled());
        clickAfterPause(send.findViewById(R.id.btn_send));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(send).getNextStartedActivity());
        assertEquals(before, server.db.getJSONArray("packages").size());
    }
}
