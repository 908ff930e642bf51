/*
 * Connects SettingActivity's view fields to views found by id under a given root, and later clears
 * them. The constructor fills each field through Utils.findRequiredViewAsType. Each lookup is by
 * id in source and checks the view against the class given, which is RelativeLayout for most rows
 * and Toolbar or TextView for the others. unbind sets the same fields back to null and drops the
 * target. Call unbind at most once after construction.
 */
package com.pelmevex.app167925.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binds the views that SettingActivity names with @BindView. It throws if any view is missing.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null in unbind, which is how a second unbind
   * is detected.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The string argument describes the field and is used in the exception message if the lookup
    // fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.setting_app_info = Utils.findRequiredViewAsType(source, R.id.setting_app_info, "field 'setting_app_info'", RelativeLayout.class);
    target.setting_font = Utils.findRequiredViewAsType(source, R.id.setting_font, "field 'setting_font'", RelativeLayout.class);
    target.setting_update = Utils.findRequiredViewAsType(source, R.id.setting_update, "field 'setting_update'", RelativeLayout.class);
    target.setting_message = Utils.findRequiredViewAsType(source, R.id.setting_message, "field 'setting_message'", RelativeLayout.class);
    target.setting_read_history = Utils.findRequiredViewAsType(source, R.id.setting_read_history, "field 'setting_read_history'", RelativeLayout.class);
    target.setting_feed_back = Utils.findRequiredViewAsType(source, R.id.setting_feed_back, "field 'setting_feed_back'", RelativeLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.setting_clear_cache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'setting_clear_cache'", RelativeLayout.class);
    // One of the two TextView bindings in this class; its class argument makes the lookup check
    // for a TextView instead of a row layout.
    target.setting_cache_num = Utils.findRequiredViewAsType(source, R.id.setting_cache_num, "field 'setting_cache_num'", TextView.class);
    target.setting_clear_chat = Utils.findRequiredViewAsType(source, R.id.setting_clear_chat, "field 'setting_clear_chat'", RelativeLayout.class);
    target.rl_setting_video = Utils.findRequiredViewAsType(source, R.id.rl_setting_video, "field 'rl_setting_video'", RelativeLayout.class);
    target.rl_setting_private = Utils.findRequiredViewAsType(source, R.id.rl_setting_private, "field 'rl_setting_private'", RelativeLayout.class);
    target.rl_setting_account = Utils.findRequiredViewAsType(source, R.id.rl_setting_account, "field 'rl_setting_account'", RelativeLayout.class);
    // Field rl_manager_account is bound from id rl_manage_account. The names differ, so renaming
    // either one means changing this line too.
    target.rl_manager_account = Utils.findRequiredViewAsType(source, R.id.rl_manage_account, "field 'rl_manager_account'", RelativeLayout.class);
    target.rl_setting_reward = Utils.findRequiredViewAsType(source, R.id.rl_setting_reward, "field 'rl_setting_reward'", RelativeLayout.class);
    target.setting_notification = Utils.findRequiredViewAsType(source, R.id.setting_notification, "field 'setting_notification'", RelativeLayout.class);
    target.rl_setting_login_or_logout = Utils.findRequiredViewAsType(source, R.id.rl_setting_login_or_logout, "field 'rl_setting_login_or_logout'", RelativeLayout.class);
    target.tv_setting_login_or_logout = Utils.findRequiredViewAsType(source, R.id.tv_setting_login_or_logout, "field 'tv_setting_login_or_logout'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points at
    // the activity.
    this.target = null;

    // The fields cleared here mirror those set in the constructor; adding a binding means adding
    // it in both places.
    target.toolbar = null;
    target.setting_app_info = null;
    target.setting_font = null;
    target.setting_update = null;
    target.setting_message = null;
    target.setting_read_history = null;
    target.setting_feed_back = null;
    target.rl_finish = null;
    target.setting_clear_cache = null;
    target.setting_cache_num = null;
    target.setting_clear_chat = null;
    target.rl_setting_video = null;
    target.rl_setting_private = null;
    target.rl_setting_account = null;
    target.rl_manager_account = null;
    target.rl_setting_reward = null;
    target.setting_notification = null;
    target.rl_setting_login_or_logout = null;
    target.tv_setting_login_or_logout = null;
  }
}
