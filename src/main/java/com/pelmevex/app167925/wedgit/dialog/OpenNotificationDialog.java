/*
 * Centered dialog with an open button and a close icon, both routed through one onClick. Open
 * dismisses the dialog and then starts the system settings screen from the stored context; close
 * only dismisses. The window is 300 dp wide and wraps its content in height.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class OpenNotificationDialog extends Dialog implements View.OnClickListener {
    private Button openButton;
    private ImageView closeIcon;
    private Context context;

    public OpenNotificationDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_notification_close, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The 300 dp width is converted to pixels for the current screen; height follows the
        // content.
        dialogWindow.setLayout(ResourceUtils.dp2px(this.context, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        openButton = (Button) contentView.findViewById(R.id.btn_open);
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        openButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view without one of the two ids falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_open:
                dismiss();
                openSettings();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Both branches start the general Settings.ACTION_SETTINGS screen, so the outcome is the same
     * on every API level.
     */
    protected void openSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
