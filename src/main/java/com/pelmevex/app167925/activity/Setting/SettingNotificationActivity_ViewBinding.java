/*
 * Fills the notification settings activity's four bound view fields from a root view and clears
 * them on unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view has the wrong type, and names the quoted field in its
 * message. Note the pairings: btn_umeng_sock comes from setting_umeng_push_sock_togglebutton and
 * btn_umeng_sound from setting_umeng_sound_togglebutton. unbind can run only once, since it nulls
 * target before the fields.
 */
package com.pelmevex.app167925.activity.Setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.ToggleButton;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
  private SettingNotificationActivity target;

  public SettingNotificationActivity_ViewBinding(SettingNotificationActivity target,
      View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.btn_umeng_sock = Utils.findRequiredViewAsType(source, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'", ToggleButton.class);
    target.btn_umeng_sound = Utils.findRequiredViewAsType(source, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    SettingNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;
    target.btn_umeng_sock = null;
    target.btn_umeng_sound = null;
  }
}
