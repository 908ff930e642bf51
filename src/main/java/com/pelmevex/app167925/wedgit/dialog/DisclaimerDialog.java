/*
 * Non-cancellable notice with a title, a body and one button. showDisclaimer fills all three texts
 * and then shows it. Nothing in this class dismisses it, so closing it is up to the listener given
 * to setOkListener or other caller code.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Description : 免责声明对话框
 */

public class DisclaimerDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button okButton;

    public DisclaimerDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    private DisclaimerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_disclaimer);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        okButton = (Button) findViewById(R.id.btn_ok);
        // Blocks both the back key and outside taps, because touch-outside cancelling only applies
        // to a cancelable dialog.
        this.setCancelable(false);
    }

    public void showDisclaimer(String title, String content, String btnText) {
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(btnText);
        this.show();
    }

    public void setOkListener(View.OnClickListener clickListener) {
        okButton.setOnClickListener(clickListener);
    }
}
