/*
 * Full-width dialog at the top of the screen that takes a payment password from its own number pad
 * instead of the keyboard. Each digit key and the delete key go through onClick to inputDigit,
 * which rewrites the text of the PayPwdEditText's inner EditText and then calls syncText on it.
 * setMoney fills in the amount, callers read the entry through getPayPwdEditText, and every
 * dismiss clears the entered password before the dialog closes.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.PayPwdEditText;

/**
 * Pay password dialog
 */

public class PayPasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout rootView;
    private TextView moneyText;
    private PayPwdEditText pwdEditText;
    private LinearLayout closeLayout;
    /**
     * Digit keys indexed by the digit they enter, so numberTexts[3] is the key for 3.
     */
    private TextView[] numberTexts;
    private ImageView deleteIcon;
    private String inputPwd = "";

    public PayPasswordDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_my_pay, null);
        this.setContentView(rootView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setLayout(ResourceUtils.getScreenWidth(this.context), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close this dialog; the close row does.
        this.setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        moneyText = (TextView) rootView.findViewById(R.id.tv_money);
        closeLayout = (LinearLayout) rootView.findViewById(R.id.ll_close);
        pwdEditText = (PayPwdEditText) rootView.findViewById(R.id.ppe_pwd);
        numberTexts = new TextView[10];
        numberTexts[0] = (TextView) rootView.findViewById(R.id.tv_text_0);
        numberTexts[1] = (TextView) rootView.findViewById(R.id.tv_text_1);
        numberTexts[2] = (TextView) rootView.findViewById(R.id.tv_text_2);
        numberTexts[3] = (TextView) rootView.findViewById(R.id.tv_text_3);
        numberTexts[4] = (TextView) rootView.findViewById(R.id.tv_text_4);
        numberTexts[5] = (TextView) rootView.findViewById(R.id.tv_text_5);
        numberTexts[6] = (TextView) rootView.findViewById(R.id.tv_text_6);
        numberTexts[7] = (TextView) rootView.findViewById(R.id.tv_text_7);
        numberTexts[8] = (TextView) rootView.findViewById(R.id.tv_text_8);
        numberTexts[9] = (TextView) rootView.findViewById(R.id.tv_text_9);
        deleteIcon = (ImageView) rootView.findViewById(R.id.iv_text_delete);
        pwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f,
                R.color.color_999999, R.color.color_222222, 30);
        bindListeners();
    }

    private void bindListeners(){
        closeLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // Binds all ten digit keys to the same onClick, which tells them apart by view id.
        for (int i = 0; i < numberTexts.length; i++) {
            numberTexts[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.iv_text_delete:
                // -1 stands for delete, which inputDigit treats as removing the last character.
                inputDigit(-1);
                break;
            case R.id.tv_text_0:
                inputDigit(0);
                break;
            case R.id.tv_text_1:
                inputDigit(1);
                break;
            case R.id.tv_text_2:
                inputDigit(2);
                break;
            case R.id.tv_text_3:
                inputDigit(3);
                break;
            case R.id.tv_text_4:
                inputDigit(4);
                break;
            case R.id.tv_text_5:
                inputDigit(5);
                break;
            case R.id.tv_text_6:
                inputDigit(6);
                break;
            case R.id.tv_text_7:
                inputDigit(7);
                break;
            case R.id.tv_text_8:
                inputDigit(8);
                break;
            case R.id.tv_text_9:
                inputDigit(9);
                break;
            default:
                break;
        }
    }

    // a negative digit removes the last character
    private void inputDigit(int digit){
        // Reads the current text, builds the new text and writes it back. With "12", digit 5 gives
        // "125" and delete gives "1"; delete on empty text returns without touching the field.
        String oldText = pwdEditText.getEditText().getText().toString();
        String newText;
        if (digit < 0){
            if (TextUtils.isEmpty(oldText)) return;
            else newText = oldText.substring(0, oldText.length()-1);
        }else {
            newText = oldText.concat(String.valueOf(digit));
        }
        pwdEditText.getEditText().setText(newText);
        // Called after every change, deletes included, because the text was set on the inner
        // EditText directly.
        pwdEditText.syncText();
    }

    public void setMoney(float money){
        // Two decimals after the yuan sign, so 12.5f shows as ￥12.50.
        moneyText.setText(String.format("￥%.2f", money));
    }

    public PayPwdEditText getPayPwdEditText(){
        return pwdEditText;
    }

    /**
     * Clearing before super.dismiss means a reopened dialog starts empty, whether it was closed by
     * the close row or by any other dismiss call.
     */
    @Override
    public void dismiss() {
        clearPwd();
        super.dismiss();
    }

    private void clearPwd(){
        pwdEditText.clearText();
    }
}
