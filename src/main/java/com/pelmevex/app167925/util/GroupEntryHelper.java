/*
 * Routes a user who wants to enter a group chat. A logged-out user goes to the login screen;
 * otherwise a spinner is shown while SocialApi.checkGroupCanAdd queries the server. The spinner is
 * dismissed in onAfter. onCanAddGroup then picks one outcome from the reply's flags: open the
 * chat, show a closed-group toast, hand off to the caller's full-group callback, or open the apply
 * screen with the reply's tips text.
 */
package com.pelmevex.app167925.util;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.pelmevex.app167925.activity.Chat.ApplyAddGroupActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.CanAddGroupEntity;

public class GroupEntryHelper {

    /**
     * Lets the caller decide what happens when the server reports the group as full; it is called
     * only from the reply path, never for a logged-out user.
     */
    public interface GroupFullCallback {
        void onFull();
    }

    /**
     * Returns at once, and the result is applied later from the ApiCallback. context must be able
     * to show a dialog and start activities. fullCallback is called without a null check, so it
     * must be non-null whenever the group can be full.
     */
    public static void enterGroup(android.content.Context context, int groupId, String uid,
                                  String nickname, String headImageName, GroupFullCallback fullCallback) {
        // The check comes before the dialog is built, so a logged-out user never sees the spinner.
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new android.content.Intent(context, LoginActivity.class));
            return;
        }

        com.pelmevex.app167925.api.SocialApi socialApi = new com.pelmevex.app167925.api.SocialApi();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        socialApi.checkGroupCanAdd(groupId, new ApiCallback() {

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The spinner is closed only here, so hiding it relies on onAfter being reached
                // once the request ends.
                progressDialog.dismiss();
            }

            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(Object o) {
                // The response object is cast straight to CanAddGroupEntity, so any other type
                // throws ClassCastException here.
                onCanAddGroup((CanAddGroupEntity) o);
            }

            public void onCanAddGroup(CanAddGroupEntity canAddGroupEntity) {
                super.onSuccess(canAddGroupEntity);

                // A null reply or a nonzero ret ends the flow with no message and no navigation.
                if (canAddGroupEntity != null && canAddGroupEntity.getRet() == 0) {
                    CanAddGroupEntity.DataEntity data = canAddGroupEntity.getData();

                    // The flags are checked in the order in, close, full. A member of a closed or
                    // full group still opens the chat, and a group flagged both closed and full
                    // shows the toast instead of calling onFull.
                    if (data.getIn() == 1) {
                        // Already a member — open chat directly
                        android.content.Intent groupIntent =
                                new android.content.Intent(context, com.pelmevex.app167925.activity.Chat.ChatActivity.class);
                        // chatType 2 is set on this group chat intent. uid, nickname and
                        // headimagename come from the caller's arguments, not from the reply.
                        groupIntent.putExtra("chatType", 2);
                        groupIntent.putExtra("uid", uid);
                        groupIntent.putExtra("nickname", nickname);
                        groupIntent.putExtra("headimagename", headImageName);
                        context.startActivity(groupIntent);
                    } else if (data.getClose() == 1) {
                        Toast.makeText(context, "此群已被解散", Toast.LENGTH_SHORT).show();
                    } else if (data.getFull() == 1) {
                        fullCallback.onFull();
                    } else {
                        android.content.Intent applyIntent =
                                new android.content.Intent(context, ApplyAddGroupActivity.class);
                        // The apply screen gets the requested group id plus the server's text as
                        // its tips.
                        applyIntent.putExtra("add_gid", groupId);
                        applyIntent.putExtra("add_tips", data.getText());
                        context.startActivity(applyIntent);
                    }
                }
            }
        });
    }
}
