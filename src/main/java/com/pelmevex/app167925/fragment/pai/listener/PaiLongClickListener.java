/*
 * A long press opens a copy dialog for the given text, and returning true consumes the event so no
 * click follows.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.content.Context;
import android.view.View;

import com.pelmevex.app167925.wedgit.dialog.CopyTextDialog;

public class PaiLongClickListener implements View.OnLongClickListener {

    private Context context;
    private String message;

    public PaiLongClickListener(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        new CopyTextDialog(context, message).show();
        return true;
    }
}
