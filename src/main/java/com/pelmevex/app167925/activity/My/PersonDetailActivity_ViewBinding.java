/*
 * Wires PersonDetailActivity to its inflated layout. The constructor looks up each required view
 * under source and stores the typed ones in the activity's fields. It gives ten clickable views a
 * debouncing listener that forwards to the activity's single onClick(View), and keeps those ten
 * views in its own fields so unbind can detach them. unbind nulls the activity's fields and
 * removes the listeners. It may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binding for PersonDetailActivity: binds its @BindView fields and routes its @OnClick views.
 */
public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private PersonDetailActivity target;

  /**
   * These ten references exist only so unbind can remove each listener. rl_finish, avatar_view,
   * nickname_view and gender_view have no activity field, so for them this is the only handle.
   */
  private View viewRlFinish;
  private View viewBtnNext;
  private View viewAvatarView;
  private View viewNicknameView;
  private View viewGenderView;
  private View viewBirthdayView;
  private View viewSignatureView;
  private View viewPhoneView;
  private View viewRlUsername;
  private View viewRlAddress;

  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    // castView checks the found view against Button and throws, quoting the description, if it is
    // of another type.
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", android.widget.Button.class);
    viewBtnNext = view;
    // A DebouncingOnClickListener ignores further clicks until a reset it posts has run, so a
    // rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the activity must tell the views apart
        // by their id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one call; views bound this way get no
    // listener, so this class keeps no reference to them.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tvRename, "field 'tvRename'", android.widget.TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", android.widget.TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", android.widget.TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", android.widget.TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", android.widget.TextView.class);
    // Same pattern as btn_next: one lookup feeds both the activity field and the click route.
    view = Utils.findRequiredView(source, R.id.signature_view, "field 'signature_view' and method 'onClick'");
    target.signature_view = Utils.castView(view, R.id.signature_view, "field 'signature_view'", android.widget.RelativeLayout.class);
    viewSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", android.widget.TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", android.widget.TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_view, "field 'birthday_view' and method 'onClick'");
    target.birthday_view = Utils.castView(view, R.id.birthday_view, "field 'birthday_view'", android.widget.RelativeLayout.class);
    viewBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_view, "field 'phone_view' and method 'onClick'");
    target.phone_view = Utils.castView(view, R.id.phone_view, "field 'phone_view'", android.widget.RelativeLayout.class);
    viewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
    target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", android.widget.RelativeLayout.class);
    viewRlUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvUserNameForward = Utils.findRequiredViewAsType(source, R.id.imvUserNameForward, "field 'imvUserNameForward'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", android.widget.RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only route clicks, so they are found but never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
    viewAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_view, "method 'onClick'");
    viewNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_view, "method 'onClick'");
    viewGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled
    // through it.
    PersonDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor must be cleared here too, so the activity stops holding
    // the views after unbind.
    target.btn_next = null;
    target.img_head = null;
    target.tvRename = null;
    target.tv_phone = null;
    target.tv_signature = null;
    target.tv_nickname = null;
    target.tv_username = null;
    target.signature_view = null;
    target.tv_level = null;
    target.tv_birthday = null;
    target.tv_gender = null;
    target.birthday_view = null;
    target.phone_view = null;
    target.tv_percent = null;
    target.rlUsername = null;
    target.imvUserNameForward = null;
    target.rlAddress = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer reach the activity through them.
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewAvatarView.setOnClickListener(null);
    viewAvatarView = null;
    viewNicknameView.setOnClickListener(null);
    viewNicknameView = null;
    viewGenderView.setOnClickListener(null);
    viewGenderView = null;
    viewBirthdayView.setOnClickListener(null);
    viewBirthdayView = null;
    viewSignatureView.setOnClickListener(null);
    viewSignatureView = null;
    viewPhoneView.setOnClickListener(null);
    viewPhoneView = null;
    viewRlUsername.setOnClickListener(null);
    viewRlUsername = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
  }
}
