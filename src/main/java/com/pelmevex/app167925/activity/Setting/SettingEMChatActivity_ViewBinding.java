/*
 * Fills the EMChat settings activity's four bound view fields from a given root view and later
 * clears them. The constructor looks up each field by its layout id through ButterKnife's
 * Utils.findRequiredViewAsType. That call throws if the view is missing or of another type, and
 * its message names the quoted field description. unbind works once. It drops the target reference
 * first, so a second call throws IllegalStateException, and then it nulls each field.
 */
package com.pelmevex.app167925.activity.Setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.ToggleButton;

public class SettingEMChatActivity_ViewBinding implements Unbinder {
  private SettingEMChatActivity target;

  public SettingEMChatActivity_ViewBinding(SettingEMChatActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.setting_easemob_msg_speaker_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'", ToggleButton.class);
    // The field name and the layout id differ here: recyclerView is bound to recyclerView_emchat.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_emchat, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingEMChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.toolbar = null;
    target.setting_easemob_msg_speaker_togglebutton = null;
    target.recyclerView = null;
  }
}
