/*
 * Shows a system-notification hub titled "系统通知" and routes taps on its rows to the matching
 * message screens. initData binds and sets up the toolbar, and OnClick maps each row id to a
 * screen, a web page or a helper call.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.HomeHotActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.ResourceUtils;

public class ChatSysMessageActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_sys_message);
        setSlidrCanBack();
        // Binds the toolbar. This must run before initViews, which sets it up with the
        // title.
        findViews();
        initViews();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void initViews() {
        setupToolbar(toolbar, "系统通知");
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Six rows open activities directly. The wallet row opens the web URL held by
     * BaseSettingManager with a null third argument, and the fans row is handled by
     * ResourceUtils.openFansPage. Any other id does nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_comment:
                startActivity(new Intent(context, MessageCommentActivity.class));
                break;
            case R.id.ll_love_notice:
                startActivity(new Intent(context, ChatFriendActivity.class));
                break;
            case R.id.ll_chat_wallet:
                IntentNavigator.openWebUrl(context, BaseSettingManager.getInstance().getWalletNoticeUrl(),null);
                break;
            case R.id.ll_chat_at:
                startActivity(new Intent(context, MessageAtActivity.class));
                break;
            case R.id.ll_chat_zan:
                startActivity(new Intent(context, MessageLikeActivity.class));
                break;
            case R.id.ll_chat_fans:
                ResourceUtils.openFansPage(context);
                break;
            case R.id.ll_chat_notice:
                startActivity(new Intent(context, GroupInformActivity.class));
                break;
            case R.id.ll_today_hot:
                startActivity(new Intent(context, HomeHotActivity.class));
                break;
        }
    }

    /**
     * Back simply finishes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
