/*
 * Shows one chat group's details and lets the user join it. The group id comes from the "gid"
 * query parameter when the screen is opened by a VIEW link, or from the "gid" int extra when it is
 * opened from inside the app. loadGroupInfo fetches the group through SocialApi and fills in the
 * cover, name, description and member count, or switches the loading view to an empty or failed
 * state. The loaded group is kept in a field that joinGroup later reads. A full group, known
 * either from the load or from the join attempt, grays out the join button through
 * disableJoinButton.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.GroupInfoEntity;
import com.pelmevex.app167925.util.GroupEntryHelper;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * 群详情页，跳转需传群ID
 */

public class JoinGroupConfirmActivity extends BaseActivity {
    /**
     * 0 means no group id was obtained. loadGroupInfo then shows the "group does not exist"
     * empty state instead of sending a request.
     */
    private int groupId;

    /**
     * Created on the first loadGroupInfo call and reused by every retry from the failed view.
     */
    private SocialApi<GroupInfoEntity> apiClient;

    /**
     * Set only when a load returns ret 0 with data; joinGroup takes the group's eid, name and
     * cover from here.
     */
    private GroupInfoEntity.DataEntity.Group group;

    /**
     * True when a link opened this screen as the root of its task, or when the caller passed
     * isGoToMain; onBackPressed then calls finishToMain instead of finish.
     */
    private boolean goToMain = false;

    /**
     * Rebuilt on each showJoinDialog call and kept in a field so its own button listeners can
     * dismiss it.
     */
    private ConfirmDialog dialog;

    @BindView(R.id.sdv_group)
    SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_des)
    TextView tvGroupDes;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_join_group_confirm);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        try {
            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    //通过链接跳转
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        groupId = Integer
                                .parseInt(uri.getQueryParameter("gid"));
                    }
                    // isTaskRoot is true when nothing of the app sits below this screen, so back
                    // has to lead into the app rather than out of it.
                    goToMain = isTaskRoot();
                } else {
                    //App内部跳转
                    groupId = getIntent().getIntExtra("gid", 0);
                    goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadGroupInfo();
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupInfo();
            }
        });
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadGroupInfo() {
        if (apiClient == null) {
            apiClient = new SocialApi<GroupInfoEntity>();
        }

        // Checked after the client exists, so a later retry with a valid id does not need to
        // create it.
        if (groupId == 0) {
            loadingView.showEmpty("该群组不存在");
            return;
        }

        loadingView.showLoading(true);
        apiClient.loadGroupInfoForApply(groupId, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleGroupInfo((GroupInfoEntity) t);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                super.onError(request, e, errorNo);
                loadingView.showFailed(errorNo);
            }

            // Chooses the screen state from the response. With ret 0 and data, an open group
            // (is_close 0) is shown and a closed one gets the "dissolved" empty view. Any other
            // ret is passed to showFailed as the error code, and a null entity shows
            // showFailed(0).
            public void handleGroupInfo(GroupInfoEntity entity) {
                super.onSuccess(entity);
                if (entity != null) {
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        group = entity.getData().getGroup();
                        if (group.getIs_close() == 0) {
                            loadingView.dismissLoadingView();
                            if (!StringUtils.isEmpty(group.getCover()))
                                ImageUtils.setImageUri(sdvGroup, Uri.parse(group.getCover()));
                            tvGroupName.setText(group.getName());
                            tvGroupDes.setText(group.getDesc());
                            tvNum.setText("共" + group.getNum() + "人");
                            // is_max 1 means the group is already full, so the button is disabled
                            // before the user can tap it.
                            if (group.getIs_max()==1) {
                                disableJoinButton();
                            }
                        } else {
                            loadingView.showEmpty("啊哦~群已被解散了");
                        }
                    } else {
                        loadingView.showFailed(entity.getRet());
                    }
                } else {
                    loadingView.showFailed(0);
                }
            }
        });
    }

    private void joinGroup() {
        // A logged-out user is sent to LoginActivity and nothing else happens; the user has to tap
        // join again after logging in.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // The join itself is handed to GroupEntryHelper; this screen only reacts when the helper
        // reports, through onFull, that the group is full.
        GroupEntryHelper.enterGroup(context,
                groupId,
                group.getEid(),
                group.getName(),
                group.getCover(),
                new GroupEntryHelper.GroupFullCallback() {
            @Override
            public void onFull() {
                // 群组满了，弹出逛一逛
                showJoinDialog();
            }
        });
    }

    /**
     * The positive button closes this screen. The negative button only dismisses the dialog and
     * grays the join button, so the user stays on the details.
     */
    private void showJoinDialog() {
        dialog = new ConfirmDialog(context);
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //直接返回
                finish();
            }
        });
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //群已满，按钮变灰
                disableJoinButton();
            }
        });
        dialog.showInfo("啊哦~你来晚了一步，看看别的群吧！", "看看别的", "知道了");
    }

    /**
     * Shared by the is_max check after loading and by the full-group dialog, so both paths leave
     * the button in the same disabled, grey, relabelled state.
     */
    private void disableJoinButton() {
        btnJoin.setEnabled(false);
        btnJoin.setBackgroundResource(R.drawable.bg_chat_button_grey);
        btnJoin.setText("此群已满，无法加入");
    }

    @Override
    public void onBackPressed() {
        // The flag decides whether leaving returns to the main screen or simply closes this one.
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }
}
