/*
 * Lets a logged-in user choose a thread type for a forum before publishing. initData reads the
 * forum id and name from the query of a VIEW link or from extras, then waits for
 * BaseSettingManager to report back. initAfterSettings fills in any missing values with defaults,
 * reads draft state and fetches forum info through ThreadApi. The returned types fill the shared
 * sortTypes list. The choice then goes one of two ways. With no fchange extra it opens
 * ForumPublishActivity. Otherwise it posts a ForumConfigHolder on the application bus, and either
 * way this screen finishes.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.adapter.TypeAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.SortTypeEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.forum.state.ForumConfigHolder;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener {
    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    TextView tv_forum_commit;

    /**
     * Backing list handed to typeAdapter. handleForumInit adds to this same instance, so the
     * adapter only needs a notify to show new rows.
     */
    private List<SortTypeEntity> sortTypes;
    private TypeAdapter typeAdapter;
    private String forumId = "";
    private String forumName = "";
    /**
     * Created in initAfterSettings, so loadForumInit can only run after that point.
     */
    private ThreadApi<ForumInitEntity> forumInitLoader;
    /**
     * Holds the data of a fetch whose ret was 0. It is forwarded as PUBLISH_DATA, and the fchange
     * path reads its type for the theme.
     */
    private ForumInitEntity.DataEntity publishData;
    /**
     * Static, so every instance of this activity shares it; it is used only to delay the automatic
     * choice of a lone type.
     */
    private static Handler handler = new Handler();

    /**
     * Filled by initDraft from the edit_draft extras and forwarded unchanged to the publish
     * screen.
     */
    private boolean editDraft = false;
    private Long draftDatabaseId;
    private MyDraftEntity draftEntity = new MyDraftEntity();

    private ConfirmDialog dialog;
    /**
     * fChange comes from the fchange extra; when it is non-empty, picking a type posts to the bus
     * instead of opening the publish screen.
     */
    private String fChange, befFid;
    private int beforeSort;

    /**
     * tag and functionName are passed through to ForumPublishActivity; functionName + "" turns a
     * null into the text "null".
     */
    private String tag = "";
    private String functionName = "";
    /**
     * True only when a VIEW link started this activity as the root of its task; back then goes
     * through finishToMain instead of a plain finish.
     */
    private boolean goToMain = false;
    private boolean fromWebViewPublish = false;

    /**
     * Left empty; the content view is set at the start of initData instead.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be in place before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);

        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        // There is no commit step here; tapping a row makes the choice.
        tv_forum_commit.setVisibility(View.GONE);

        // A logged-out user is sent to login and this screen closes; the return keeps the rest of
        // setup from running.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            return;
        }

        // Two entry routes. A VIEW intent carries fid and fname as URI query parameters, while
        // other launches carry fid, fname, tag and functionName as extras. Any exception is only
        // printed, so the fields keep their defaults.
        try {
            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    Uri data = getIntent().getData();
                    if (data != null) {
                        forumId = data.getQueryParameter("fid");
                        forumName = data.getQueryParameter("fname");
                    }

                    // isTaskRoot is true when no other activity of the task sits below this one.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else if (getIntent().getExtras() != null) {
                    forumId = getIntent().getExtras().getString("fid", "");
                    forumName = getIntent().getExtras().getString("fname", "");
                    tag = getIntent().getStringExtra("tag");
                    functionName = getIntent().getStringExtra("functionName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the loading state while base settings are fetched.
        if (loadingView != null) {
            loadingView.showLoading(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                loadingView.showFailed(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                });
                return;
            }
        }

        // The rest of setup waits for onBaseSettingSucceed.
        BaseSettingManager.getInstance().setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a failure is on screen and the user is now logged in, for example after coming back
        // from LoginActivity, loading restarts and the listener is registered again.
        if (loadingView != null) {
            if (loadingView.isFailed()) {

                if (UserSession.getInstance().isLoggedIn()) {
                    loadingView.showLoading(false);
                    BaseSettingManager.getInstance().setListener(this);
                }

            }
        }
    }

    /**
     * On success the listener is cleared before setup, so later settings results no longer reach
     * this screen.
     */
    @Override
    public void onBaseSettingSucceed(boolean success) {
        if (success) {
            BaseSettingManager.getInstance().setListener(null);
            initAfterSettings();
        } else {
            if (loadingView != null) {
                loadingView.showFailed(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is still this activity, so the result of the retry arrives
                        // here again.
                        BaseSettingManager.getInstance().loadBaseSetting();
                    }
                });
            }
        }
    }

    /**
     * Runs once the base settings are available. The order of its steps matters: initDraft may
     * replace forumId, and loadForumInit then fetches with that id.
     */
    private void initAfterSettings() {
        if (loadingView != null) {
            loadingView.showLoading(false);
        }

        try {
            // Concatenating with "" makes a null default come out as the text "null" rather than
            // null; an exception leaves the field empty.
            if(StringUtils.isEmpty(forumName)) {
                forumName = BaseSettingManager.getInstance().getDefaultFname()+ "";
            }
        } catch (Exception e) {
            forumName = "";
        }

        try {
            if(StringUtils.isEmpty(forumId)) {
                forumId = BaseSettingManager.getInstance().getDefaultFid()+ "";
            }
        } catch (Exception e) {
            forumId = "";
        }

        // Created here; only the fchange path dismisses it.
        dialog = new ConfirmDialog(this);

        Intent intent = getIntent();
        fChange = intent.getStringExtra("fchange");
        befFid = intent.getStringExtra("bef_fid");
        beforeSort = intent.getIntExtra("bef_sort", -1);
        // Forwarded to the publish screen as webview_publish_forum.
        fromWebViewPublish = intent.getBooleanExtra("webview_publish_forum", false);
        forumInitLoader = new ThreadApi<>();

        LinearLayoutManager workManager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(workManager);

        // A fresh empty list each time setup runs; rows arrive only from handleForumInit.
        sortTypes = new ArrayList<>();
        typeAdapter = new TypeAdapter(this, sortTypes);
        rv_select_content.setAdapter(typeAdapter);


        // Must come before loadForumInit, because a draft's type id replaces forumId and the fetch
        // uses forumId.
        initDraft();
        loadForumInit();
        // The position is the row index in sortTypes. It goes to the publish screen as
        // type_position or to the bus as the index.
        typeAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (StringUtils.isEmpty(fChange)) {
                    Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                    intent.putExtra("fid", forumId);
                    intent.putExtra("fname", forumName);
                    intent.putExtra("type_position", position);

                    if (publishData != null) {
                        intent.putExtra("PUBLISH_DATA", publishData);
                    }

                    intent.putExtra("webview_publish_forum", fromWebViewPublish);

                    intent.putExtra("tag", tag);
                    intent.putExtra("functionName", functionName + "");
                    intent.putExtra("isGoToMain", goToMain);

                    // The draft id is forwarded even when not editing, in which case it is still
                    // null.
                    intent.putExtra("edit_draft_forum", editDraft);
                    intent.putExtra("edit_draft_database_id", draftDatabaseId);
                    startActivity(intent);
                    // Finishing means back from the publish screen does not return to this list.
                    finish();
                } else {
                    ForumConfigHolder forumConfig = new ForumConfigHolder();
                    // The forum id goes into forumId and the forum name into forumName.
                    forumConfig.setForumId(forumId);
                    forumConfig.setForumName(forumName);
                    // The count is always 1, and the theme type and init data come from the
                    // fetched publishData.
                    forumConfig.setCount(1);
                    forumConfig.setThemeType(publishData.getType());
                    forumConfig.setInitData(publishData);
                    forumConfig.setIndex(position);
                    MyApplication.getBus().post(forumConfig);
                    dialog.dismiss();
                    finish();
                }
            }

        });

        // The custom close button behaves like back, including the goToMain handling.
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Without an edit_draft_database_id extra the id falls back to 0. The draft's type id then
     * becomes the forum to fetch.
     */
    private void initDraft() {
        editDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
        if (editDraft) {
            draftDatabaseId = getIntent().getLongExtra("edit_draft_database_id", 0);
            draftEntity = DraftService.getDraftById(draftDatabaseId);
            forumId = draftEntity.getTypeId();
        }
    }

    /**
     * Also called again from the retry buttons of both failure views.
     */
    private void loadForumInit() {
        forumInitLoader.fetchForumInfo(forumId, new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                // The result is cast to ForumInitEntity and handled below.
                handleForumInit((ForumInitEntity) bean);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Neither failure path adds to sortTypes, so a retry starts again from an empty list.
            @Override
            public void onError(Request request, Exception e, int errorStatus) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                loadingView.showFailed(errorStatus);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumInit();
                    }
                });
            }

            // Only a ret of 0 counts as success. After that there are three outcomes. A types list
            // fills the screen and a lone type is chosen by itself. A null types list, sort or
            // data skips straight to the publish screen without a type_position.
            public void handleForumInit(ForumInitEntity forumInfo) {
                super.onSuccess(forumInfo);
                try {
                    if (forumInfo.getRet() == 0) {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        publishData = forumInfo.getData();
                        if (publishData != null && publishData.getSort() != null) {
                            List<SortTypeEntity> types = publishData.getSort().getTypes();
                            if (types != null) {
                                // Rows are appended, then the adapter is told through its own
                                // notifyDataChanged.
                                sortTypes.addAll(types);
                                typeAdapter.notifyDataChanged();
                                // a single type is chosen automatically once the list has been shown
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, with three types nothing happens and the
                                        // user taps a row. With one type the steps match tapping
                                        // position 0. With zero types the list stays empty.
                                        if (types.size() == 1) {
                                            if (StringUtils.isEmpty(fChange)) {
                                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                                intent.putExtra("fid", forumId);
                                                intent.putExtra("fname", forumName);
                                                intent.putExtra("type_position", 0);
                                                if (publishData != null) {
                                                    intent.putExtra("PUBLISH_DATA", publishData);
                                                }
                                                intent.putExtra("webview_publish_forum", fromWebViewPublish);
                                                intent.putExtra("tag", tag);
                                                intent.putExtra("functionName", functionName + "");
                                                intent.putExtra("isGoToMain", goToMain);
                                                intent.putExtra("edit_draft_forum", editDraft);
                                                intent.putExtra("edit_draft_database_id", draftDatabaseId);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ForumConfigHolder forumConfig = new ForumConfigHolder();
                                                forumConfig.setForumId(forumId);
                                                forumConfig.setForumName(forumName);
                                                forumConfig.setCount(1);
                                                forumConfig.setThemeType(publishData.getType());
                                                forumConfig.setInitData(publishData);
                                                forumConfig.setIndex(0);
                                                MyApplication.getBus().post(forumConfig);
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                                    }
                                }, 300);
                            } else {
                                // The types list is null, so no type_position is sent.
                                // PUBLISH_DATA goes along only when the data has a type.
                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                intent.putExtra("fid", forumId);
                                intent.putExtra("fname", forumName);
                                intent.putExtra("tag", tag);
                                intent.putExtra("functionName", functionName + "");
                                intent.putExtra("isGoToMain", goToMain);
                                if (publishData != null && publishData.getType() != null) {
                                    intent.putExtra("PUBLISH_DATA", publishData);
                                }
                                intent.putExtra("webview_publish_forum", fromWebViewPublish);
                                intent.putExtra("edit_draft_forum", editDraft);
                                intent.putExtra("edit_draft_database_id", draftDatabaseId);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // There is no data or no sort block; the publish screen opens in the
                            // same way as for a null types list.
                            Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                            intent.putExtra("fid", forumId);
                            intent.putExtra("fname", forumName);
                            intent.putExtra("tag", tag);
                            intent.putExtra("functionName", functionName + "");
                            intent.putExtra("isGoToMain", goToMain);
                            if (publishData != null && publishData.getType() != null) {
                                intent.putExtra("PUBLISH_DATA", publishData);
                            }
                            intent.putExtra("webview_publish_forum", fromWebViewPublish);
                            intent.putExtra("edit_draft_forum", editDraft);
                            intent.putExtra("edit_draft_database_id", draftDatabaseId);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-zero ret is shown as the failure code, with a retry that fetches
                        // again.
                        if (loadingView.isShowing()) {
                            loadingView.dismiss();
                        }
                        loadingView.showFailed(forumInfo.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadForumInit();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also reached from the ll_finish button.
     */
    @Override
    public void onBackPressed() {
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }
}
