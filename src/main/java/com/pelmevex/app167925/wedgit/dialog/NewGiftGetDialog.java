/*
 * Shows a full-window dialog fragment that announces a gold amount and offers a close icon and a
 * button that opens a shop URL. Callers get an instance from Factory, supply the URL and amount
 * through the chained setters, then call showDialog. The hooks getLayoutId, setupDialog, initData
 * and initListeners override BaseDialogFragment. initData and the button's click read the stored
 * fields when they run, so both values should be set before showing.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.util.ResourceUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class NewGiftGetDialog extends BaseDialogFragment {

    @BindView(R.id.ll_gold) AutoLinearLayout llGold;
    @BindView(R.id.btn_login_get) Button imvEnterShop;
    @BindView(R.id.imv_close) ImageView imvClose;
    @BindView(R.id.imv_gift) ImageView imvGift;
    @BindView(R.id.tx_gold_num) TextView txGoldNum;

    private String shopUrl;
    private String goldNum;

    @Override protected int getLayoutId() {
        return R.layout.dialog_new_gift_get;
    }

    @Override protected void setupDialog(Dialog dialog) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window takes the display's full pixel size. The transparent background leaves only
        // the layout's own drawing visible.
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        // 0.65 darkens what lies behind the window. The change applies only once the attributes
        // are written back on the next line.
        params.dimAmount = 0.65f;
        dialog.getWindow().setAttributes(params);
    }

    @Override protected void initViews() {
    }

    @Override protected void initData() {
        // The empty-string prefix turns a null goldNum into the literal text "null" instead of
        // passing null to setText.
        txGoldNum.setText("" + goldNum);
    }

    public void showDialog(FragmentManager fm) {
        this.show(fm, "newGiftGet");
    }

    @Override protected void initListeners() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        imvEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 跳转到商城
                ResourceUtils.openUrl(getContext(), shopUrl);
                // The dialog closes right after the URL is handed off, whatever openUrl does with
                // it.
                dismiss();
            }
        });
    }

    /**
     * create only constructs the fragment. Nothing is configured until setShopUrl and setGoldNum
     * are called on the result.
     */
    public static class Factory {
        public static NewGiftGetDialog create() {
            NewGiftGetDialog dialog = new NewGiftGetDialog();
            return dialog;
        }
    }

    /**
     * Returns this so calls can be chained after Factory.create() and before showDialog.
     */
    public NewGiftGetDialog setShopUrl(String url) {
        shopUrl = url;

        return this;
    }

    public NewGiftGetDialog setGoldNum(String gold) {
        goldNum = gold;

        return this;
    }
}
