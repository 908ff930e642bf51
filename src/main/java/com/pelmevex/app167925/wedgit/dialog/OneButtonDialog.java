/*
 * Single-button message dialog with a fluent API. create returns an instance, and each setter
 * changes one view and returns the dialog, so calls can be chained before show(). The button has
 * no default listener, so closing the dialog on tap is left to the listener passed to
 * setButtonListener.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;

public class OneButtonDialog extends Dialog {

    private TextView contentView;
    private TextView titleView;
    private Button okButton;

    /**
     * Private, so instances come only from create.
     */
    private OneButtonDialog(Context context) {
        this(context, R.style.DialogTheme);
        initViews();
    }

    private OneButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_custom_one_button);
        contentView = (TextView) findViewById(R.id.content);
        okButton = (Button) findViewById(R.id.ok);
        titleView = (TextView) findViewById(R.id.title);
    }


    public static OneButtonDialog create(Context context) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        return dialog;
    }

    /**
     * A String argument picks this overload, which writes the layout's title view; Dialog's own
     * setTitle(CharSequence) is a separate method.
     */
    public OneButtonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public OneButtonDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * The int goes straight to setTextColor, so it is read as an ARGB colour value such as
     * 0xFF333333; setButtonTextColor follows the same rule.
     */
    public OneButtonDialog setContentColor(int resId) {
        contentView.setTextColor(resId);
        return this;
    }

    public OneButtonDialog setButtonText(String title) {
        okButton.setText(title);
        return this;
    }

    public OneButtonDialog setButtonTextColor(int resId) {
        okButton.setTextColor(resId);
        return this;
    }

    public OneButtonDialog setButtonListener(View.OnClickListener clickListener) {
        okButton.setOnClickListener(clickListener);
        return this;
    }

}
