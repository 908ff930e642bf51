/*
 * Shows gift display dialogs in at most five slots at once and dismisses each one three seconds
 * after it appears. show takes the first free slot, passes its index to the dialog, and posts a
 * delayed task that frees the slot and dismisses the dialog. cancelAll drops every pending task
 * and dismisses what is still open.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.pelmevex.app167925.entity.gift.GiftDisplayEntity;

public class GiftDisplayManager {
    private static GiftDisplayManager instance;
    private Handler handler;
    private GiftDisplayDialog[] dialogs;
    private FragmentManager fragmentManager;

    private GiftDisplayManager() {
        // new Handler() binds to the Looper of the thread that first calls getInstance, and the
        // dismiss tasks run on that thread.
        handler = new Handler();
        dialogs = new GiftDisplayDialog[5];
    }

    public static GiftDisplayManager getInstance() {
        if (instance == null) {
            synchronized (GiftDisplayManager.class) {
                if (instance == null) {
                    instance = new GiftDisplayManager();
                }
            }
        }
        return instance;
    }

    public void show(GiftDisplayEntity giftDisplay, FragmentManager manager) {
        final GiftDisplayDialog dialog = new GiftDisplayDialog();
        this.fragmentManager = manager;
        for (int i = 0; i < dialogs.length; i++) {
            // When all five slots are full, no slot is found and the new dialog is never shown.
            if (dialogs[i] == null) {
                dialog.setData(giftDisplay, i);
                dialog.show(fragmentManager);
                dialogs[i] = dialog;
                final int slot = i;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialogs[slot] = null;
                        dialog.dismiss();
                    }
                }, 3000);

                break;
            }
        }
    }

    public void cancelAll(){
        if (handler!=null){
            // Passing null removes every pending callback, so no delayed dismiss fires later.
            handler.removeCallbacksAndMessages(null);
        }
        for (int i = 0; i < dialogs.length; i++) {
            if (dialogs[i] != null) {
                dialogs[i].dismiss();
                dialogs[i] = null;
            }
        }
    }
}
