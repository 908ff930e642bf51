/*
 * Shows the chat notification settings screen, with a speaker toggle backed by the session's ease
 * model and a list of alert settings loaded from the server. loadData requests the settings
 * through MemberApi. handleResult then either shows an error whose retry calls loadData again, or
 * swaps in a fresh adapter holding the returned items. Until the first response with ret 0
 * arrives, loadingView shows loading, error and content states; after that, reloads happen without
 * them. CounterState events posted on the application bus trigger a reload while the activity is
 * registered.
 */
package com.pelmevex.app167925.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.SessionManager;
import com.pelmevex.app167925.activity.Setting.adapter.SettingEMChatAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.easemob.EaseHXSDKModel;
import com.pelmevex.app167925.entity.my.SettingEMChatEntity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.wedgit.ToggleButton;
import com.squareup.okhttp.Request;

public class SettingEMChatActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.setting_easemob_msg_speaker_togglebutton)
    ToggleButton setting_easemob_msg_speaker_togglebutton;

    @BindView(R.id.recyclerView_emchat)
    RecyclerView recyclerView;


    /**
     * Replaced by a new instance on every successful load that returns items, so any outside
     * reference to an earlier adapter stops reflecting the list.
     */
    private SettingEMChatAdapter adapter;
    private MemberApi<SettingEMChatEntity> dataLoader;
    /**
     * Stays true until a response with ret 0 arrives. Until then, failures show an error with a
     * retry. After it, failed reloads show nothing and the list keeps its previous items.
     */
    private boolean isFirstLoad = true;
    /**
     * Cached once in initView and read only by initViews for the toggle's starting state; the
     * toggle listener fetches the model from SessionManager again on each change.
     */
    private EaseHXSDKModel easeModel;
    private String localClassName;
    private boolean isLoading = true;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters here. Binding needs the content view set first. initView sets
        // easeModel, which initViews reads. initViews creates dataLoader and adapter, which
        // loadData uses.
        setContentView(R.layout.activity_setting_emchat);
        ButterKnife.bind(this);
        // Registering lets onEvent receive CounterState posts; onDestroy unregisters before the
        // activity goes away.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        initView();
        initViews();
        loadData();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        localClassName = getLocalClassName();
        easeModel = SessionManager.getInstance().getEaseModel();
        setListeners();
    }


    private void setListeners() {
        rl_finish.setOnClickListener(this);
        // Sets the button to match the new state and stores it in the model fetched from
        // SessionManager at that moment.
        setting_easemob_msg_speaker_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    setting_easemob_msg_speaker_togglebutton.setToggleOn();
                    SessionManager.getInstance().getEaseModel().setMsgSpeakerEnabled(true);
                } else {
                    setting_easemob_msg_speaker_togglebutton.setToggleOff();
                    SessionManager.getInstance().getEaseModel().setMsgSpeakerEnabled(false);
                }
            }
        });
    }

    private void initViews() {
        // The initial state comes from the stored speaker setting. The change listener was already
        // attached in initView.
        if (easeModel.isMsgSpeakerEnabled()) {
            setting_easemob_msg_speaker_togglebutton.setToggleOn();
        } else {
            setting_easemob_msg_speaker_togglebutton.setToggleOff();
        }
        dataLoader = new MemberApi<>();
        // This first adapter holds no items; handleResult replaces it once data arrives.
        adapter = new SettingEMChatAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    private void loadData() {
        // Runs from initData, from either error path's retry click, and on every CounterState
        // event. Each run uses the same callbacks and the same isFirstLoad flag.
        dataLoader.loadAlertSettings(localClassName, new ApiCallback<SettingEMChatEntity>() {
            @Override
            public void onSuccess(SettingEMChatEntity entity) {
                super.onSuccess(entity);
                SettingEMChatActivity.this.handleResult(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                isLoading = false;
                // The full-screen loading state is shown only before the first success, so later
                // reloads keep the current list visible.
                if (isFirstLoad) {
                    loadingView.showLoading();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                isLoading = true;
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                // Network failures are surfaced only before the first success. Later, an error
                // leaves the screen as it was.
                if (isFirstLoad) {
                    loadingView.showError(errCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }
        });
    }

    private void handleResult(SettingEMChatEntity entity) {
        // A ret other than 0 counts as failure. Its value is passed to showError as the error
        // code, in the same slot that onError fills with errCode.
        if (entity.getRet() != 0) {
            if (isFirstLoad) {
                loadingView.showError(entity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        } else {
            if (isFirstLoad) {
                loadingView.showContent();
                isFirstLoad = false;
            }
            // Each load replaces the items with a fresh adapter. Two loads that each return 3 items
            // leave 3 rows.
            // Null or empty data leaves the list unchanged, but first-load state has already been
            // cleared above.
            if (entity.getData() != null) {
                if (entity.getData().size() == 0) {
                    return;
                }
                adapter = new SettingEMChatAdapter(this);
                recyclerView.setAdapter(adapter);
                adapter.appendItems(entity.getData());
            }
        }
    }


    /**
     * Any CounterState posted on the bus triggers a full reload; the event's contents are never
     * read.
     */
    public void onEvent(CounterState state) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back press closes the screen directly, the same as tapping rl_finish.
        finish();
    }
}
