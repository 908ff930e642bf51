/*
 * Connects RegistIdentifyPhoneActivity to its layout in the ButterKnife style: the constructor
 * finds each required view by id in source, casts it to the field's type and assigns it to the
 * activity. Three views also get a debounced click listener that calls target.onClick, and those
 * views are kept so unbind can later detach them. unbind nulls every bound field and listener;
 * calling it a second time throws.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;

public class RegistIdentifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Not null between construction and unbind; unbind uses null as the "already cleared" marker.
   */
  private RegistIdentifyPhoneActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSelectCountry;

  private View viewNext;

  private View viewFinish;

  public RegistIdentifyPhoneActivity_ViewBinding(final RegistIdentifyPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(
        source, R.id.et_national_phone, "field 'mPhoneEditText'", EditText.class);
    target.mWarningView = Utils.findRequiredViewAsType(
        source, R.id.warningview, "field 'mWarningView'", WarningView.class);
    target.rl_check = Utils.findRequiredViewAsType(
        source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.imv_check = Utils.findRequiredViewAsType(
        source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    target.et_check = Utils.findRequiredViewAsType(
        source, R.id.et_check, "field 'et_check'", EditText.class);
    // Throws with the given description if the id is missing from the layout, so a renamed id
    // fails when the binding is built, not later.
    view = Utils.findRequiredView(source, R.id.rl_select_country, "field 'rl_select_country' and method 'onClick'");
    target.rl_select_country = Utils.castView(
        view, R.id.rl_select_country, "field 'rl_select_country'", RelativeLayout.class);
    viewSelectCountry = view;
    // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so fast
    // double taps on these views do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_country = Utils.findRequiredViewAsType(
        source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_country_code = Utils.findRequiredViewAsType(
        source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(
        view, R.id.next, "field 'next'", VariableStateButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v_national_divider = Utils.findRequiredView(
        source, R.id.v_national_divider, "field 'v_national_divider'");
    target.v_check_divider = Utils.findRequiredView(
        source, R.id.v_check_divider, "field 'v_check_divider'");
    target.rl_cn_phone = Utils.findRequiredViewAsType(
        source, R.id.rl_cn_phone, "field 'rl_cn_phone'", RelativeLayout.class);
    target.rl_national_phone = Utils.findRequiredViewAsType(
        source, R.id.rl_national_phone, "field 'rl_national_phone'", RelativeLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(
        source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.tv_service = Utils.findRequiredViewAsType(
        source, R.id.tv_service, "field 'tv_service'", TextView.class);
    // rl_finish has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    RegistIdentifyPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mWarningView = null;
    target.rl_check = null;
    target.imv_check = null;
    target.et_check = null;
    target.rl_select_country = null;
    target.tv_country = null;
    target.tv_country_code = null;
    target.next = null;
    target.v_national_divider = null;
    target.v_check_divider = null;
    target.rl_cn_phone = null;
    target.rl_national_phone = null;
    target.tv_phone = null;
    target.tv_service = null;

    // Detaches the listeners so the views no longer hold references to the activity through them.
    viewSelectCountry.setOnClickListener(null);
    viewSelectCountry = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
