/*
 * Connects the activity's view fields to their layout views and later releases them. The
 * constructor looks up each id in the source view and assigns the view to the matching field of
 * the target; unbind sets the same fields to null. Each lookup passes a field description that is
 * used in the error if the view is missing. AsType lookups also cast the view to the given class.
 * unbind can succeed only once: a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;

public class FindPasswordByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the bindings as cleared.
   */
  private FindPasswordByPhoneActivity target;

  public FindPasswordByPhoneActivity_ViewBinding(FindPasswordByPhoneActivity target, View source) {
    this.target = target;

    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    // The divider fields are plain View, so no cast class is passed.
    target.dividerCountry = Utils.findRequiredView(source, R.id.divider_country, "field 'dividerCountry'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", TextView.class);
    target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.etCheckSms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etCheckSms'", EditText.class);
    target.tvGetMessage = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", VariableStateButton.class);
    target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
    target.dividerPicCode = Utils.findRequiredView(source, R.id.divider_pic_code, "field 'dividerPicCode'");
    target.dividerSmsCode = Utils.findRequiredView(source, R.id.divider_sms_code, "field 'dividerSmsCode'");
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and this.target is cleared before the fields are, so any later
    // unbind call fails at once.
    FindPasswordByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.rlFinish = null;
    target.tvCountry = null;
    target.tvCountryName = null;
    target.rlCountry = null;
    target.dividerCountry = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.linearName = null;
    target.iconCheck = null;
    target.etCheck = null;
    target.imvCheck = null;
    target.rlCheck = null;
    target.tvSmsCode = null;
    target.etCheckSms = null;
    target.tvGetMessage = null;
    target.btnNextStep = null;
    target.dividerPhone = null;
    target.dividerPicCode = null;
    target.dividerSmsCode = null;
    target.warningView = null;
  }
}
