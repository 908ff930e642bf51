/*
 * Bottom dialog offering call, copy or cancel for a phone number. showPhone stores the number,
 * sets the prompt text and shows the dialog. Copy puts the number on the clipboard as plain text
 * and toasts; call dismisses and hands the number to a CallPhoneDialog that is created on first
 * use and reused afterwards. Cancel and copy clear the context field, so onClick refills it from
 * getContext whenever it is null.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class PhoneCallDialog extends Dialog implements  View.OnClickListener {
    private Button callButton,copyButton,cancelButton;
    private TextView phoneText;
    private Context context;
    private String phone;
    private CallPhoneDialog tipDialog;

    public PhoneCallDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_identify_phone, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setLayout(ResourceUtils.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        phoneText = (TextView)contentView.findViewById(R.id.tv_phone);
        callButton = (Button)contentView.findViewById(R.id.btn_call);
        copyButton = (Button)contentView.findViewById(R.id.btn_copy);
        cancelButton = (Button)contentView.findViewById(R.id.btn_cancel);
        callButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void showPhone(String phone){
        this.phone = phone;
        // The number is shown first, followed by a prompt asking what to do with it.
        phoneText.setText(phone+"可能是一个电话号码，你可以");
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Restores the context cleared by an earlier cancel or copy; without this the copy branch
        // and the CallPhoneDialog constructor would receive null.
        if (context == null) {
            context = getContext();
        }
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                context = null;
                break;
            case R.id.btn_copy:
                ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("label", phone));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dismiss();
                context = null;
                break;
            case R.id.btn_call:
                dismiss();
                // Built once and kept, so later calls reuse the same dialog, which keeps the
                // context it was given on first use.
                if (tipDialog == null){
                    tipDialog = new CallPhoneDialog(context);
                }
                tipDialog.showPhone(phone);
                break;
        }
    }

    /**
     * Same behavior as showPhone under another name.
     */
    public void showNumber(String phone) {
        showPhone(phone);
    }
}
