/*
 * Shows and manages one chat group's settings screen. It reads the group id from the launching
 * intent, fetches the group's details through SocialApi, and fills the header, notice,
 * description, member grid and admin-only controls from the reply. Clicks go through onClick to
 * confirm dialogs or to other screens; muting, search visibility, dissolving and quitting send
 * requests and roll the UI back when a request fails. groupDetail holds the last successful reply,
 * which click handlers read and the onEvent handlers patch when posts arrive on the application
 * bus. Chat-SDK calls run on one background thread, one at a time in submission order.
 */
package com.pelmevex.app167925.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.GroupMemberAdapter;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.chat.GroupDetailEntity;
import com.pelmevex.app167925.event.model.CodeHolder;
import com.pelmevex.app167925.event.model.ContactsGroup;
import com.pelmevex.app167925.event.model.ContactsPage;
import com.pelmevex.app167925.event.model.NamedItem;
import com.pelmevex.app167925.event.model.PriorityItem;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;
import com.pelmevex.app167925.wedgit.ToggleButton;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群组详情页面
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GroupDetailActivity.class.getSimpleName();

    private Toolbar toolbar;
    private SimpleDraweeView avatarView;
    private TextView groupNameView;
    private ToggleButton msgBlockedToggle;
    private ToggleButton canSearchToggle;
    private TextView clearConversionView;
    private Button exitGroupButton;
    private RecyclerView memberRecyclerView;
    private RelativeLayout groupNoticeLayout;
    private TextView noticeView;
    private TextView descriptionView;
    private SwipeRefreshLayout refreshLayout;
    private FrameLayout memberMoreLayout;
    private TextView editButton;
    private LinearLayout qrCodeLayout;
    private TextView noticeEmptyView;
    private TextView descriptionEmptyView;
    private ImageView noticeEmptyArrow;
    private LinearLayout canSearchLayout;
    private LinearLayout announcementEmptyLayout;
    private LinearLayout reportLayout;

    private GroupMemberAdapter memberAdapter;

    /**
     * Reused for every detail load, whether it is the first load, a pull-to-refresh or an error
     * retry; created on the first call of loadGroupDetail.
     */
    private SocialApi<GroupDetailEntity> groupDetailRequest;
    /**
     * Shared by the search toggle, dissolve and quit requests, and created lazily by whichever of
     * them runs first.
     */
    private SocialApi<BaseResultEntity> groupActionRequest;
    private ProgressDialog progressDialog;
    private ConfirmDialog3 exitGroupDialog;
    private ConfirmDialog clearConversationDialog;
    /**
     * Taken from the "eid" extra. When it is missing, initData finishes the activity before any
     * view is bound, so every later method can assume a non-null id.
     */
    private String groupId = null;
    private String nickname = null;
    /**
     * Assigned only when a detail load returns ret 0 with data, so it is null until the first such
     * reply. The onEvent handlers update its num and notice in place, so later screens are
     * launched with current values without a reload.
     */
    private GroupDetailEntity.GroupDetailData groupDetail;
    /**
     * A single worker thread. The avatar purge and the server group fetch from initData, and every
     * mute change, queue here and run strictly one after another off the main thread. It is shut
     * down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come before bindViews, because findViewById only finds views once the content view
        // is set.
        setContentView(R.layout.activity_chat_room_detail);
        setSlidrCanBack();
        // Registers for the onEvent overloads below; the matching unregister is in onDestroy.
        MyApplication.getBus().register(this);

        if (getIntent() != null) {
            // Any exception while reading extras is only printed and leaves groupId null, which
            // leads to the finish below.
            try {
                groupId = getIntent().getStringExtra("eid");
                nickname = getIntent().getStringExtra("nickname");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (groupId == null) {
            finish();
            return;
        }

        // The views must be bound first, because initViews dereferences every field bound
        // here.
        bindViews();
        initViews();
        // Purges the avatar at the "headimg" URI from Fresco's memory and disk caches. When the
        // cover later loaded from the server has the same URI, it is then fetched again instead of
        // served stale. The task then pulls the group from the chat server only to log its name
        // and member count; a HyphenateException is just logged, and nothing on screen waits for
        // it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null) {
                    String headimg = getIntent().getStringExtra("headimg");
                    if (!TextUtils.isEmpty(headimg)) {
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        Uri uri = Uri.parse(headimg);
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                        LogUtil.d(TAG, "清除群头像缓存");
                    }
                }
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    LogUtil.i(TAG, "环信群组名称：" + group.getGroupName() + ",人数：" + group.getMemberCount());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "" + e.getMessage());
                }
            }
        });
        // Runs at once, in parallel with the background task above; filling the UI does not depend
        // on that task.
        loadGroupDetail();
    }

    private void initViews() {
        // The loading overlay stays until the first successful load hides it or an error replaces
        // it with a retry view.
        loadingView.show();
        setupToolbar(toolbar, "群组设置");

        // Lays the member grid out five members to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        memberRecyclerView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(this);
        memberRecyclerView.setAdapter(memberAdapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        clearConversionView.setOnClickListener(this);
        exitGroupButton.setOnClickListener(this);
        groupNoticeLayout.setOnClickListener(this);
        memberMoreLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        announcementEmptyLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        reportLayout.setOnClickListener(this);

        //群消息清静
        msgBlockedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    msgBlockedToggle.toggleOn();
                } else {
                    msgBlockedToggle.toggleOff();
                }
                updateGroupPush(on);
            }
        });

        //是否可被搜索
        canSearchToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    canSearchToggle.toggleOn();
                } else {
                    canSearchToggle.toggleOff();
                }
                updateCanSearch(on);
            }
        });

        // The initial state comes from the locally saved no-push list, which updateGroupPush
        // rewrites after each successful change, not from a server call.
        if (ChatManagerHelper.getInstance().isGroupNoPush(groupId)) {
            msgBlockedToggle.setToggleOn(false);
        } else {
            msgBlockedToggle.setToggleOff(false);
        }

        // Hidden until updateEditState decides from the server's is_edit value.
        editButton.setVisibility(View.GONE);

        // Pull-to-refresh reloads the details; both load callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroupDetail();
            }
        });
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeEmptyView = (TextView) findViewById(R.id.tv_notice_empty);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionEmptyView = (TextView) findViewById(R.id.tv_description_empty);
        msgBlockedToggle = (ToggleButton) findViewById(R.id.btn_msg_blocked);
        clearConversionView = (TextView) findViewById(R.id.tv_clear_conversion);
        exitGroupButton = (Button) findViewById(R.id.btn_exit_group);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        groupNoticeLayout = (RelativeLayout) findViewById(R.id.rl_group_notice);
        memberMoreLayout = (FrameLayout) findViewById(R.id.fl_member_more);
        editButton = (TextView) findViewById(R.id.btn_edit);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        announcementEmptyLayout = (LinearLayout) findViewById(R.id.ll_announcement_empty);
        canSearchToggle = (ToggleButton) findViewById(R.id.btn_can_search);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_group_qr);
        noticeEmptyArrow = (ImageView) findViewById(R.id.iv_notice_empty_arrow);
        canSearchLayout = (LinearLayout) findViewById(R.id.ll_can_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        reportLayout = (LinearLayout) findViewById(R.id.ll_report);
    }

    private void loadGroupDetail() {
        if (groupDetailRequest == null) {
            groupDetailRequest = new SocialApi<>();
        }

        groupDetailRequest.loadGroupInfo(groupId, new ApiCallback<GroupDetailEntity>() {
            @Override
            public void onSuccess(GroupDetailEntity response) {
                super.onSuccess(response);
                // Both callbacks stop the spinner; without this it would keep spinning after a
                // pull-to-refresh.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A reply counts as success only with ret 0 and non-null data. Anything else shows
                // the ret code in the loading view, whose retry click runs this method again.
                if (response.getRet() == 0 && response.getData() != null) {
                    GroupDetailEntity.GroupDetailData data = response.getData();
                    groupDetail = response.getData();
                    // Only can_search equal to 1 shows the toggle on; any other value shows it
                    // off.
                    if (data.getCan_search() == 1) {
                        canSearchToggle.setToggleOn(false);
                    } else {
                        canSearchToggle.setToggleOff(false);
                    }

                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    ImageUtils.setImageUri(avatarView, Uri.parse(data.getCover()));
                    groupNameView.setText(data.getName());
                    updateNotice(data.getNotice());
                    updateDescription(data.getDesc());

                    // The second argument tells the adapter whether the group is full. For
                    // example, num 50 with max_num 50 gives true, and num 49 gives false. The
                    // adapter also receives the admin flag and gid.
                    memberAdapter.setData(data.getUsers(), data.getNum() >= data.getMax_num(), data.getIs_admin(),
                            data.getGid());
                    updateEditState(data.getIs_edit());

                    // Only is_admin equal to 1 counts as admin. The admin label set here is
                    // compared as text in onClick to choose between dissolving and quitting, so
                    // that literal must stay identical in all three places. The non-admin branch
                    // hides the edit button even if updateEditState just showed it, because this
                    // check runs afterwards.
                    if (data.getIs_admin() == 1) {
                        exitGroupButton.setText("解散群聊");
                        noticeEmptyArrow.setVisibility(View.VISIBLE);
                        noticeEmptyView.setVisibility(View.VISIBLE);
                        canSearchLayout.setVisibility(View.VISIBLE);
                        announcementEmptyLayout.setEnabled(true);
                    } else {
                        exitGroupButton.setText("删除并退出");
                        noticeEmptyArrow.setVisibility(View.GONE);
                        noticeEmptyView.setVisibility(View.GONE);
                        canSearchLayout.setVisibility(View.GONE);
                        editButton.setVisibility(View.GONE);
                        announcementEmptyLayout.setEnabled(false);
                    }

                    // The more-members entry appears at ten or more members: num 9 hides it and
                    // num 10 shows it.
                    if (data.getNum() < 10) {
                        memberMoreLayout.setVisibility(View.GONE);
                    } else {
                        memberMoreLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showError(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGroupDetail();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (loadingView != null) {
                    loadingView.showError(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGroupDetail();
                        }
                    });
                }
            }
        });
    }

    /**
     * The value 1 shows an enabled "edit" button in the darker grey. The value 2 shows a disabled
     * "under review" label in the lighter grey; onEvent(PriorityItem) also sets this state. Any
     * other value hides the button.
     */
    private void updateEditState(int is_eidt) {
        if (is_eidt == 1) {
            editButton.setText("编辑");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_666666));
            editButton.setEnabled(true);
        } else if (is_eidt == 2) {
            editButton.setText("审核中");
            editButton.setVisibility(View.VISIBLE);
            editButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            editButton.setEnabled(false);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新群公告信息
     */
    private void updateNotice(String notice) {
        // A non-empty notice shows the notice row and hides the empty placeholder. A null or empty
        // notice clears the text and shows the placeholder. Both rows lead to announcement screens
        // from onClick.
        if (!TextUtils.isEmpty(notice)) {
            groupNoticeLayout.setVisibility(View.VISIBLE);
            announcementEmptyLayout.setVisibility(View.GONE);
            noticeView.setText(notice);
        } else {
            noticeView.setText("");
            groupNoticeLayout.setVisibility(View.GONE);
            announcementEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新群简介
     */
    private void updateDescription(String desc) {
        // Same pattern as updateNotice: a null or empty description clears and hides the text view
        // and shows the empty placeholder.
        if (!TextUtils.isEmpty(desc)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionEmptyView.setVisibility(View.GONE);
            descriptionView.setText(desc);
        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
            descriptionEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view that initViews registered.
        switch (v.getId()) {
            case R.id.tv_clear_conversion:
                //清空聊天记录
                if (clearConversationDialog == null) {
                    clearConversationDialog = new ConfirmDialog(context);
                }
                clearConversationDialog.showInfo("确定要清空聊天记录？", "确定", "取消");
                // The dialog is reused across clicks, and its button listeners are replaced each
                // time it opens. The clearing only removes locally stored messages, through
                // clearConversation.
                clearConversationDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearConversationDialog.dismiss();
                        clearConversation();
                        Toast.makeText(context, "清除成功！", Toast.LENGTH_SHORT).show();
                    }
                });
                clearConversationDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearConversationDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_exit_group:
                if (exitGroupDialog == null) {
                    exitGroupDialog = new ConfirmDialog3(context);
                }
                // The choice follows the button label, which loadGroupDetail sets from is_admin on
                // each successful load.
                if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                    exitGroupDialog.showInfo("解散群聊", "一旦解散，群组会被删除，所有的成员都会被踢出", "确认解散", "取消");
                } else {
                    exitGroupDialog.showInfo("退出群聊", "退出后，不会再接收到此群的消息", "确定", "取消");
                }
                exitGroupDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGroupDialog.dismiss();
                        // The progress dialog is created and given its message here, before
                        // dissolveGroup or quitGroup is called. Both of those show it without a
                        // null check, so this order must hold.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(context);
                        }
                        if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                            progressDialog.setMessage(getString(R.string.chatting_is_dissolution));
                        } else {
                            progressDialog.setMessage(getString(R.string.is_quit_the_group_chat));
                        }
                        if ("解散群聊".equals(exitGroupButton.getText().toString())) {
                            dissolveGroup();
                        } else {
                            quitGroup();
                        }

                    }
                });
                exitGroupDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGroupDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_edit:
                // Before the first successful load, groupDetail is null and this click does
                // nothing.
                if (groupDetail != null) {
                    AppSettings.getInstance().putString("tempGroupAvatar", "");
                    Intent intent = new Intent(this, GroupEditInfoActivity.class);
                    intent.putExtra("groupId", groupDetail.getGid());
                    intent.putExtra("groupImage", groupDetail.getCover());
                    intent.putExtra("groupName", groupDetail.getName());
                    intent.putExtra("groupDescription", groupDetail.getDesc());
                    startActivity(intent);
                }
                break;
            case R.id.fl_member_more:
                if (groupDetail != null) {
                    // A gid of 0 opens nothing. Otherwise the member list screen gets the admin
                    // flag plus the current and maximum member counts.
                    if (groupDetail.getGid() != 0) {
                        Intent intent = new Intent(this, GroupMembersActivity.class);
                        intent.putExtra("groupId", groupDetail.getGid());
                        intent.putExtra("is_admin", groupDetail.getIs_admin());
                        intent.putExtra("groupNum", groupDetail.getNum());
                        intent.putExtra("groupMaxNum", groupDetail.getMax_num());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_group_notice:
            case R.id.ll_announcement_empty:
                // With a notice, the view screen opens with the text, its edit stamp and the gid.
                // With no notice, the edit screen opens with an empty announcement. Both receive
                // is_admin.
                if (!TextUtils.isEmpty(groupDetail.getNotice())) {
                    Intent intent = new Intent(this, GroupAnnouncementActivity.class);
                    intent.putExtra("is_admin", groupDetail.getIs_admin());
                    intent.putExtra("announcement", groupDetail.getNotice());
                    intent.putExtra("noticeAt", groupDetail.getNotice_at());
                    intent.putExtra("groupId", groupDetail.getGid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupAnnouncementEditActivity.class);
                    intent.putExtra("is_admin", groupDetail.getIs_admin());
                    intent.putExtra("announcement", "");
                    intent.putExtra("groupId", groupDetail.getGid());
                    startActivity(intent);
                }
                break;
            // The QR screen gets its URL, name, description and cover from the last loaded
            // details.
            case R.id.ll_group_qr:
                Intent intent = new Intent(this, GroupQrCodeActivity.class);
                intent.putExtra("qrcode_url", groupDetail.getQr_url());
                intent.putExtra("group_name", groupDetail.getName());
                intent.putExtra("group_desc", groupDetail.getDesc());
                intent.putExtra("group_avatar", groupDetail.getCover());
                startActivity(intent);
                break;
            case R.id.ll_report:
                // The report screen receives the gid as belong_id, alongside fixed user_id,
                // belong_type and type values.
                Intent reportIntent = new Intent(context, ReportActivity.class);
                reportIntent.putExtra("user_id", 0);
                reportIntent.putExtra("belong_type", 4);
                reportIntent.putExtra("type", 0);
                reportIntent.putExtra("belong_id", groupDetail.getGid());
                startActivity(reportIntent);
                break;
            case R.id.simpleDraweeView:
                // Opens the photo viewer on a single-entry list holding the cover as its big URL,
                // starting at index 0. The list is cast to Serializable so it can travel as an
                // intent extra.
                List<AttachesEntity> imageList = new ArrayList<>();
                AttachesEntity attache = new AttachesEntity();
                attache.setBig_url(groupDetail.getCover());
                imageList.add(attache);

                Intent photoIntent = new Intent(this, PhotoSeeAndSaveActivity.class);
                photoIntent.putExtra("photo_list", (Serializable) imageList);
                photoIntent.putExtra("position", 0);
                startActivity(photoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 更改推送状态
     */
    private void updateGroupPush(final boolean blocked) {
        // Both branches send this one group with the muted flag to the SDK push service, then save
        // the SDK's refreshed no-push list so initViews reads the new state next time. They differ
        // only in how they roll back after an exception. The rollback and the toast go through
        // runOnUiThread because the task runs on the executor thread.
        EMLog.d(TAG, "change to unblock group msg");
        if (!blocked) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groupList = new ArrayList<String>();
                        groupList.add(groupId);
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupList, blocked);
                        ChatManagerHelper.getInstance()
                                .saveNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unmuting failed, so the toggle returns to its muted state.
                                msgBlockedToggle.toggleOn();
                                Toast.makeText(getApplicationContext(), "解除群屏蔽失败，请检查网络或稍后重试",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> groupList = new ArrayList<String>();
                        groupList.add(groupId);
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupList, blocked);
                        ChatManagerHelper.getInstance()
                                .saveNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Muting failed, so the toggle returns to its unmuted state.
                                msgBlockedToggle.toggleOff();
                                Toast.makeText(getApplicationContext(), "群屏蔽失败，请检查网络或稍后重试", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends 1 for on and 0 for off for the loaded group's gid, so groupDetail must already be set.
     * A success reply leaves the toggle as the user set it. A non-zero ret or a network error sets
     * it back to !on.
     */
    private void updateCanSearch(final boolean on) {
        if (groupActionRequest == null) {
            groupActionRequest = new SocialApi<>();
        }

        groupActionRequest.changeGroupSearch(groupDetail.getGid(), on ? 1 : 0, new ApiCallback<BaseResultEntity>() {

            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() != 0) {
                    canSearchToggle.setToggle(!on);
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                canSearchToggle.setToggle(!on);
            }

        });
    }

    /**
     * 清除聊天记录
     */
    private void clearConversation() {
        // Looks up the local group-chat conversation by groupId. When no conversation exists
        // locally, the result is null and nothing is cleared.
        EMConversation conversation = EMClient.getInstance()
                .chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
    }

    /**
     * 解散群组
     */
    private void dissolveGroup() {
        // Shows the progress dialog the caller created, then sends closeGroup for the gid with the
        // fixed value 2. Both callbacks dismiss the dialog. Only ret 0 goes on to post, clear and
        // finish; any other ret leaves the screen open with no message.
        progressDialog.show();
        if (groupActionRequest == null) {
            groupActionRequest = new SocialApi<>();
        }

        groupActionRequest.closeGroup(groupDetail.getGid(), 2, new ApiCallback<BaseResultEntity>() {

            @Override
            public void onSuccess(BaseResultEntity entity) {

                super.onSuccess(entity);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (entity.getRet() == 0) {
                    // Posts the gid on the bus so subscribers can react to the group being gone,
                    // then clears local history. RESULT_OK tells the caller the group no longer
                    // applies.
                    MyApplication.getBus().post(new CodeHolder(groupDetail.getGid()));
                    clearConversation();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 退出群组
     */
    private void quitGroup() {
        // Mirrors dissolveGroup, but sends quitGroup for the gid. Only ret 0 posts the gid, clears
        // local history, sets RESULT_OK and finishes.
        progressDialog.show();

        if (groupActionRequest == null) {
            groupActionRequest = new SocialApi<>();
        }

        groupActionRequest.quitGroup(groupDetail.getGid(), new ApiCallback<BaseResultEntity>() {

            @Override
            public void onSuccess(BaseResultEntity entity) {

                super.onSuccess(entity);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (entity.getRet() == 0) {
                    MyApplication.getBus().post(new CodeHolder(groupDetail.getGid()));
                    clearConversation();
                    Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the new announcement text as the item's name and ignores null events. It updates
     * the view and the cached details, and stamps notice_at with the current user's name and time.
     * The announcement screen then gets fresh values without a reload.
     */
    public void onEvent(NamedItem namedItem) {
        if (namedItem != null) {
            String announcement = namedItem.getName();
            updateNotice(announcement);
            groupDetail.setNotice(announcement);
            groupDetail.setNotice_at(UserSession.getInstance().getUsername() + " 编辑于" + DateUtil.getCurrentTime());
        }
    }

    /**
     * Applies only when the event's page equals this group's gid, and ignores null or empty
     * contact lists. The count is raised first, so the full flag uses the new total. For example,
     * num 48 with 2 added and max_num 50 gives 50, so the adapter is told the group is full.
     */
    public void onEvent(ContactsPage contactsGP) {
        if (contactsGP != null) {
            if (groupDetail.getGid() == contactsGP.getPage()) {
                if (contactsGP.getContacts() != null && contactsGP.getContacts().size() > 0) {
                    groupDetail.setNum(groupDetail.getNum() + contactsGP.getContacts().size());
                    memberAdapter.addMembers(contactsGP.getContacts(),
                            groupDetail.getNum() >= groupDetail.getMax_num());
                }
            }
        }
    }

    /**
     * Applies only when groupIndex matches the gid, and ignores null or empty member lists. It
     * removes the members from the grid, then lowers the count; for example, 50 members minus 3
     * removed gives 47.
     */
    public void onEvent(ContactsGroup contactsGroup) {
        if (contactsGroup != null) {
            if (groupDetail.getGid() == contactsGroup.getGroupIndex()) {
                if (contactsGroup.getMembers() != null && contactsGroup.getMembers().size() > 0) {
                    memberAdapter.removeMembers(contactsGroup.getMembers());
                    groupDetail.setNum(groupDetail.getNum() - contactsGroup.getMembers().size());
                }
            }
        }
    }

    /**
     * An active item shows a one-button notice and switches the edit button to its disabled
     * under-review state. It stays that way until a later load returns a different is_edit value.
     */
    public void onEvent(PriorityItem priorityItem) {
        if (priorityItem.isActive()) {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.showInfo("你修改的群资料已提交审核，修改的内容会在审核通过后更新显示", "知道了");
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            updateEditState(2);
        }
    }

    /**
     * Takes a View so it can be wired as a click handler; it behaves like the back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus deliveries to this destroyed activity. Shutting down the
        // executor lets queued tasks finish but accepts no new ones.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
