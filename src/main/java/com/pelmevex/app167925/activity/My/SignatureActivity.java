/*
 * Edits the user's signature and saves it through MemberApi as profile field 3. The starting text
 * comes from the SIGNATURE_TAG intent extra, replaced by an empty string when StringUtils.isEmpty
 * reports it empty. The save button takes the active style while the text differs from that start,
 * and also starts in that style when a signature was passed. A save disables the button until the
 * reply; on ret 0 it writes the text into the session's user data, posts UserInfoChangedEvent and
 * closes, otherwise it enables the button again.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.event.UserInfoChangedEvent;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

public class SignatureActivity extends BaseActivity {


    /**
     * Intent extra key under which callers pass the current signature.
     */
    public static final String SIGNATURE_TAG = "signature";
    private MemberApi<SimpleReplyEntity> saveRequest;

    @BindView(R.id.edit_signature)
    EditText edit_signature;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Never null after initData, so afterTextChanged can call equals on it directly.
     */
    private String originalSignature = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        originalSignature = getIntent().getStringExtra(SIGNATURE_TAG);
        if (StringUtils.isEmpty(originalSignature)) {
            originalSignature = "";
        }
        edit_signature.setText(originalSignature);

        saveRequest = new MemberApi<>();
        if (!StringUtils.isEmpty(originalSignature)) {
            btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
            btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        initView();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        // Added after setText, so filling in the starting text does not trigger a restyle.
        edit_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Matching the starting text gives the inactive style, e.g. typing and then
                // deleting back to the original greys the button again; the style alone does not
                // block clicks.
                if (originalSignature.equals(content)) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });
    }

    @OnClick({R.id.rl_finish, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                this.finish();
                break;
            case R.id.btn_save:
                // Disabled before the request so repeat taps do not send duplicate saves; it is
                // enabled again on error or a non-zero ret, and stays disabled on success as the
                // screen closes.
                btn_save.setClickable(false);
                saveSignature();
                break;
        }
    }

    private void saveSignature() {
        final String content = "" + edit_signature.getText().toString();
        // Field type 3 is the one this screen saves the signature under; content is captured as
        // final for use in the reply handler.
        saveRequest.updateProfileField(3, content, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request call) {
                super.onBefore(call);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(SimpleReplyEntity data) {
                handleSaveResult(data);
            }

            @Override
            public void onError(Request call, Exception e, int id) {
                btn_save.setClickable(true);
            }


            // Calls the base onSuccess, then acts on ret. An exception while updating the stored
            // user data is caught and ignored, leaving the screen open with the button still
            // disabled.
            public void handleSaveResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    try {
                        UserDataEntity userData = UserSession.getInstance().getUserData();
                        userData.setSign(content);
                        userData.save();
                        // Posted after userData.save, so the stored data already holds the new
                        // signature when the event is sent.
                        MyApplication.getBus().post(new UserInfoChangedEvent());
                        finish();
                    } catch (Exception e) {

                    }
                } else {
                    btn_save.setClickable(true);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
