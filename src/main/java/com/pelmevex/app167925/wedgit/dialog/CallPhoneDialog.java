/*
 * Centred confirmation dialog that shows a phone number and, on confirm, places the call directly.
 * showPhone stores the number, fills the label and shows the dialog. Both buttons route through
 * the single onClick, which switches on the view id. The OK branch dismisses the dialog and starts
 * an ACTION_CALL intent if the CALL_PHONE permission is granted, or shows a toast if it is not.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the permission check and to start the call. The click paths set it to null after
     * use, and showPhone sets it again from getContext().
     */
    private Context context;
    private Button okButton, cancelButton;
    private TextView phoneText;
    private String phone;

    public CallPhoneDialog(Context context){
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(this.context = context).inflate(R.layout.dialog_call_phone, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 270 dp converted to pixels gives a fixed width, and the height wraps the content.
        window.setLayout(ResourceUtils.dp2px(context, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(view);
    }

    private void bindViews(View view){
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void showPhone(String phone){
        // A null or empty number leaves the dialog hidden and the previous number and context
        // unchanged.
        if (!TextUtils.isEmpty(phone)){
            this.phone = phone;
            context = getContext();
            phoneText.setText(phone);
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                context = null;
                break;
            case R.id.btn_ok:
                dismiss();
                if (!TextUtils.isEmpty(phone)){
                    // ACTION_CALL throws a SecurityException without the runtime grant, so the
                    // permission is checked first and a toast is the fallback.
                    if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }else{
                        Toast.makeText(context, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                    }
                    context = null;
                }
                break;
        }
    }
}
