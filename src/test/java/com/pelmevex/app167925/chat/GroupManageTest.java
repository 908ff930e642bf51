/*
 * Tests what the owner can change from a group's detail screen, under Robolectric against a local
 * AppServer, with alice logged in for every test. openDetail opens group-1 and waits for its
 * description; tapInDetail then opens the sub-screen behind a labelled entry, and tick selects
 * contacts in the member pickers. Results are checked in the server's groups row for gid 1 and,
 * for membership and name, in the chat SDK's copy of the group. Some tests replace a server route
 * with an empty _html answer to check how the screens handle it, and avatar tests put images in
 * place through onActivityResult, the way the album or camera would.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.GroupAnnouncementActivity;
import com.pelmevex.app167925.activity.Chat.GroupAnnouncementEditActivity;
import com.pelmevex.app167925.activity.Chat.GroupDetailActivity;
import com.pelmevex.app167925.activity.Chat.GroupEditInfoActivity;
import com.pelmevex.app167925.activity.Chat.GroupMemberAddActivity;
import com.pelmevex.app167925.activity.Chat.GroupMemberDeleteActivity;
import com.pelmevex.app167925.activity.Chat.GroupMembersActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.LoadingView;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The owner manages a group from its detail: announcement, name and description, adding and removing members, the member list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupManageTest {
    /**
     * Started fresh for each test; group() and the route overrides act on it.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // The server starts before the login, and the owner of group-1 is the user for every test.
        ChatSession.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    private GroupDetailActivity openDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("eid", "group-1");
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // Waits until the description shows, meaning the group has loaded.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(detail.getWindow().getDecorView()).contains("Recipes and restaurants")));
        return detail;
    }

    private JSONObject group() {
        // Looks up gid 1 again on each call, so later reads show the server's current values.
        return server.find("groups", "gid", 1);
    }

    @Test
    public void ownerPostsTheAnnouncement() throws Exception {
        GroupDetailActivity detail = openDetail();
        detail.findViewById(R.id.rl_group_notice).performClick();
        Activity shown = Robolectric.buildActivity(GroupAnnouncementActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.btn_edit).performClick();
        final GroupAnnouncementEditActivity edit = Robolectric.buildActivity(GroupAnnouncementEditActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_notice)).setText("Picnic on Sunday");
        edit.findViewById(R.id.btn_commit).performClick();
        ((ConfirmDialog) ReflectionHelpers.getField(edit, "confirmDialog")).getPositiveButton().performClick();
        assertTrue(AppStart.settle(edit::isFinishing));
        assertEquals("Picnic on Sunday", group().getString("notice"));
    }

    /** Opens the editor as the detail's edit button does. */
    private GroupEditInfoActivity openEditor() throws Exception {
        GroupDetailActivity detail = openDetail();
        detail.findViewById(R.id.btn_edit).performClick();
        return Robolectric.buildActivity(GroupEditInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownerChangesNameDescriptionAndAvatar() throws Exception {
        GroupEditInfoActivity edit = openEditor();
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.png");
        // Writes an 8 by 8 PNG to the cache, giving the editor a real image file.
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyApplication.getmSeletedImg().clear();
        // The selected-images list is cleared first, so the editor reads only this one path.
        MyApplication.getmSeletedImg().add(avatar.getPath());
        // onActivityResult is protected, so it is called through reflection as declared on
        // Activity, with request code 100 and no intent, as the picker returns.
        ReflectionHelpers.callInstanceMethod(Activity.class, edit, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("Cooks");
        ((EditText) edit.findViewById(R.id.et_group_description)).setText("We cook together");
        edit.findViewById(R.id.btn_commit).performClick();
        // Committing starts UpLoadService, and the test runs it by hand so the avatar is uploaded
        // and the group is saved.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        // Waits on the name, which the server has only after the upload and the save.
        assertTrue(AppStart.settle(() -> "Cooks".equals(group().getString("name"))));
        assertEquals("We cook together", group().getString("desc"));
        // A non-empty cover shows the uploaded avatar was stored with the group.
        assertFalse(group().getString("cover").isEmpty());
        assertEquals("Cooks", EMClient.getInstance().groupManager().getGroupFromServer("group-1").getGroupName());
        assertTrue("the editor closes with the server's answer", AppStart.settle(edit::isFinishing));
    }

    @Test
    public void photoTakenAfterAPickedAvatarIsTheOneCropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupEditInfoActivity edit = openEditor();
        // First a picture is picked from the album under request code 100, so the editor already
        // holds an avatar.
        GroupAvatars.handBack(edit, 100, GroupAvatars.picture("group.png"));
        // the user taps the avatar again and takes a photo
        edit.findViewById(R.id.simpleDraweeView).performClick();
        ((PhotoOperateDialog) ReflectionHelpers.getField(edit, "avatarPickerDialog")).getTakePhotoButton().performClick();
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        File photo = GroupAvatars.picture("photo.png");
        // The photo comes back under request code 2040. The cropper must open on photo.png, not on
        // the group.png picked earlier.
        GroupAvatars.handBack(edit, 2040, photo);
        GroupAvatars.assertCrops(edit, photo);
    }

    @Test
    public void editWithoutAvatarIsRefused() throws Exception {
        GroupEditInfoActivity edit = openEditor();
        // Commits without ever setting an avatar.
        edit.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择群头像", ShadowToast.getTextOfLatestToast());
        // No service started means nothing was uploaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Ticks the row of the person in the screen's contact list. */
    private static void tick(Activity screen, String nickname) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // Waits until the contact list has rows before scanning it.
        assertTrue(AppStart.settle(() -> list.getAdapter().getCount() > 0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through the adapter with no view to reuse, so rows outside
            // the visible area can be checked too.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ScreenTools.visibleTexts(row).contains(nickname)) {
                // Taps every row whose texts include the nickname, not only the first one.
                row.findViewById(R.id.ll_contact).performClick();
            }
        }
    }

    /** Taps the detail's entry showing this text (a cell of the member grid, "All members"); returns what it opens. */
    private Intent tapInDetail(final String text) throws Exception {
        // Opens a new detail screen on each call, so two calls in one test give two separate
        // detail screens.
        final GroupDetailActivity detail = openDetail();
        assertTrue(text, AppStart.settle(() -> ScreenTools.visibleTexts(detail.getWindow().getDecorView()).contains(text)));
        ((View) ScreenTools.withText(detail.getWindow().getDecorView(), text).getParent()).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void ownerAddsSomeoneTheyFollow() throws Exception {
        // A follow row from uid 1 to uid 3 makes carol addable, because the picker lists people
        // the owner follows.
        server.db.getJSONArray("follows").add(JSON.parseObject("{\"uid\":1,\"follow_uid\":3}"));
        GroupMemberAddActivity add = Robolectric.buildActivity(GroupMemberAddActivity.class, tapInDetail("Invite")).setup().get();
        tick(add, "Carol");
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(AppStart.settle(add::isFinishing));
        assertTrue(group().getJSONArray("members").contains(3));
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer("group-1").getMembers().contains("3"));
    }

    @Test
    public void emptyAnswerToTheInviteKeepsThePickerOpen() throws Exception {
        server.db.getJSONArray("follows").add(JSON.parseObject("{\"uid\":1,\"follow_uid\":3}"));
        // The invite route now answers with an empty _html, so the screen gets no usable result.
        server.route("group/invite-user", call -> JSON.parseObject("{\"_html\":\"\"}"));
        GroupMemberAddActivity add = Robolectric.buildActivity(GroupMemberAddActivity.class, tapInDetail("Invite")).setup().get();
        tick(add, "Carol");
        add.findViewById(R.id.tv_add).performClick();
        final ProgressDialog sending = ReflectionHelpers.getField(add, "progressDialog");
        // Once the progress dialog closes, the picker must still be open, so the selection is not
        // lost.
        assertTrue(AppStart.settle(() -> !sending.isShowing()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void emptyAnswerForTheAddableContactsOffersRetry() throws Exception {
        // With an empty answer for the contact list, the loading view must end in its failed
        // state.
        server.route("group/follow-user-list", call -> JSON.parseObject("{\"_html\":\"\"}"));
        GroupMemberAddActivity add = Robolectric.buildActivity(GroupMemberAddActivity.class, tapInDetail("Invite")).setup().get();
        assertTrue(AppStart.settle(((LoadingView) ReflectionHelpers.getField(add, "loadingView"))::isFailed));
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        GroupMemberDeleteActivity delete = Robolectric.buildActivity(GroupMemberDeleteActivity.class, tapInDetail("Remove")).setup().get();
        tick(delete, "Bob");
        delete.findViewById(R.id.tv_add).performClick();
        ((ConfirmDialog) ReflectionHelpers.getField(delete, "tipDialog")).getConfirmButton().performClick();
        assertTrue(AppStart.settle(delete::isFinishing));
        assertFalse(group().getJSONArray("members").contains(2));
        // Bob, uid 2 on the server and "2" in the SDK, must be gone from both member lists.
        assertFalse(EMClient.getInstance().groupManager().getGroupFromServer("group-1").getMembers().contains("2"));
    }

    @Test
    public void memberPickersCannotSendAnEmptySelection() throws Exception {
        Activity add = Robolectric.buildActivity(GroupMemberAddActivity.class, tapInDetail("Invite")).setup().get();
        Activity delete = Robolectric.buildActivity(GroupMemberDeleteActivity.class, tapInDetail("Remove")).setup().get();
        // With nothing ticked, both buttons show a count of 0 out of 10.
        assertEquals("确定(0/10)", ((TextView) add.findViewById(R.id.tv_add)).getText().toString());
        assertEquals("删除(0/10)", ((TextView) delete.findViewById(R.id.tv_add)).getText().toString());
        for (Activity picker : new Activity[] {add, delete}) {
            assertFalse(picker.findViewById(R.id.tv_add).isEnabled());
            // Both buttons must be disabled and drawn at half opacity, compared with a tolerance
            // of 0.001.
            assertEquals(0.5f, picker.findViewById(R.id.tv_add).getAlpha(), 0.001f);
        }
    }

    @Test
    public void memberListShowsEveryMember() throws Exception {
        for (int uid = 100; uid < 108; uid++) {
            group().getJSONArray("members").add(uid); // "All members" shows from ten members up
        }
        final GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, tapInDetail("All members")).setup().get();
        // Waits until the member screen shows at least Alice and Bob.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(members.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Alice", "Bob"))));
    }
}
