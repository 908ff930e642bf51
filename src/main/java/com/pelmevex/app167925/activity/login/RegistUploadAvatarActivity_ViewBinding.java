/*
 * Connects RegistUploadAvatarActivity's views and clicks for ButterKnife. The constructor looks up
 * each required view in source, casts it into the activity's field, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears those fields and
 * listeners in reverse and may run only once.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RegistUploadAvatarActivity_ViewBinding implements Unbinder {
  private RegistUploadAvatarActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewFinishRegist;

  private View viewChangeAvatar;

  private View viewStepOver;

  private View viewFinish;

  public RegistUploadAvatarActivity_ViewBinding(final RegistUploadAvatarActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_finish_regist, "field 'btn_finish_regist' and method 'onClick'");
    target.btn_finish_regist = Utils.castView(view, R.id.btn_finish_regist, "field 'btn_finish_regist'", Button.class);
    viewFinishRegist = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_avatar, "field 'rl_change_avatar' and method 'onClick'");
    target.rl_change_avatar = Utils.castView(view, R.id.rl_change_avatar, "field 'rl_change_avatar'", RelativeLayout.class);
    viewChangeAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_over, "field 'rl_step_over' and method 'onClick'");
    target.rl_step_over = Utils.castView(view, R.id.rl_step_over, "field 'rl_step_over'", RelativeLayout.class);
    viewStepOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // icon_avatar gets a field but no listener, while rl_finish below gets a listener but no
    // field.
    target.icon_avatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'icon_avatar'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegistUploadAvatarActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_finish_regist = null;
    target.rl_change_avatar = null;
    target.rl_step_over = null;
    target.icon_avatar = null;

    viewFinishRegist.setOnClickListener(null);
    viewFinishRegist = null;
    viewChangeAvatar.setOnClickListener(null);
    viewChangeAvatar = null;
    viewStepOver.setOnClickListener(null);
    viewStepOver = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
