/*
 * Shows one group-join application, fetched by the id passed in the intent, and lets the viewer
 * agree to it or reject it. loadApplication requests the details, fills the text views and stores
 * the applicant's uid. The status then decides whether the agree/reject row or a fixed result
 * label is shown. A failed load offers a retry that runs the same request again. The agree and
 * reject buttons each open a dialog whose positive button calls submitCheck with the same applyId.
 * A reply with ret 0 sets RESULT_OK and closes the screen.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.chat.AddGroupCheckEntity;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.EditDialog;
import com.pelmevex.app167925.wedgit.TipDialog;
import com.squareup.okhttp.Request;

public class AddGroupCheckActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.btn_reject)
    TextView btn_reject;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.tv_apply_result)
    TextView tv_apply_result;
    /**
     * Id of the application, taken from the "APPLY_ID" extra and sent with both the detail request
     * and the decision request.
     */
    private int applyId;
    private SocialApi<SimpleReplyEntity> replyRequest;
    private SocialApi<AddGroupCheckEntity> detailRequest;
    /**
     * Set only when the details load successfully; until then it stays 0, so tapping the name
     * early opens the profile for uid "0".
     */
    private int applicantUid;
    private EditDialog rejectDialog;
    private ProgressDialog progressDialog;
    private TipDialog resultDialog;
    private ConfirmDialog agreeDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_group_check);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0,0);
        // One reply request object serves every later submitCheck call, while loadApplication
        // builds a fresh detail request on each attempt.
        replyRequest = new SocialApi<>();
        // A missing extra gives 0, and that 0 is then sent to the server as the application id.
        applyId = getIntent().getIntExtra("APPLY_ID",0);
        loadApplication();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGroupCheckActivity.this.finish();
            }
        });
    }

    private void loadApplication() {
        // The loading view is null-checked here and in onError before it is used.
        if(loadingView!=null){
            loadingView.showLoading();
        }
        detailRequest=new SocialApi<>();
        detailRequest.loadApplyDetail(applyId, new ApiCallback<AddGroupCheckEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onSuccess(AddGroupCheckEntity data) {
                super.onSuccess(data);
                try {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // A ret of 0 means success; any other value shows the server's text in the
                    // loading view instead of the details.
                    if(data.getRet() == 0){
                        // Null data leaves every view with its layout text and applicantUid at 0.
                        if(data.getData()!=null){
                            AddGroupCheckEntity.DataEntity entity=data.getData();
                            tv_apply_name.setText(entity.getUsername());
                            tv_group_name.setText(entity.getGroup_name());
                            tv_apply_time.setText(entity.getTime());
                            // The label string is followed by the applicant's reason wrapped in a
                            // grey (#666666) font tag, then parsed as HTML.
                            tv_apply_reason.setText(Html.fromHtml(getResources().getString(R.string.text_apply_reason)+"<font color='#666666'>"+entity.getReason()+"</font>"));
                            applicantUid =entity.getUid();
                            //1-待审核2-已同意3-已拒绝4-自动拒绝
                            switch (entity.getStatus()){
                                case 1:
                                    ll_check.setVisibility(View.VISIBLE);
                                    tv_apply_result.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_agreed));
                                    break;
                                case 3:
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_rejected));
                                    break;
                                case 4:
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_auto_reject));
                                    break;
                            }
                        }
                    }
                    else {
                        loadingView.showMessage(data.getText());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int status) {
                super.onError(request, e, status);
                if(loadingView!=null){
                    loadingView.showFailed(status);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retrying runs the whole load again, including a new detail request
                            // and the loading indicator.
                            loadApplication();
                        }
                    });
                }
            }
        });
    }

    /**
     * These three ids are wired to this method through the generated binding class, which adds a
     * click debounce.
     */
    @OnClick({R.id.tv_apply_name, R.id.btn_reject, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_name:
                Intent intent=new Intent(context,PersonHomeActivity.class);
                // The profile screen receives the uid as a String, so the int is converted here.
                intent.putExtra("uid",String.valueOf(applicantUid));
                startActivity(intent);
                break;
            case R.id.btn_reject:
                // A new dialog is built on every tap, and the field always holds the latest one
                // for its listeners.
                rejectDialog=new EditDialog(this);
                rejectDialog.showInfo(getResources().getString(R.string.sure),getResources().getString(R.string.cancel));
                rejectDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rejectDialog.dismiss();
                    }
                });
                rejectDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rejectDialog.dismiss();
                        // The typed text is read after dismissing and sent as the rejection
                        // reason. Reject uses action code 2 and agree uses 1, a different scale
                        // from the status codes shown above.
                        String reason=rejectDialog.getInputText();
                        submitCheck(2,reason);

                    }
                });
                break;
            case R.id.btn_agree:
                //审核通过
                agreeDialog=new ConfirmDialog(this);
                // The prompt is built from the current text of the name and group views, so it
                // holds the loaded values only after a successful load.
                String message = "确定同意" + tv_apply_name.getText().toString() + "加入\"" + tv_group_name.getText() + "\"?";
                agreeDialog.showInfo(message,getResources().getString(R.string.sure),getResources().getString(R.string.cancel));
                agreeDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeDialog.dismiss();
                    }
                });
                agreeDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        agreeDialog.dismiss();
                        // Agreeing sends action code 1 with an empty reason.
                        submitCheck(1,"");
                    }
                });
                break;
        }
    }

    private void submitCheck(final int status, String reason) {
        // The progress dialog is created once and reused across submissions; its title is set
        // again on each call.
        if(progressDialog==null){
            progressDialog=new ProgressDialog(context);
        }
        progressDialog.setTitle("正在处理...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        replyRequest.handleJoinApply(applyId,status,reason, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(SimpleReplyEntity data) {
                super.onSuccess(data);
                // On ret 0 the caller receives RESULT_OK and the screen closes. Otherwise the
                // server's text is shown in a tip dialog and the screen stays open, so the user
                // can try again.
                if(data.getRet() == 0){
                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                    AddGroupCheckActivity.this.setResult(RESULT_OK);
                    AddGroupCheckActivity.this.finish();
                }
                else{
                    resultDialog=new TipDialog(context);
                    resultDialog.showInfo(data.getText(),getResources().getString(R.string.i_know));
                }
                // The progress dialog is dismissed in both the success and the refusal branch.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                // A network error only closes the progress dialog; no message is shown and the
                // buttons stay available.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void initLayout() {
        // On API 21 and 22 nothing is changed. On any other level, for example API 19 or API 23,
        // the status bar is configured and set to light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            setBarStatus(false);
            StatusBarUtil.setStatusBarLightMode(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen at once without setting a result, so the caller sees
        // RESULT_CANCELED.
        AddGroupCheckActivity.this.finish();
    }

}
