/*
 * Chat settings screen for one conversation partner given by the "uid" and "headimg" extras,
 * offering their home page, a report, a blacklist toggle and clearing history. Blacklist state
 * lives in two icons: imv_open visible means blacklisted. At start checkBlacklist reads the local
 * EMClient blacklist and posts to the handler to show that state. A toggle first calls
 * SocialApi.updateBadman ("0" to add, "1" to remove); only on ret 0 does it update the EMClient
 * blacklist and icons, then set RESULT_OK with "blackaction" 2 for add or 1 for remove. Views are
 * filled by ButterKnife through the generated binding class.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.Chat_BadManEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.squareup.okhttp.Request;

import java.util.List;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {

    // 顶部
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_chatdetail_title)
    TextView tv_chatdetail_title;

    @BindView(R.id.civ_headimg)
    SimpleDraweeView civ_headimg;

    @BindView(R.id.rel_home)
    RelativeLayout rel_home;
    @BindView(R.id.rel_jubao)
    RelativeLayout rel_jubao;
    @BindView(R.id.rel_black)
    RelativeLayout rel_black;
    @BindView(R.id.rel_clear)
    RelativeLayout rel_clear;
    @BindView(R.id.imv_open)
    ImageView imv_open;
    @BindView(R.id.imv_close)
    ImageView imv_close;
    @BindView(R.id.ll_chatdetail)
    View ll_chatdetail;

    private String headImg = "";
    private String uid = "";
    private SocialApi<Chat_BadManEntity> blacklistRequest;
    private ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        setSlidrCanBack();

        headImg = getIntent().getStringExtra("headimg");
        uid = getIntent().getStringExtra("uid");

        // 系统账号无黑名单和清空记录
        if(uid.equals(getResources().getString(R.string.hxadmin_uid))){
            rel_clear.setVisibility(View.GONE);
            rel_black.setVisibility(View.GONE);
        }else{
            rel_clear.setVisibility(View.VISIBLE);
            rel_black.setVisibility(View.VISIBLE);
        }
        // One progress dialog is shared by both blacklist calls, each of which replaces its
        // message before showing it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在关注...");

        initViews();
        setupListeners();
        // blacklistRequest is created after this, which is harmless because both blacklist methods
        // create it if it is still null.
        checkBlacklist();
        blacklistRequest = new SocialApi<>();
    }


    private void checkBlacklist() {
        // Stops at the first match and posts message 1 rather than setting the icons directly;
        // when the uid is not listed the icons keep their layout defaults.
        List<String> blacks = EMClient.getInstance().contactManager().getBlackListUsernames();
        for (int i=0;i<blacks.size();i++){
            String uid_top = blacks.get(i);
            if(uid.equals(uid_top)){
                handler.sendEmptyMessage(1);
                break;
            }
        }
    }

    /**
     * Only what == 1 is handled, and it switches the icons to the blacklisted state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                imv_open.setVisibility(View.VISIBLE);
                imv_close.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void initViews() {

        tv_chatdetail_title.setText("聊天详情");
        ImageUtils.loadImage(context,civ_headimg,""+headImg);
    }

    private void setupListeners() {
        rl_finish.setOnClickListener(this);
		rel_home.setOnClickListener(this);
		rel_jubao.setOnClickListener(this);
        rel_black.setOnClickListener(this);
        rel_clear.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish: {
                finish();
                break;
            }
            case R.id.rel_home:
				// Viewing the home page needs a logged-in session, otherwise the login screen
				// opens; RESULT_OK is set with no data when the home page opens.
				if (UserSession.getInstance().isLoggedIn()){
					Intent intent = new Intent(this, PersonHomeActivity.class);
					intent.putExtra("uid", "" + uid);
					startActivity(intent);
					setResult(Activity.RESULT_OK);
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
                break;
            case R.id.rel_jubao: {
                try{
					if (UserSession.getInstance().isLoggedIn()){
						Intent warnintent = new Intent(this, ReportActivity.class);
						// A non-numeric uid makes Integer.valueOf throw; the exception is caught
						// and printed, so the tap then does nothing.
						warnintent.putExtra("user_id", Integer.valueOf(uid));
						warnintent.putExtra("belong_type", 3);
						startActivity(warnintent);
					}else{
						startActivity(new Intent(this, LoginActivity.class));
					}
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
				break;
            }
            case R.id.rel_black:
                // The icon's visibility is the only record of the current state, so whatever it
                // shows decides whether this tap removes or adds.
                if(imv_open.getVisibility()==View.VISIBLE){
                    removeFromBlacklist(uid);
                }else{
                    addToBlacklist(uid);
                }
                break;
            case R.id.rel_clear:

                confirmClearHistory();
                break;
        }
    }


    /**
     * 把当前用户加入黑名单
     */
    private void addToBlacklist(final String username){
        // Resolved up front into finals so the anonymous callback below can use them.
        final String successText = getResources().getString(R.string.Move_into_blacklist_success);
        final String failureText = getResources().getString(R.string.Move_into_blacklist_failure);

        if (blacklistRequest == null){
            blacklistRequest = new SocialApi<>();
        }
        blacklistRequest.updateBadman("0",username,new ApiCallback(){

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    // Failures to show the dialog are caught so the request still proceeds.
                    progressDialog.setMessage("正在加入黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onSuccess(Object result) {
                handleSuccess((Chat_BadManEntity)result);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            void handleSuccess(Chat_BadManEntity result) {
                super.onSuccess(result);
                // On ret 0 the user is also added to the EMClient blacklist; if that throws
                // HyphenateException the icons are set back to not-blacklisted and the failure
                // text is shown, while a non-zero ret only dismisses the dialog with no message.
                if(result.getRet()==0){
                    try {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EMClient.getInstance().contactManager().addUserToBlackList(username,false);
                        imv_open.setVisibility(View.VISIBLE);
                        imv_close.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatDetailActivity.this, successText, Toast.LENGTH_SHORT).show();
                        // putExtra returns the launch intent, so the caller receives its original
                        // extras plus blackaction 2.
                        setResult(Activity.RESULT_OK,getIntent().putExtra("blackaction",2));

                    } catch (HyphenateException e1) {
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        e1.printStackTrace();
                        Toast.makeText(ChatDetailActivity.this, failureText, Toast.LENGTH_SHORT).show();

                    }
                }else{
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 移除黑名单
     */
    private void removeFromBlacklist(final String username) {
        if (blacklistRequest == null){
            blacklistRequest = new SocialApi<>();
        }

        blacklistRequest.updateBadman("1",username,new ApiCallback(){

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    progressDialog.setMessage("正在移出黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onSuccess(Object result) {
                handleSuccess((Chat_BadManEntity)result);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            void handleSuccess(Chat_BadManEntity result) {
                super.onSuccess(result);
                // Unlike the add path, the dialog is dismissed before ret is checked, and a
                // non-zero ret leaves the screen silent.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(result.getRet()==0){
                    try {
                        EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        Toast.makeText(ChatDetailActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK,getIntent().putExtra("blackaction",1));

                    } catch (HyphenateException e1) {
                        e1.printStackTrace();
                        // A local removal failure puts the icons back to blacklisted on the UI
                        // thread and shows a failure toast; the server call has already returned
                        // ret 0.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imv_open.setVisibility(View.VISIBLE);
                                imv_close.setVisibility(View.INVISIBLE);
                                Toast.makeText(ChatDetailActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 确认清空聊天记录
     */
    private void confirmClearHistory() {
            // A fresh dialog is built on each tap, and tapping outside it dismisses it without
            // clearing.
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogTheme);
            dialog.setCanceledOnTouchOutside(true);

            dialog.showMessage("是否确定清空记录?", context.getString(R.string.sure), context
                    .getString(R.string.cancel));
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs only after confirmation; the activity stays open and no result is set
                    // for the caller.
                    EMClient.getInstance().chatManager().deleteConversation(uid, true);
                    dialog.dismiss();
                }
            });
            dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

    }

    @Override
    public void onBackPressed() {
        // Back just finishes, so a result set earlier by a blacklist change is still delivered.
        finish();
    }
}
