/*
 * Builds a plain two-button dialog with a title, content, a confirm button and a cancel button.
 * Its layout, view binding, window size and button listeners are all set up in the constructor, so
 * setTitleAndContent and setButtons can be called any time after construction. Each button calls
 * the matching method of the listener given to setButtons, if one was set, and then dismisses the
 * dialog.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class UmengDialog extends Dialog {

    Context context;

    /**
     * Null until setButtons is called; while it is null, either button only dismisses.
     */
    public DialogClickListener listener;

    @BindView(R.id.btn_sure)
    Button btnSure;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.dialog_title)
    TextView dialog_title;

    @BindView(R.id.dialog_content)
    TextView dialog_content;

    public UmengDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_hint, null, false);
        setContentView(view);
        // Binding has to come before bindListeners, which uses btnSure and btnCancel.
        ButterKnife.bind(this, view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.AnimBottom); // 添加动画
        // The width is the screen width less 36 dp; for example, a 1080 px screen at density 3
        // gives 1080 - 108 = 972 px. The height follows the content.
        dialogWindow.setLayout(ResourceUtils.getScreenWidth(context) - ResourceUtils.dpToPx(context, 36), ViewGroup.LayoutParams.WRAP_CONTENT);

        bindListeners();
    }

    public void setTitleAndContent(String title,String content) {
        dialog_title.setText(title);
        dialog_content.setText(content);
    }

    public void setButtons(String sure ,String cancel,DialogClickListener listener) {
        btnSure.setText(sure);
        btnCancel.setText(cancel);
        this.listener = listener;
    }

    private void bindListeners() {

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so its code runs while the dialog is still
                // open.
                if (listener != null) {
                    listener.onCancelClick(v);
                }
                dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSureClick(v);
                }
                dismiss();
            }
        });
    }

    public interface DialogClickListener {
        void onSureClick(View v);
        void onCancelClick(View v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
