/*
 * Tests the group join flow and resubmitting a group the review refused, under Robolectric against
 * a local AppServer. carolAsksToJoin files carol's request through SocialApi and then switches the
 * session to alice, the owner, who approves or refuses it. The results are read back from the
 * server's group_applies and groups tables and from the chat SDK. The refused-group tests log in
 * as carol and open "Phone fixers" from her groups. Edits go through the real editor screens,
 * their results are handed back with receiveResult, and the upload service the resubmission starts
 * is run by hand, because Robolectric only records started services.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.AddGroupCheckActivity;
import com.pelmevex.app167925.activity.Chat.GroupDescriptionActivity;
import com.pelmevex.app167925.activity.Chat.GroupInformActivity;
import com.pelmevex.app167925.activity.Chat.GroupNameActivity;
import com.pelmevex.app167925.activity.Chat.GroupsPendActivity;
import com.pelmevex.app167925.activity.Chat.MyGroupActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.EditDialog;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Joining: the owner sees the request among the group notices and approves or refuses it; a group refused by the review is mended and sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupJoinTest {
    /**
     * Started fresh for each test; apply() and the group lookups read its db.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // No user is logged in at setup because each flow picks its own user, so teardown logs out
        // whoever is current.
        ChatSession.logOut();
        server.stop();
    }

    /** Carol asks to join Food lovers (as the apply screen does); then Alice, its owner, is logged in. */
    private void carolAsksToJoin() throws Exception {
        ChatSession.logIn("carol", "carol123");
        // A one-element array lets the anonymous callback hand its response back to the waiting
        // test.
        final BaseResultEntity[] answer = new BaseResultEntity[1];
        new SocialApi<BaseResultEntity>().applyAddGroup(1, "I cook a lot", new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                answer[0] = response;
            }
        });
        // Blocks until the callback fires. If onSuccess never runs, settle reports false and the
        // assert fails.
        assertTrue(AppStart.settle(() -> answer[0] != null));
        // ret 0 is the success code the rest of the test relies on. After this check the session
        // becomes alice's.
        assertEquals(0, answer[0].getRet());
        ChatSession.logIn("alice", "alice123");
    }

    private JSONObject apply() {
        // Takes the first request row; each test files only carol's request, so index 0 is hers.
        // It is read again on every call, so it shows the server's latest status.
        return server.db.getJSONArray("group_applies").getJSONObject(0);
    }

    private static AddGroupCheckActivity openCheck(Intent intent) throws Exception {
        final AddGroupCheckActivity check = Robolectric.buildActivity(AddGroupCheckActivity.class, intent).setup().get();
        // Waits until the applicant's name shows, meaning the request details have loaded.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(check.getWindow().getDecorView()).contains("Carol")));
        return check;
    }

    @Test
    public void ownerApprovesARequestFromTheGroupNotices() throws Exception {
        carolAsksToJoin();
        final GroupInformActivity notices = Robolectric.buildActivity(GroupInformActivity.class).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(notices.getWindow().getDecorView()).contains("Carol asks to join Food lovers")));
        ((RecyclerView) notices.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        AddGroupCheckActivity check = openCheck(shadowOf(notices).getNextStartedActivity());
        assertTrue(ScreenTools.visibleTexts(check.getWindow().getDecorView()).contains("Food lovers"));
        check.findViewById(R.id.btn_agree).performClick();
        ((ConfirmDialog) ReflectionHelpers.getField(check, "agreeDialog")).getPositiveButton().performClick();
        assertTrue(AppStart.settle(check::isFinishing));
        // Carol is uid 3 on the server, and the same id appears as the string "3" in the SDK's
        // member list below.
        assertTrue(server.find("groups", "gid", 1).getJSONArray("members").contains(3));
        // the chat service now delivers the group's messages to her as well
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer("group-1").getMembers().contains("3"));
    }

    @Test
    public void ownerRefusesARequestWithAReason() throws Exception {
        carolAsksToJoin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGroupCheckActivity.class);
        // Opens the check screen directly with the apply_id from the server, skipping the notices
        // list.
        intent.putExtra("APPLY_ID", apply().getIntValue("apply_id"));
        AddGroupCheckActivity check = openCheck(intent);
        check.findViewById(R.id.btn_reject).performClick();
        EditDialog reason = ReflectionHelpers.getField(check, "rejectDialog");
        ((EditText) reason.findViewById(R.id.et_dialog_input)).setText("The group is full of chefs");
        reason.getPositiveButton().performClick();
        assertTrue(AppStart.settle(check::isFinishing));
        // A refusal leaves the request row at status 3 with the reason stored, and carol is not
        // added to the members.
        assertEquals(3, apply().getIntValue("status"));
        assertEquals("The group is full of chefs", apply().getString("refuse_reason"));
        assertFalse(server.find("groups", "gid", 1).getJSONArray("members").contains(3));
    }

    @Test
    public void groupRefusedByTheReviewIsRenamedDescribedAndSentAgain() throws Exception {
        final GroupsPendActivity pend = openRefusedGroup();
        // Each edit opens the row's editor screen, types the text and hands the result back before
        // the next edit starts.
        edit(pend, R.id.ll_group_name, GroupNameActivity.class, R.id.et_group_name, "Phone repair club");
        edit(pend, R.id.rl_group_description, GroupDescriptionActivity.class, R.id.et_group_description, "We mend phones together");

        pend.findViewById(R.id.btn_recommit).performClick();
        ((ConfirmDialog) ReflectionHelpers.getField(pend, "confirmDialog")).getPositiveButton().performClick();
        // The confirm only starts UpLoadService. The test takes that intent and runs the service
        // itself.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        assertTrue(AppStart.settle(pend::isFinishing));
        // gid 2 is carol's refused group, "Phone fixers". After the resubmission it must hold the
        // new name, the new description and status 1.
        JSONObject g = server.find("groups", "gid", 2);
        assertEquals("Phone repair club", g.getString("name"));
        assertEquals("We mend phones together", g.getString("desc"));
        assertEquals(1, g.getIntValue("status"));
    }

    @Test
    public void photoTakenForARefusedGroupIsTheOneCropped() throws Exception {
        // Camera and storage are granted first, so the take-picture tap opens the capture screen
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final GroupsPendActivity pend = openRefusedGroup();

        pend.findViewById(R.id.simpleDraweeView).performClick();
        ((PhotoOperateDialog) ReflectionHelpers.getField(pend, "photoSelectDialog")).getTakePictureButton().performClick();
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(pend).getNextStartedActivity().getComponent().getClassName());
        // the camera hands back the photo it took
        File photo = GroupAvatars.picture("photo.png");
        // Hands the photo back under request code 103, the code this screen's camera result uses;
        // the cropper must then open on this file.
        GroupAvatars.handBack(pend, 103, photo);
        GroupAvatars.assertCrops(pend, photo);
    }

    /** Carol's group that the review refused, opened from her groups as she taps it. */
    private static GroupsPendActivity openRefusedGroup() throws Exception {
        ChatSession.logIn("carol", "carol123");
        final MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(mine.getWindow().getDecorView()).contains("Phone fixers")));
        ((RecyclerView) mine.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        GroupsPendActivity pend = Robolectric.buildActivity(GroupsPendActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // Waits until this text shows on the pending screen before the caller starts tapping it.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(pend.getWindow().getDecorView()).contains("Say what the group is for")));
        return pend;
    }

    /** Taps the row, enters the text in the editor that it opens and hands the editor's answer back. */
    private static void edit(Activity screen, int row, Class<? extends Activity> editor, int field, String text) {
        screen.findViewById(row).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The editor is built from the intent the row started, so it gets the same extras.
        Activity opened = Robolectric.buildActivity(editor, open).setup().get();
        ((EditText) opened.findViewById(field)).setText(text);
        opened.findViewById(R.id.btn_sure).performClick();
        // Delivers the editor's result code and intent back to the screen as if the editor had
        // returned, so the screen takes the new text.
        shadowOf(screen).receiveResult(open, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }
}
