/*
 * Shows a dialog where the user types a code to open one red packet, identified by an id.
 * Confirming sends the id and the typed code through MemberApi.openEnvelope. A spinner is shown
 * while that request runs. A ret of 0 closes the dialog and posts a RedPacketOpenState on the
 * application bus. The id must be set through showForRedPacket before the dialog is shown, and the
 * close image dismisses it without any request.
 */
package com.pelmevex.app167925.wedgit.dialog.RedPacketDialog;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.event.RedPacketOpenState;
import com.pelmevex.app167925.util.StringUtils;
import com.squareup.okhttp.Request;

/**
 * //密码领
 */
public class CheckCodeDialog extends BaseRedPacketDialog implements View.OnClickListener {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.imv_close)
    ImageView imvClose;

    /**
     * Created on the first confirm click and reused for every later click.
     */
    private MemberApi<BaseResultEntity> requestManager;
    private ProgressDialog progressDialog;
    /**
     * Holds 0 until showForRedPacket sets it; sent as the envelope id and copied into the posted
     * event's type.
     */
    private int redPacketId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_check_code_dialog;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Built once and shared by all requests: onBefore shows it and onAfter dismisses it, so it
        // covers exactly one request's lifetime.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在验证...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    protected void initListeners() {
        tvConfirm.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    /**
     * Sets the id before show so that a confirm click always sends the id passed here rather than
     * the default 0.
     */
    public void showForRedPacket(int redPacketId,FragmentManager manager, String tag) {
        this.redPacketId = redPacketId;
        show(manager, tag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                if (requestManager == null) {
                    requestManager = new MemberApi<>();
                }
                String inputString = etCode.getText().toString();

                // Empty input never reaches the server; the user gets a toast prompt and the click
                // ends there.
                if (!StringUtils.isEmpty(inputString)) {


                    requestManager.openEnvelope(redPacketId,inputString, new ApiCallback<BaseResultEntity>(){

                        @Override
                        public void onSuccess(BaseResultEntity response) {
                           handleResult(response);
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            progressDialog.show();
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Request request, Exception e, int statusCode) {
                            super.onError(request, e, statusCode);

                        }

                        // Only ret 0 is acted on; any other ret leaves the dialog open and shows
                        // no message.
                        public void handleResult(BaseResultEntity result) {
                            super.onSuccess(result);
                            if (result.getRet() == 0) {
                                dismiss();
                                Toast.makeText(getContext(), "验证成功", Toast.LENGTH_SHORT).show();

                                RedPacketOpenState state = new RedPacketOpenState();
                                state.setType(redPacketId);
                                // Subscribers receive the packet id in type and the fixed value 5
                                // in position.
                                state.setPosition(5);
                                MyApplication.getBus().post(state);
                                dismiss();

                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "请先输入领奖暗号", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;

            case R.id.imv_close:
                dismiss();
                break;

        }
    }
}
