/*
 * Sets up the window of the red packet dialogs before they show. setupDialog pins the window to
 * the bottom of the screen and clears its background. When an activity is current it sizes the
 * window to nearly full height. It also turns off dimming, applies the RedPacketDialogTheme window
 * animations and lets outside touches through; subclasses get this by calling super.setupDialog.
 */
package com.pelmevex.app167925.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.util.ResourceUtils;

public abstract class BaseRedPacketDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void setupDialog(Dialog dialog) {

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (MyApplication.getInstance().getCurrentActivity() != null) {
            // The height leaves 50dp plus the status bar free; e.g. a 1920px screen at 3x density
            // with a 72px status bar gives 1920 - 150 - 72 = 1698px. The width -1 is MATCH_PARENT.
            // This is skipped with no current activity, because the status bar height is read from
            // it.
            int wh = ResourceUtils.getScreenHeight(getContext()) - ResourceUtils.dp2px(getContext(), 50.0F) - ResourceUtils.getStatusBarHeight(MyApplication.getInstance().getCurrentActivity());
            dialog.getWindow().setLayout(-1, wh);
        }


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams mWindowParams = dialog.getWindow().getAttributes();
        // With dimAmount 0, FLAG_DIM_BEHIND stays set but nothing behind the dialog is darkened.
        mWindowParams.dimAmount = 0;
        mWindowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(mWindowParams);

        dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window on to the windows behind it.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

}
