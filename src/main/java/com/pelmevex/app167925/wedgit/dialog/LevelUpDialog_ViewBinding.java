/*
 * Attaches the five LevelUpDialog view fields to views looked up by id under a given root view,
 * and detaches them again. The constructor uses Butter Knife's required lookup, so a missing id or
 * a view of the wrong class fails at bind time. unbind nulls every field and can run only once per
 * binding.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class LevelUpDialog_ViewBinding implements Unbinder {
  private LevelUpDialog target;

  public LevelUpDialog_ViewBinding(LevelUpDialog target, View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelNickname = Utils.findRequiredViewAsType(source, R.id.tv_levelNickname, "field 'tvLevelNickname'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
  }

  @Override
  public void unbind() {
    LevelUpDialog target = this.target;
    // The first unbind already set target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.tvLevelNickname = null;
    target.tvRank = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
