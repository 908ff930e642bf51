/*
 * Connects EditPersonInfoActivity's fields to the views of its layout, using ButterKnife's
 * helpers. Clicks on twenty of those views go to the activity's single onClick. The constructor
 * looks up every view in source by id and throws at the first one that is missing or of the wrong
 * type. Clickable views are also kept in this object's own fields so unbind can detach their
 * listeners. unbind clears everything and may run only once; a second call throws.
 */
package com.pelmevex.app167925.activity.My;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

/**
 * Binding for EditPersonInfoActivity: binds its @BindView fields and routes its @OnClick views.
 */
public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private EditPersonInfoActivity target;

  /**
   * The twenty views that carry a click listener, kept only so unbind can remove those listeners.
   * Display-only views have no field here.
   */
  private View viewRlHead;
  private View viewRlGender;
  private View viewRlBirthday;
  private View viewRlDeclaration;
  private View viewRlStature;
  private View viewRlWeight;
  private View viewRlEducation;
  private View viewRlProfession;
  private View viewRlIncome;
  private View viewRlAddr;
  private View viewRlCar;
  private View viewRlFeeling;
  private View viewRlFinish;
  private View viewLlTags;
  private View viewFlSyncAvatar;
  private View viewTvLabel;
  private View viewLlSave;
  private View viewTvCheckText;
  private View viewRlHope;
  private View viewTvAudio;

  /**
   * Must run once the activity's layout is in place, since source is searched for every id and
   * each lookup fails if its view is absent.
   */
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. It holds the raw view between the lookup and the cast, so
    // the same view can then get a listener.
    View view;
    // Looks up and casts in one step. The quoted text only names the field in the exception raised
    // when the id is missing or the type is wrong.
    target.ll_set_header = Utils.findRequiredViewAsType(source, R.id.ll_set_header, "field 'll_set_header'", android.widget.LinearLayout.class);
    target.tv_fengmian = Utils.findRequiredViewAsType(source, R.id.tv_fengmian, "field 'tv_fengmian'", android.widget.TextView.class);
    // The layout's view must be a Fresco SimpleDraweeView, or the type check throws.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", android.widget.FrameLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", android.support.v7.widget.RecyclerView.class);
    // Clickable views are found untyped first and then cast, because the same reference also gets
    // the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onClick'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", android.widget.LinearLayout.class);
    // Without this saved reference, unbind could not reach the view to remove its listener.
    viewLlSave = view;
    // ButterKnife's debouncing listener ignores a new click on any debounced view until the main
    // thread has re-enabled clicks. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onClick with itself, so the activity tells them
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    // These two display fields sit between clickable views in binding order. The order only
    // decides which absent view is reported first.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", android.widget.TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", android.widget.TextView.class);
    // If an exception is thrown partway, fields bound before it stay set, and views after it get
    // neither a field nor a listener.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'onClick'");
    target.rl_head = Utils.castView(view, R.id.rl_head, "field 'rl_head'", android.widget.RelativeLayout.class);
    viewRlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as rl_head: find, cast, save for unbind, then attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onClick'");
    target.rl_gender = Utils.castView(view, R.id.rl_gender, "field 'rl_gender'", android.widget.RelativeLayout.class);
    viewRlGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are display targets only; nothing in this class reacts to
    // them.
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hope, "field 'rl_hope' and method 'onClick'");
    target.rl_hope = Utils.castView(view, R.id.rl_hope, "field 'rl_hope'", android.widget.RelativeLayout.class);
    viewRlHope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hope = Utils.findRequiredViewAsType(source, R.id.tv_hope, "field 'tv_hope'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
    target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", android.widget.RelativeLayout.class);
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_heart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'iv_heart'", android.widget.ImageView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", android.widget.TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", android.widget.TextView.class);
    target.iv_video_status = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'iv_video_status'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_declaration, "field 'rl_declaration' and method 'onClick'");
    target.rl_declaration = Utils.castView(view, R.id.rl_declaration, "field 'rl_declaration'", android.widget.RelativeLayout.class);
    viewRlDeclaration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_dec_status = Utils.findRequiredViewAsType(source, R.id.iv_dec_status, "field 'iv_dec_status'", android.widget.ImageView.class);
    target.tv_description_content = Utils.findRequiredViewAsType(source, R.id.tv_description_content, "field 'tv_description_content'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_stature, "field 'rl_stature' and method 'onClick'");
    // Most row sections bind as a pair, a clickable RelativeLayout followed by a TextView, such as
    // rl_stature then tv_stature.
    target.rl_stature = Utils.castView(view, R.id.rl_stature, "field 'rl_stature'", android.widget.RelativeLayout.class);
    viewRlStature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_stature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'tv_stature'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onClick'");
    target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", android.widget.RelativeLayout.class);
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_education, "field 'rl_education' and method 'onClick'");
    target.rl_education = Utils.castView(view, R.id.rl_education, "field 'rl_education'", android.widget.RelativeLayout.class);
    viewRlEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rl_profession' and method 'onClick'");
    target.rl_profession = Utils.castView(view, R.id.rl_profession, "field 'rl_profession'", android.widget.RelativeLayout.class);
    viewRlProfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'rl_income' and method 'onClick'");
    target.rl_income = Utils.castView(view, R.id.rl_income, "field 'rl_income'", android.widget.RelativeLayout.class);
    viewRlIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_addr, "field 'rl_addr' and method 'onClick'");
    target.rl_addr = Utils.castView(view, R.id.rl_addr, "field 'rl_addr'", android.widget.RelativeLayout.class);
    viewRlAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'onClick'");
    target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", android.widget.RelativeLayout.class);
    viewRlCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feeling, "field 'rl_feeling' and method 'onClick'");
    target.rl_feeling = Utils.castView(view, R.id.rl_feeling, "field 'rl_feeling'", android.widget.RelativeLayout.class);
    viewRlFeeling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_feeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'tv_feeling'", android.widget.TextView.class);
    // fl_sync_avatar takes clicks as a FrameLayout, while the two sync images bound after it are
    // display-only.
    view = Utils.findRequiredView(source, R.id.fl_sync_avatar, "field 'fl_sync_avatar' and method 'onClick'");
    target.fl_sync_avatar = Utils.castView(view, R.id.fl_sync_avatar, "field 'fl_sync_avatar'", android.widget.FrameLayout.class);
    viewFlSyncAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both sync images are bound as fields; which one is visible is left to the activity.
    target.iv_sync_select = Utils.findRequiredViewAsType(source, R.id.iv_sync_select, "field 'iv_sync_select'", android.widget.ImageView.class);
    target.iv_sync_unselect = Utils.findRequiredViewAsType(source, R.id.iv_sync_unselect, "field 'iv_sync_unselect'", android.widget.ImageView.class);
    target.rl_photo_tips = Utils.findRequiredViewAsType(source, R.id.rl_photo_tips, "field 'rl_photo_tips'", android.widget.RelativeLayout.class);
    // rl_finish is routed to onClick like the rest, so closing the screen is up to the activity.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", android.widget.RelativeLayout.class);
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tags, "field 'll_tags' and method 'onClick'");
    target.ll_tags = Utils.castView(view, R.id.ll_tags, "field 'll_tags'", android.widget.LinearLayout.class);
    viewLlTags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Must match the custom LabelLayout class in the layout, checked just like the platform types.
    target.lab_tags = Utils.findRequiredViewAsType(source, R.id.lab_tags, "field 'lab_tags'", com.pelmevex.app167925.wedgit.labelLayout.LabelLayout.class);
    target.tv_value_profile_percent = Utils.findRequiredViewAsType(source, R.id.tv_value_profile_percent, "field 'tv_value_profile_percent'", android.widget.TextView.class);
    // Bound as a plain View, so nothing is checked beyond the view existing.
    target.view_percent = Utils.findRequiredView(source, R.id.view_percent, "field 'view_percent'");
    // tv_check_text, tv_label and tv_audio are TextViews that take clicks. The cast checks for
    // TextView, so a subclass in the layout also passes.
    view = Utils.findRequiredView(source, R.id.tv_check_text, "field 'tv_check_text' and method 'onClick'");
    target.tv_check_text = Utils.castView(view, R.id.tv_check_text, "field 'tv_check_text'", android.widget.TextView.class);
    viewTvCheckText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_commit and tv_commit1 are two distinct ids, and each must exist in the layout.
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", android.widget.TextView.class);
    target.tv_commit1 = Utils.findRequiredViewAsType(source, R.id.tv_commit1, "field 'tv_commit1'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tv_label' and method 'onClick'");
    target.tv_label = Utils.castView(view, R.id.tv_label, "field 'tv_label'", android.widget.TextView.class);
    viewTvLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", android.widget.TextView.class);
    target.tv_no_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_no_renzheng, "field 'tv_no_renzheng'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'onClick'");
    target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", android.widget.TextView.class);
    viewTvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every reference this binding created, so neither the activity nor this object keeps
   * the layout's views after the screen is torn down.
   */
  @Override
  public void unbind() {
    // Read into a local first, so this.target can be cleared before the fields are nulled and a
    // second call sees null.
    EditPersonInfoActivity target = this.target;
    // Guards against a repeat: after the first unbind, target is null, and calling again throws
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled here, in binding order. A field added to the
    // constructor must be added here too.
    target.ll_set_header = null;
    target.tv_fengmian = null;
    target.img_head = null;
    target.fl_layout = null;
    target.rv_content = null;
    target.ll_save = null;
    target.tv_name = null;
    target.tv_signature = null;
    target.rl_head = null;
    target.rl_gender = null;
    target.tv_gender = null;
    target.rl_hope = null;
    target.tv_hope = null;
    target.rl_birthday = null;
    target.iv_heart = null;
    target.tv_birthday = null;
    target.tv_constellation = null;
    target.iv_video_status = null;
    target.rl_declaration = null;
    target.iv_dec_status = null;
    target.tv_description_content = null;
    target.rl_stature = null;
    target.tv_stature = null;
    target.rl_weight = null;
    target.tv_weight = null;
    target.rl_education = null;
    target.tv_education = null;
    target.rl_profession = null;
    target.tv_profession = null;
    target.rl_income = null;
    target.tv_income = null;
    target.rl_addr = null;
    target.tv_addr = null;
    target.rl_car = null;
    target.tv_car = null;
    target.rl_feeling = null;
    target.tv_feeling = null;
    target.fl_sync_avatar = null;
    target.iv_sync_select = null;
    target.iv_sync_unselect = null;
    target.rl_photo_tips = null;
    target.rl_finish = null;
    target.ll_tags = null;
    target.lab_tags = null;
    target.tv_value_profile_percent = null;
    target.view_percent = null;
    target.tv_check_text = null;
    target.tv_commit = null;
    target.tv_commit1 = null;
    target.tv_label = null;
    target.tv_renzheng = null;
    target.tv_no_renzheng = null;
    // The last of the fields; once it is nulled, the activity holds none of the layout's views
    // through bound fields.
    target.tv_audio = null;

    // Each listener captures the activity, so it is removed before its view reference is dropped.
    // Otherwise the view would keep the activity reachable through its listener.
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
    viewRlGender.setOnClickListener(null);
    viewRlGender = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
    viewRlDeclaration.setOnClickListener(null);
    viewRlDeclaration = null;
    viewRlStature.setOnClickListener(null);
    viewRlStature = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlEducation.setOnClickListener(null);
    viewRlEducation = null;
    viewRlProfession.setOnClickListener(null);
    viewRlProfession = null;
    viewRlIncome.setOnClickListener(null);
    viewRlIncome = null;
    viewRlAddr.setOnClickListener(null);
    viewRlAddr = null;
    viewRlCar.setOnClickListener(null);
    viewRlCar = null;
    viewRlFeeling.setOnClickListener(null);
    viewRlFeeling = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewLlTags.setOnClickListener(null);
    viewLlTags = null;
    viewFlSyncAvatar.setOnClickListener(null);
    viewFlSyncAvatar = null;
    // Listeners are cleared in a different order from binding. The order does not matter, but each
    // of the twenty saved views must be covered or its listener stays attached.
    viewTvLabel.setOnClickListener(null);
    viewTvLabel = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewTvCheckText.setOnClickListener(null);
    viewTvCheckText = null;
    viewRlHope.setOnClickListener(null);
    viewRlHope = null;
    viewTvAudio.setOnClickListener(null);
    // Once this last reference is cleared, the binding itself holds no views at all.
    viewTvAudio = null;
  }
}
