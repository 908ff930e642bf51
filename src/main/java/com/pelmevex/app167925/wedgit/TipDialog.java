package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Tip dialog: a message with one confirm button (setContent, showInfo), or two options without a
 * message (setOptions, getFirstButton, getSecondButton). The confirm button closes the dialog
 * until a listener is set.
 */
public class TipDialog extends Dialog {

    private TextView contentView;
    private Button firstButton;
    private Button secondButton;
    private View buttonDivider;

    public TipDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_two_button);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        firstButton = (Button) findViewById(R.id.btn_dialog_first);
        secondButton = (Button) findViewById(R.id.btn_dialog_second);
        buttonDivider = findViewById(R.id.v_dialog_button_divider);
        secondButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Message and the text of the single button; the caller shows the dialog.
     */
    public void setContent(String content, String buttonText) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(buttonText)) {
            firstButton.setText(buttonText);
        }
        secondButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    public void showInfo(String content, String buttonText) {
        setContent(content, buttonText);
        show();
    }

    /**
     * Two choices side by side, no message.
     */
    public void setOptions(String first, String second) {
        contentView.setVisibility(View.GONE);
        firstButton.setText(first);
        secondButton.setText(second);
        secondButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        firstButton.setOnClickListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        firstButton.setOnClickListener(listener);
    }

    public Button getFirstButton() {
        return firstButton;
    }

    public Button getSecondButton() {
        return secondButton;
    }
}
