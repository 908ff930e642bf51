/*
 * Shows a small dialog, sized from the screen, whose copy row puts the given text on the system
 * clipboard as plain text, shows a short toast and closes the dialog. The constructor stores the
 * text and context before calling initView, because the click handler reads both fields later.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.app167925.R;

public class CopyTextDialog extends Dialog {
    String text;
    Context context;
    RelativeLayout copyLayout;
    public CopyTextDialog(Context context, String text) {
        super(context, R.style.DialogTheme);
        this.text = text;
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_item_long_click);
        Window dialog = getWindow();
        WindowManager windowManager = dialog.getWindowManager();
        WindowManager.LayoutParams lp = dialog.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is four fifths of the screen width and height is one twelfth of the screen height,
        // both in pixels; a 1080x1920 display gives an 864x160 dialog.
        int screenWidth = dm.widthPixels * 4 / 5;
        int screenHeight = dm.heightPixels / 12;
        lp.width = screenWidth;
        lp.height = screenHeight;
        dialog.setAttributes(lp);

        copyLayout = (RelativeLayout) findViewById(R.id.rl_copy);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("onItemLongClick", text));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
