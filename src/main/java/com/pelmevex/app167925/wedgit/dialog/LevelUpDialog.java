/*
 * A level-up dialog that shows a level number, a level nickname and a rank through chainable
 * setters. The left button dismisses, and the right button opens a given action through
 * RedPacketNavigator before dismissing. Factory.create is a plain constructor call, and the
 * setters need the view fields bound.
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

public class LevelUpDialog extends BaseDialog {
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_levelNickname)
    TextView tvLevelNickname;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    /**
     * Captured in initViews and read by the right button when clicked.
     */
    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    protected void initViews() {
        context = getContext();


    }

    @Override
    protected void initData() {

    }


    public LevelUpDialog(Context context) {
        super(context);
    }

    public LevelUpDialog setLevel(int level) {
        // The int becomes text through concatenation, so level 7 shows as "7".
        tvLevel.setText("" + level);
        return this;
    }

    public LevelUpDialog setNickname(String name) {
        // A null name shows as "null".
        tvLevelNickname.setText("" + name);
        return this;
    }

    public LevelUpDialog setRank(int rank) {
        // The empty strings only turn the int into text, so rank 12 shows as "12".
        tvRank.setText("" + rank + "");
        return this;
    }

    public LevelUpDialog setRightAction(final String action) {
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the action first, then closes the dialog.
                RedPacketNavigator.openWebUrl(context, action, null);
                dismiss();

            }
        });
        return this;
    }

    @Override
    protected void initListeners() {
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }


    public static class Factory {
        public static LevelUpDialog create(Context context) {
            return new LevelUpDialog(context);
        }

    }
}
