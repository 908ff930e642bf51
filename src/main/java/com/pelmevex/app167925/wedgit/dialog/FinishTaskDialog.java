/*
 * A task-completed dialog whose title, success line and description are set through chainable
 * setters. It has a close icon and a bottom button that opens a given action through
 * RedPacketNavigator. The setters write straight into the bound views, so they work only after
 * those fields are bound.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialog;
import com.pelmevex.app167925.util.RedPacketNavigator;

public class FinishTaskDialog extends BaseDialog {
    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.btn_bottom)
    Button btnBottom;

    /**
     * Taken from getContext() in initViews and read when the bottom button is clicked.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_finish_task;
    }

    @Override
    protected void initViews() {
        context = getContext();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The close icon only dismisses.
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    public FinishTaskDialog(Context context) {
        super(context);
    }

    public FinishTaskDialog setBottomAction(final String action) {
        // The action opens with the context held at click time, and the dialog stays open.
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketNavigator.openWebUrl(context, action, null);
            }
        });
        return this;
    }


    public FinishTaskDialog setTaskName(String name) {
        // Concatenating with "" shows a null name as the text "null".
        tvTaskName.setText("" + name);
        return this;
    }

    public FinishTaskDialog setSuccessText(String des) {
        // Same null handling as setTaskName.
        tvSuccess.setText("" + des);
        return this;
    }

    public FinishTaskDialog setDesText(String des) {
        tvDes.setText("" + des);
        return this;
    }


    /**
     * Static shortcut for the constructor that adds no setup.
     */
    public static class Factory {
        public static FinishTaskDialog create(Context context) {
            return new FinishTaskDialog(context);
        }

    }
}
