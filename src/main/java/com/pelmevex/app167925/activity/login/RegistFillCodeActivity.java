/*
 * Second registration step: shows the phone number handed over by the previous screen, runs a
 * 90-second countdown before a new code can be requested, and sends the typed SMS code to the
 * server through AccountApi. The server's ret value picks the outcome. A ret of 0 moves on to
 * RegistUserInfoActivity with the phone number and closes this screen, 704 shows the server text
 * in the warning view, and 10004 shows a dialog whose confirm posts RegistCloseEvent on the app
 * bus. countDownTimer is non-null while a countdown runs and gates every new start. Back is
 * swallowed, so the screen is left through the confirm dialog or a server result.
 */
package com.pelmevex.app167925.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.RegistCloseEvent;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.CashResultDialog;
import com.squareup.okhttp.Request;

public class RegistFillCodeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.regist_commit)
    VariableStateButton regist_commit;
    @BindView(R.id.warningview)
    WarningView mWarningView;
    private String phone;
    private CountDownTimer countDownTimer;
    /**
     * One AccountApi instance, created in initView, serves both the resend and the verify
     * requests.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;

    /**
     * Created once in initView; its button listeners are set again on each showBackDialog call,
     * replacing the previous ones.
     */
    private ConfirmDialog backDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must finish before initView
        // and showPhone, because both read the bound views.
        setContentView(R.layout.activity_regist_fill_code);
        setSlidrCanBack();
        // The activity is pushed here and again in every onResume; onDestroy removes it.
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        initView();
        showPhone();
    }

    private void initView() {
        // Starts the first 90-second countdown as the screen opens, so tv_time stays unclickable
        // until it ends.
        setCountdownState(3);
        regist_commit.setClickable(false);
        smsRequest = new AccountApi<>();
        // This watcher sits on the commit button itself and makes it clickable only when the
        // trimmed code is exactly 6 characters; the watcher on et_sms_code below enables it for
        // any non-empty input.
        regist_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Example: " 12345 " trims to 5 characters, so the button is made unclickable.
                if (et_sms_code.getText().toString().trim().length() != 6) {
                    regist_commit.setClickable(false);

                } else {

                    regist_commit.setClickable(true);
                }
            }

        });

        backDialog = new ConfirmDialog(this);
        et_sms_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken untrimmed here, so a single space also makes the button
                // clickable.
                if (s.toString().length() > 0) {
                    regist_commit.setClickable(true);
                } else {
                    regist_commit.setClickable(false);
                }

            }
        });

    }

    private void showPhone() {

        try {
            // getStringExtra returns null when the extra is absent; phone then stays null and that
            // null is what later requests send.
            phone = getIntent().getStringExtra("regist_phone");
            tv_phone.setText(phone);
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * No ids are listed here; the binding class attaches this method to tv_time, regist_commit and
     * rl_finish, and the switch routes by the clicked view's id.
     */
    @OnClick
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_time:
                resendSmsCode();
                break;
            case R.id.rl_finish:
                showBackDialog();
                break;
            case R.id.regist_commit:

                verifySmsCode();
                break;
        }
    }

    private void showBackDialog() {
        backDialog.showInfo(getResources().getString(R.string.back_sms), "", "");
        // Confirm closes the screen without any server call; cancel only hides the dialog.
        backDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                backDialog.dismiss();
            }
        });
        backDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDialog.dismiss();
            }
        });

    }

    // Asks the server again for a registration code (type 0) to the same phone; the countdown
    // restarts once it is sent.
    private void resendSmsCode() {
        smsRequest.sendVerifyCode(0, phone, "", new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // A ret of 0 restarts the countdown; this goes through because tv_time is only
                // clickable after onFinish has set countDownTimer back to null.
                if (entity.getRet() == 0) {
                    setCountdownState(3);
                } else {
                    // Concatenating with an empty string shows the word null when the server sends
                    // no text.
                    mWarningView.showWarning("" + entity.getText());
                }
            }
        });
    }

    private void verifySmsCode() {
        // The code is sent untrimmed, exactly as typed.
        String smsCode = et_sms_code.getText().toString();
        smsRequest.checkVerifyCode(phone, smsCode, null, new ApiCallback<SimpleReplyEntity>() {

            @Override
            public void onSuccess(SimpleReplyEntity entity) {
                handleEntity(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Called from onSuccess. It runs the base onSuccess first, then branches on ret; codes
            // other than 0, 704 and 10004 leave the screen unchanged with no message. Any
            // exception thrown while reading the reply or starting the next screen is printed and
            // swallowed.
            public void handleEntity(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                try {
                    int result = entity.getRet();
                    if (result == 0) {
                        Bundle extras = new Bundle();
                        // The phone goes forward under regist_key_phone_number, a different key
                        // from the regist_phone extra this screen received.
                        extras.putString("regist_key_phone_number", phone);
                        Intent intent = new Intent(context, RegistUserInfoActivity.class);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                        // Finishing after startActivity removes this step from the back stack.
                        RegistFillCodeActivity.this.finish();
                    } else if (result == 704) {
                        mWarningView.showWarning("" + entity.getText());
                    } else if (result == 10004) {
                        final CashResultDialog dialog = new CashResultDialog(context);
                        dialog.showInfo("", "", "");
                        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // RegistCloseEvent is posted on the app-wide bus from
                                // MyApplication, then this screen finishes.
                                MyApplication.getBus().post(new RegistCloseEvent());
                                RegistFillCodeActivity.this.finish();

                            }
                        });
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }


        });
    }

    @Override
    protected void initLayout() {

        setBarStatus(false);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    // 2: countdown over, resending allowed; 3: start a new countdown
    private void setCountdownState(int status) {

        // While a countdown is running, every state change is ignored, so a second start cannot
        // create two overlapping timers. Status values other than 2 and 3 do nothing either.
        if (countDownTimer != null) {

        } else {
            switch (status) {
                case 2:
                    tv_time.setClickable(true);
                    tv_time.setEnabled(true);
                    tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
                    // In both states the label text is cleared; during a countdown onTick
                    // overwrites it with the seconds left.
                    tv_time.setText("");
                    break;
                case 3:
                    tv_time.setClickable(false);
                    tv_time.setEnabled(false);
                    tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
                    tv_time.setText("");
                    startCountdown();
                    break;
            }
        }
    }

    private void startCountdown() {
        // 90000 ms with 1000 ms ticks; millisUntilFinished / 1000 is integer division, so a tick
        // at 89998 ms shows 89.
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText("" + millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Must be nulled before setCountdownState(2), which does nothing while
                // countDownTimer is non-null.
                countDownTimer = null;
                setCountdownState(2);

            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops ticks from writing to tv_time after the activity is destroyed; the
            // field is not nulled here.
            countDownTimer.cancel();
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onBackPressed() {
    }
}
