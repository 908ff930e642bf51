/*
 * Hosts the daily hot-topics fragment under a toolbar. For a logged-in user, it first marks one
 * fixed chat conversation as read and tells the unread-count listener to refresh. It then decides
 * whether leaving should return to the main screen. goToMain starts from the "isGoToMain" extra,
 * but a VIEW intent overrides it with whether this activity is the task root. Both the toolbar
 * setup and back press use that flag.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.easemob.ChatManagerHelper;
import com.pelmevex.app167925.fragment.home.HomeHotFragment;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.UserSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

public class HomeHotActivity extends BaseActivity {

  private boolean goToMain = false;

  private Toolbar toolbar;

  @Override
  protected void initLayout() {
    // The light status bar is applied below Lollipop and from Marshmallow up; on Lollipop and
    // Lollipop MR1 this step is skipped.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      setBarStatus(false);
      StatusBarUtil.setStatusBarLightMode(this);
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my);
    setSlidrCanBack();
    // Any exception in the block below is only printed, so the toolbar and fragment still load
    // with goToMain as last set.
    try {

      if (UserSession.getInstance().isLoggedIn()) {
        final String conversationId = "qianfan_daily_topic";
        // The last argument asks the chat SDK to create the conversation if it does not exist yet,
        // so markAllMessagesAsRead has an object to act on.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversation.EMConversationType.Chat, true);
        //标记所有消息为已读
        conversation.markAllMessagesAsRead();
        ChatManagerHelper.getInstance().getUnreadCountListener().onUnreadCountChanged();
      }

      goToMain = getIntent().getBooleanExtra("isGoToMain", false);
      // A deep-link launch ignores the extra: goToMain becomes true only when nothing else is
      // below this activity in its task.
      if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
        if (this.isTaskRoot()) {
          goToMain = true;
        } else {
          goToMain = false;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    toolbar = (Toolbar) findViewById(R.id.toolbar);

    // The same goToMain flag that back press checks is passed to the toolbar's finish setup.
    setupToolbarWithFinish(toolbar, ResourceUtils.getString(R.string.today_hot_name),goToMain);

    loadRootFragment(R.id.fl_container, new HomeHotFragment());

  }

  @Override
  public void onBackPressed() {
    // true means the activity leaves through finishToMain; false means it just closes.
    if (goToMain) {
      finishToMain();
    } else {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
