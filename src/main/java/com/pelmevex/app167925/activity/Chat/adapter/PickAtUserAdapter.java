package com.pelmevex.app167925.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

/**
 * The group's members to mention. Tapping one hands "uid" and "nickname" back to the chat that
 * asked, and closes the picker.
 */
public class PickAtUserAdapter extends ContactsListAdapter {

    public PickAtUserAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected void onPick(ContactsDetailEntity contact) {
        if (context instanceof Activity) {
            Intent data = new Intent();
            data.putExtra("uid", "" + contact.getUid());
            data.putExtra("nickname", contact.getNickname());
            ((Activity) context).setResult(Activity.RESULT_OK, data);
            ((Activity) context).finish();
        }
    }
}
