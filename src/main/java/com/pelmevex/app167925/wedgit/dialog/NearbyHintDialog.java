/*
 * Asks for confirmation before opening the radar screen. The sure button closes the dialog and
 * starts RadarActivity, cancel only closes it, and the checkbox stores whether this hint should
 * appear again.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.util.AppSettings;

/**
 * 打开雷达时，显示对话框
 */
public class NearbyHintDialog extends Dialog {
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    Context context;

    public NearbyHintDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_nearby_hint, null, false);
        setContentView(mView);
        // Binding has to precede initListeners, which reads the three bound fields.
        ButterKnife.bind(this, mView);
        initListeners();
    }

    private void initListeners() {
        btnCancel.setOnClickListener((v)->{
            dismiss();
        });
        btnSure.setOnClickListener((v)->{
            dismiss();
            Intent intent = new Intent(context, RadarActivity.class);
            context.startActivity(intent);
        });
        // The stored setting is the inverse of the box and is written on every toggle, so it stays
        // saved even when the user then presses cancel.
        checkbox.setOnCheckedChangeListener((compoundButton, checked)->{
            if (checked){
                AppSettings.getInstance().setShowNearbyHint(false);
            }else {
                AppSettings.getInstance().setShowNearbyHint(true);
            }
        });
    }
}
