/*
 * Shows a dialog with a description, a left button that closes it, and a right button that opens a
 * web URL and then closes. getLayoutId and the init hooks override BaseDialog. initData fills the
 * context field that the right button's handler later reads. setDescription and setRightUrl use
 * the bound views directly, so they work only once binding has set those fields.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialog;
import com.pelmevex.app167925.util.IntentNavigator;

public class RankLowDialog extends BaseDialog {
    @BindView(R.id.btn_left) Button btn_left;
    @BindView(R.id.btn_right) Button btn_right;
    @BindView(R.id.tv_des) TextView tv_des;

    /**
     * Stays null until initData runs. The right button's handler reads it only at click time.
     */
    Context context;

    public RankLowDialog(Context context) {
        super(context);
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_rank_low;
    }

    @Override protected void initViews() {

    }

    @Override protected void initData() {
        context = getContext();
    }

    @Override
    protected void initListeners() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });


    }

    public RankLowDialog setDescription(String description) {
        // A null description shows as the text "null" because of the empty-string prefix.
        tv_des.setText("" + description);
        return this;
    }

    /**
     * This is the only place the right button gets a click handler here. Calling it again replaces
     * the earlier handler and its URL.
     */
    public RankLowDialog setRightUrl(final String rightUrl) {
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                IntentNavigator.openWebUrl(context, rightUrl, null);
                dismiss();
            }
        });
        return this;
    }

    public static class Factory {
        public static RankLowDialog create(Context context) {
            RankLowDialog dialog = new RankLowDialog(context);
            return dialog;
        }
    }
}
