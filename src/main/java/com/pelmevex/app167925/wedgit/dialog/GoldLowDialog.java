/*
 * A notice dialog with one text line and two buttons. The left button dismisses, and the right one
 * opens the action given to setRightAction through RedPacketNavigator and then dismisses. Both
 * setters return the dialog for chaining and need the view fields bound.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialog;
import com.pelmevex.app167925.util.RedPacketNavigator;

public class GoldLowDialog extends BaseDialog {
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;

    /**
     * Taken from getContext() in initViews; the right button reads it at click time.
     */
    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_low;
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
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });


    }

    public GoldLowDialog(Context context) {
        super(context);
    }

    public GoldLowDialog setDesText(String text) {
        // A null text shows as "null" because of the string concatenation.
        tv_des.setText("" + text);
        return this;
    }

    public GoldLowDialog setRightAction(final String action) {
        // Until this runs, this class sets no listener on the right button.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RedPacketNavigator.openWebUrl(context, action, null);
                dismiss();

            }
        });
        return this;
    }

    public static class Factory {
        public static GoldLowDialog create(Context context) {
            return new GoldLowDialog(context);
        }

    }
}
