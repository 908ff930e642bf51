/*
 * Opens a user's home screen when clicked, with the user id sent as a string extra.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app167925.activity.My.PersonHomeActivity;

public class PaiHomeClickListener implements View.OnClickListener {

    private Context context;
    private int uid;

    public PaiHomeClickListener(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // A uid of 0 makes the click do nothing. Otherwise, for example, 42 is sent as the string
        // "42".
        if (uid == 0) {
            return;
        } else {
            Intent intent = new Intent(context, PersonHomeActivity.class);
            intent.putExtra("uid", uid + "");
            context.startActivity(intent);
        }
    }
}
