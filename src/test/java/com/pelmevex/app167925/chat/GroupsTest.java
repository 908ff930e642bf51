/*
 * Exercises the group screens against a test server that is started fresh before each test and
 * stopped after it. Each test signs in through ChatSession, then builds the screens with
 * Robolectric and drives their views. Server round trips are awaited with AppStart.settle, and the
 * outcome is checked on screen or in the server's in-memory db. Screens that a tap opens are not
 * run automatically: the test reads the started Intent from the shadow and builds the next
 * activity from it itself.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ApplyAddGroupActivity;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.PickAtUserActivity;
import com.pelmevex.app167925.activity.Chat.GroupDetailActivity;
import com.pelmevex.app167925.activity.Chat.JoinGroupConfirmActivity;
import com.pelmevex.app167925.activity.Chat.MyGroupActivity;
import com.pelmevex.app167925.activity.Chat.NewGroupActivity;
import com.pelmevex.app167925.activity.Chat.NewGroupAddressActivity;
import com.pelmevex.app167925.activity.Chat.PickAddressActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.dialog.PhotoOperateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Groups: creating one (with its avatar uploaded), my groups, a group's detail and leaving it, asking to join, @-picking a member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupsTest {
    /**
     * Each test gets a new server, and the tests read its db directly to check what the app
     * stored.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // ChatSession is reached through static calls, so logging out here keeps one test's
        // signed-in user from carrying into the next test.
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Builds the screen through setup, which runs create, start and resume and makes it visible,
     * so its views can be found. Then it fills name and description without submitting, so each
     * caller decides when to commit.
     */
    private static NewGroupActivity fillNewGroup(String name, String desc) {
        NewGroupActivity screen = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_group_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_group_description)).setText(desc);
        return screen;
    }

    /**
     * Follows the avatar from the picked file, through the upload service, to the stored group
     * row.
     */
    @Test
    public void creatingGroupUploadsAvatarAndStoresGroup() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        NewGroupActivity screen = fillNewGroup("Cyclists", "Weekend rides");
        // the crop screen hands back the chosen picture
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked-image list in MyApplication is static and shared across screens, so it is
        // cleared first to make this avatar the only path the screen can take up.
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().add(avatar.getPath());
        // onActivityResult is protected, so it is called by reflection. The intent is null because
        // the picture travels through the shared list above, not through the result data.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        screen.findViewById(R.id.btn_commit).performClick();

        // The commit click only asks for the upload service to start. Robolectric records that
        // request without running the service, so the test fetches the Intent and starts the
        // service by hand in the next lines.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        // Waiting stops on either the stored group or the screen finishing, so the test does not
        // hang if the screen closes first. The later lines then check the row itself.
        assertTrue("group stored", AppStart.settle(() -> groupNamed("Cyclists") != null || screen.isFinishing()));
        JSONObject group = groupNamed("Cyclists");
        // The owner is stored as user id 2, the id of bob, who is signed in.
        assertEquals(2, group.getIntValue("owner"));
        assertEquals("Weekend rides", group.getString("desc"));
        // A non-empty cover shows that the uploaded avatar's result reached the saved group.
        assertFalse(group.getString("cover").isEmpty());
        assertTrue(AppStart.settle(screen::isFinishing));
    }

    @Test
    public void avatarRetakenWithTheCameraCropsTheNewPhoto() throws Exception {
        // Camera and storage are granted up front, so tapping take-picture goes straight to the
        // camera screen instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatSession.logIn("bob", "bob12345");
        NewGroupActivity screen = fillNewGroup("Cyclists", "Weekend rides");
        // a first picture is chosen and cropped
        GroupAvatars.handBack(screen, 100, GroupAvatars.picture("avatar.png"));
        // then the user taps the avatar again and takes a photo
        screen.findViewById(R.id.simpleDraweeView).performClick();
        ((PhotoOperateDialog) ReflectionHelpers.getField(screen, "avatarDialog")).getTakePictureButton().performClick();
        // The take-picture button opens RecordVideoActivity, which serves as the camera here.
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File photo = GroupAvatars.picture("photo.png");
        // The new photo comes back under request code 2040. The crop check then has to find this
        // photo and not the avatar.png chosen first.
        GroupAvatars.handBack(screen, 2040, photo);
        GroupAvatars.assertCrops(screen, photo);
    }

    @Test
    public void groupWithoutDescriptionIsRefused() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        // A description of only spaces is used, so the refusal covers blank text as well as empty
        // text.
        NewGroupActivity screen = fillNewGroup("Cyclists", "  ");
        screen.findViewById(R.id.btn_commit).performClick();
        // The main looper is idled so the toast posted by the click is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入群描述", ShadowToast.getTextOfLatestToast());
        // No service was started, so nothing was uploaded and no group was created.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void groupAddressFieldAsksForLocationAndOpensThePlacePicker() throws Exception {
        Activity screen = Robolectric.buildActivity(NewGroupAddressActivity.class).setup().get();
        // Tapping the address field asks for permissions instead of opening the picker directly.
        screen.findViewById(R.id.tv_address).performClick();
        // the user allows the location asked for
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The permissions are granted on the application first, so a later check by the screen
        // agrees with the result delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(PickAddressActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myGroupsListsGroupIAmIn() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        final MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        // The list is filled from the server after setup, so the test waits until the group's name
        // shows in the window.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(mine.getWindow().getDecorView()).contains("Food lovers")));
    }

    @Test
    public void memberSeesGroupDetailAndQuits() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        // The screen takes the group by its chat id string, with the name passed alongside for
        // display.
        intent.putExtra("eid", "group-1");
        intent.putExtra("nickname", "Food lovers");
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // The test waits for the description, which arrives from the server. Once it is there, the
        // name and the welcome text are checked in the same snapshot.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(detail.getWindow().getDecorView()).contains("Recipes and restaurants")));
        List<String> texts = ScreenTools.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Food lovers") && texts.contains("Welcome!"));

        detail.findViewById(R.id.btn_exit_group).performClick();
        // The confirm dialog is kept in a private field, so it is read by reflection to press its
        // button.
        ConfirmDialog3 confirm = ReflectionHelpers.getField(detail, "exitGroupDialog");
        confirm.getConfirmButton().performClick();
        assertTrue(AppStart.settle(detail::isFinishing));
        // After the quit, bob's id 2 must be missing from the group's members on the server.
        assertFalse(groupNamed("Food lovers").getJSONArray("members").contains(2));
    }

    @Test
    public void outsiderAsksToJoinGroup() throws Exception {
        ChatSession.logIn("carol", "carol123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupConfirmActivity.class);
        // Here the group is passed as an int id, unlike the detail screen's string eid.
        intent.putExtra("gid", 1);
        final JoinGroupConfirmActivity confirm = Robolectric.buildActivity(JoinGroupConfirmActivity.class, intent).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(confirm.getWindow().getDecorView()).contains("Food lovers")));
        confirm.findViewById(R.id.btn_join).performClick();
        // A one-slot array lets the lambda store the Intent it finds, since a lambda cannot assign
        // to a local variable.
        final Intent[] apply = new Intent[1];
        // The apply screen is started only after the server answers the join tap, so the test
        // waits for a started activity to appear.
        assertTrue(AppStart.settle(() -> (apply[0] = shadowOf(confirm).getNextStartedActivity()) != null));
        ApplyAddGroupActivity screen = Robolectric.buildActivity(ApplyAddGroupActivity.class, apply[0]).setup().get();
        ((EditText) screen.findViewById(R.id.et_reason)).setText("I cook a lot");
        screen.findViewById(R.id.btn_commit).performClick();
        // The test waits until exactly one request row exists. A second row would be a duplicate
        // submit.
        assertTrue(AppStart.settle(() -> server.db.getJSONArray("group_applies").size() == 1));
        JSONObject request = server.db.getJSONArray("group_applies").getJSONObject(0);
        assertEquals(1, request.getIntValue("gid"));
        // The request must carry carol's user id, 3, the signed-in user.
        assertEquals(3, request.getIntValue("uid"));
        assertEquals("I cook a lot", request.getString("reason"));
    }

    @Test
    public void typingAtInGroupChatPicksAMember() throws Exception {
        ChatSession.logIn("alice", "alice123");
        final MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(mine.getWindow().getDecorView()).contains("Food lovers")));
        // Tapping the first row is assumed to open Food lovers, the group the previous line waited
        // for.
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_content)).append("@");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        final PickAtUserActivity members = Robolectric.buildActivity(PickAtUserActivity.class, pick).setup().get();
        // Bob, a member of the group, must appear among the choices.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(members.getWindow().getDecorView()).contains("Bob")));
    }

    /**
     * Scans the server's groups array in order and returns the first row whose name matches, or
     * null when there is none. Calling equals on the argument keeps rows without a name from
     * throwing.
     */
    private JSONObject groupNamed(String name) {
        for (Object o : server.db.getJSONArray("groups")) {
            if (name.equals(((JSONObject) o).getString("name"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
