/*
 * Lets the user pick a chat group to share content into, either by tapping one group or, in
 * multi-choose mode, by returning a selection to the caller. initData binds the views, reads the
 * intent extras in initViews, then fills the list. It uses the application-wide cached group list
 * when that is non-empty, and otherwise loads the groups through SocialApi and caches them. The
 * handler, given to the adapter, takes two messages: 1 refreshes the "完成" count on the right
 * title, and 100 opens a share dialog for one group. The activity is registered on the application
 * bus from initData until onDestroy so that a FinishShareEvent can close it.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.GroupSelectAdapter;
import com.pelmevex.app167925.api.SocialApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;
import com.pelmevex.app167925.entity.my.ChatRecentlysEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.event.chat.FinishShareEvent;
import com.pelmevex.app167925.wedgit.dialog.ShareChatDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupActivity extends BaseActivity {
    public static final String TAG = "GroupsActivity";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private GroupSelectAdapter adapter;
    /**
     * Created lazily on the first getData call and reused by every retry.
     */
    private SocialApi<MyGroupEntity> requester;
    private TextView rightTitle;
    /**
     * These three fields are filled from the "isMultiChoose", "entity" and "chooseNum" extras and
     * passed unchanged to the adapter. They stay false, null and 0 when the intent or the extra is
     * absent.
     */
    private boolean multiChoose;
    private ArrayList<String> selectedEntities;
    private int chooseNum;

    private ShareEntity shareEntity;

    private ShareChatDialog shareDialog;


    @Override
    protected void initLayout() {

    }

    /**
     * The same list instance is shared with the adapter, so the handler's case 1 and the
     * right-title click both see the adapter's current selection. It is initialised at
     * construction, so it exists before initData builds the adapter.
     */
    private List<ChatRecentlyEntity> selectedList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_group);
        setSlidrCanBack();
        // This matching unregister happens in onDestroy; without it onEvent(FinishShareEvent)
        // would never be delivered.
        MyApplication.getBus().register(this);
        // Views must be bound before initViews runs, since it uses toolbar, recyclerView and
        // rightTitle right away.
        findViews();
        initViews();
        if (MyApplication.getInstance().getGroupEntityList() != null &&
                MyApplication.getInstance().getGroupEntityList().size() > 0) {
            // Reached only after initViews, so the adapter that showGroups fills already
            // exists.
            showGroups(MyApplication.getInstance().getGroupEntityList());
        } else {
            // loadingView may be null, so every use of it in this class is guarded.
            if (loadingView != null)
                loadingView.showLoading();
            getData();
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
    }

    private void initViews() {
        setupToolbar(toolbar, "选择群组");
        if (getIntent() != null) {
            multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
            selectedEntities = getIntent().getStringArrayListExtra("entity");
            chooseNum = getIntent().getIntExtra("chooseNum", 0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        // In single-choice mode the title stays hidden for good, because showGroups only makes it
        // visible when multiChoose is true.
        if (!multiChoose) {
            rightTitle.setVisibility(View.GONE);
        }

        adapter = new GroupSelectAdapter(this, multiChoose, handler, selectedList, selectedEntities, chooseNum);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection makes the tap do nothing. Otherwise the selection, wrapped in
                // ChatRecentlysEntity, overwrites the "entity" extra on the launching intent, and
                // that intent is returned with RESULT_OK.
                if (selectedList.size() > 0) {
                    setResult(RESULT_OK, getIntent()
                            .putExtra("entity", new ChatRecentlysEntity(selectedList)));
                    finish();
                }
            }
        });
    }

    /**
     * The callback's onSuccess casts the data to MyGroupEntity and hands it to handleGroupResult.
     * Transport errors show the failed state with a retry that simply calls getData again.
     */
    public void getData() {
        if (requester == null) {
            requester = new SocialApi<>();
        }
        requester.loadAllMyGroups(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleGroupResult((MyGroupEntity) data);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                if (loadingView != null) {
                    loadingView.showFailed(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            public void handleGroupResult(MyGroupEntity data) {
                super.onSuccess(data);
                // Only ret 0 counts as success. Any other ret goes to the same failed-and-retry
                // path as a transport error, with ret shown in place of the error code.
                if (data.getRet() == 0) {
                    if (loadingView != null)
                        loadingView.dismissLoadingView();
                    // A non-empty list is cached in MyApplication, so the next launch skips the
                    // request through initData's cached branch. An empty or null list shows the
                    // empty message instead.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                        MyApplication.getInstance().setGroupEntityList(data.getData().getList());
                        showGroups(data.getData().getList());
                    } else {
                        if (loadingView != null) {
                            loadingView.showEmpty("您尚未加入任何群");
                        }
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The Handler is built at construction without a Looper, so it binds to the constructing
     * thread's looper, the main thread for an activity. That is why handleMessage can touch
     * rightTitle directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For example, three selected groups give "完成(3)" in color_15bfff, while zero
                    // selected gives plain "完成" in color_b2ebff.
                    if (selectedList.size() > 0) {
                        rightTitle.setText("完成(" + selectedList.size() + ")");
                        rightTitle.setTextColor(getResources().getColor(R.color.color_15bfff));
                    } else {
                        rightTitle.setText("完成");
                        rightTitle.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    }
                    break;
                case 100:
                    // msg.obj is expected to be a ChatRecentlyEntity; a null one is ignored by
                    // onGroupSelected.
                    onGroupSelected((ChatRecentlyEntity) msg.obj);
                    break;
            }
        }
    };

    private void showGroups(List<MyGroupEntity.MyGroupList.MyGroupData> entities) {
        if (multiChoose) {
            rightTitle.setVisibility(View.VISIBLE);
        }
        adapter.setData(entities);
    }

    private void onGroupSelected(ChatRecentlyEntity entity) {
        if (entity != null) {
            // showShare takes a list, so the single chosen group is wrapped in a one-element list.
            // The dialog is created once and reused on later taps.
            List<ChatRecentlyEntity> list = new ArrayList<>();
            list.add(entity);
            if (shareDialog == null) {
                shareDialog = new ShareChatDialog();
            }
            shareDialog.showShare(getSupportFragmentManager(), list, shareEntity);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(FinishShareEvent event) {
        finish();
    }
}
