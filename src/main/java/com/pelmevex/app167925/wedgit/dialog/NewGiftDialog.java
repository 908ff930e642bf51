/*
 * Presents a new-user gift offer as a full-screen, transparent, dimmed dialog. Its button label
 * depends on whether a user session is logged in. When logged in, pressing the button opens
 * NewGiftGetDialog with the gift text and mall link; when logged out, it parks them on
 * MyApplication and opens LoginActivity. The gold currency name shown comes from base settings
 * when they load.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.entity.gold.JudgeNewGiftEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;

public class NewGiftDialog extends DialogFragment {

    /**
     * Handed on unchanged by the button: to NewGiftGetDialog when logged in, or otherwise into a
     * DataEntity stored on MyApplication.
     */
    private String mallUrl, giftBackStr;

    @BindView(R.id.tv_gold_num)
    TextView tv_gold_num;
    @BindView(R.id.tv_gold_name)
    TextView tv_gold_name;
    @BindView(R.id.btn_login_get)
    Button btnLoginGet;
    @BindView(R.id.imv_close)
    ImageView imv_close;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before updateViews, which writes to them and attaches the click
        // listeners.
        View view = View.inflate(getContext(), R.layout.dialog_new_gift, container);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    private void updateViews() {
        // Login state is read once when the view is created, so the label can differ from what the
        // click handler sees later.
        if (UserSession.getInstance().isLoggedIn()) {
            btnLoginGet.setText("立即领取");
        } else {
            btnLoginGet.setText("登录领取");
        }
        // The gold name replaces the layout's default text only when base settings load and the
        // name is non-empty.
        if (BaseSettingManager.getInstance().loadBaseSetting()!=null){
            if (!StringUtils.isEmpty(BaseSettingManager.getInstance().getGoldName()))
                tv_gold_name.setText(BaseSettingManager.getInstance().getGoldName());
        }
        initListeners();
    }

    private void initListeners() {
        imv_close.setOnClickListener((v) -> {
            getDialog().dismiss();
        });
        btnLoginGet.setOnClickListener((v) -> {
            dismiss();
            if (UserSession.getInstance().isLoggedIn()) {
                NewGiftGetDialog.Factory.create()
                        .setGoldNum(giftBackStr)
                        .setShopUrl(mallUrl)
                        .showDialog(getFragmentManager());
            } else {
                // Stored on the application object so the gift data outlives this dialog while the
                // login screen is shown.
                JudgeNewGiftEntity.DataEntity dataEntity = new JudgeNewGiftEntity.DataEntity();
                dataEntity.setGift_back_str(giftBackStr);
                dataEntity.setMall_url(mallUrl);
                MyApplication.getInstance().setJudgeNewData(dataEntity);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        /**
         * 获取屏幕的宽和高
         */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Sizing happens in onStart because the dialog's window exists by then; it is stretched to
        // the full screen size so the transparent background and the 0.65 dim cover the whole
        // display.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        //设置dialog的背景为透明色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.65f; //设置背景遮罩透明度
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }
}
