/*
 * Works out which post to open, either from a VIEW deep link or from intent extras. It waits for
 * the base settings to load, then starts one of two post screens based on a settings flag, passing
 * the values on in a bundle. Then it finishes. If the topic id is empty, it backs out at once. The
 * settings listener is cleared both on success and in onDestroy.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;

public class PostActivity extends BaseActivity implements BaseSettingManager.BaseSettingListener {
  private boolean goToMain = false;
  private boolean toComment = false;
  private String topicId = null;
  /**
   * Defaults stay in effect for any value the launch does not supply; a deep link supplies only
   * tid and replyid.
   */
  private String replyId = "0";
  private int targetPage = 1;
  private int point = 0;

  @Override
  protected void initLayout() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_post);

    if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

      Uri uri = getIntent().getData();
      if (uri != null) {
        try {
          // goToMain is true only when this activity is the root of its task, meaning nothing to
          // go back to sits below it.
          if (this.isTaskRoot()) {
            goToMain = true;
          } else {
            goToMain = false;
          }

          // A missing tid becomes an empty string; a missing replyid becomes the text "null".
          topicId = uri.getQueryParameter("tid") == null ? "" : uri.getQueryParameter("tid");
          // A missing replyid becomes the text "null", because a null is joined to "".
          replyId = "" + uri.getQueryParameter("replyid");
        } catch (Exception e) {
          e.printStackTrace();
          // A failure while reading the link leaves the topic id empty, so the activity backs out
          // below.
          topicId = "";
        }

      }
    } else {
      try {
        topicId = "" + getIntent().getExtras().getString("tid", "");
        replyId = "" + getIntent().getExtras().getString("reply_id", "0");
        targetPage = getIntent().getExtras().getInt("target_page", 1);
        point = getIntent().getExtras().getInt("point", 0);
        toComment = getIntent().getExtras().getBoolean("toComment", false);
        LogUtil.d("reply_id","reply_id==>"+replyId);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    //等待基础设置加载完成后再打开帖子页面
    if (!StringUtils.isEmpty(topicId)) {
      // openPost runs only from onBaseSettingSucceed with a true result, not straight from here.
      BaseSettingManager.getInstance().setListener(this);
    } else {
      onBackPressed();
    }
  }

  private void openPost() {
    Bundle bundle = new Bundle();
    bundle.putString("tid", topicId);
    bundle.putString("reply_id", replyId);
    bundle.putBoolean("isGoToMain", goToMain);
    bundle.putInt("target_page", targetPage);
    bundle.putBoolean("toComment",toComment);
    bundle.putInt("point", point);
    Intent intent;
    // A flag value of 1 opens X5PostActivity; any other value opens SystemPostActivity.
    if (BaseSettingManager.getInstance().getUseX5Core() == 1) {
      intent = new Intent(context, X5PostActivity.class);
    } else {
      intent = new Intent(context, SystemPostActivity.class);
    }
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    finish();
  }

  @Override
  public void onBaseSettingSucceed(boolean isSuccess) {
    // A false result leaves the listener set and this activity open.
    if (isSuccess) {
      BaseSettingManager.getInstance().setListener(null);
      openPost();
    }
  }

  @Override
  protected void onDestroy() {
    // Drops this activity as the settings listener before it is destroyed.
    BaseSettingManager.getInstance().setListener(null);
    super.onDestroy();
  }

}
