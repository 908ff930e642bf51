/*
 * Looks up every view that LoginSmsActivity uses in the inflated layout and stores it in the
 * activity's fields, then clears those fields again on unbind. The constructor does all lookups at
 * once, so it must run after the layout is set. unbind() may be called only once per binding.
 * Calling it a second time throws.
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

/**
 * Holds the activity between construction and unbind(). A null target marks the binding as already
 * cleared.
 */
public class LoginSmsActivity_ViewBinding implements Unbinder {
  private LoginSmsActivity target;

  /**
   * Each lookup in source is required. The quoted "field '...'" text names the field in the error
   * ButterKnife raises when the id is missing or the view is not of the requested class. Field
   * names do not always follow the ids. For example, rl_thirdlogin_tip is read from rl_con and
   * warningView from warningview.
   */
  public LoginSmsActivity_ViewBinding(LoginSmsActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'",
        RelativeLayout.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    target.tv_get_message = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tv_get_message'",
        TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'",
        VariableStateButton.class);
    target.btnQq = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'btnWeibo'", ImageView.class);
    target.btnWeixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btnWeixin'", ImageView.class);
    // view_left, view_right and the divider fields are plain View lookups with no cast, because no
    // type more specific than View is needed.
    target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
    target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
    target.rl_thirdlogin_tip = Utils.findRequiredViewAsType(source, R.id.rl_con, "field 'rl_thirdlogin_tip'",
        RelativeLayout.class);
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
    target.et_check_sms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'et_check_sms'", EditText.class);
    target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'",
        RelativeLayout.class);
    target.tv_country =
        Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_country_name =
        Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tv_country_name'", TextView.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'",
        RelativeLayout.class);
    target.imv_check =
        Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
    target.tv_password_login =
        Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
    target.country_divider = Utils.findRequiredView(source, R.id.country_divider, "field 'country_divider'");
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.phoneDivider = Utils.findRequiredView(source, R.id.phone_divider, "field 'phoneDivider'");
    target.picCodeDivider = Utils.findRequiredView(source, R.id.pic_code_divider, "field 'picCodeDivider'");
    target.smsCodeDivider = Utils.findRequiredView(source, R.id.sms_code_divider, "field 'smsCodeDivider'");
    target.warningView =
        Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first, so the fields can still be nulled after this.target
    // is cleared.
    LoginSmsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // this.target is cleared before the fields, so a second unbind() hits the check above and
    // throws instead of running twice.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds
    // references to views of the torn-down layout.
    target.et_phone = null;
    target.rl_finish = null;
    target.tv_regist = null;
    target.tv_forget = null;
    target.tv_get_message = null;
    target.btn_login = null;
    target.btnQq = null;
    target.btnWeibo = null;
    target.btnWeixin = null;
    target.view_left = null;
    target.view_right = null;
    target.rl_thirdlogin_tip = null;
    target.ll_third = null;
    target.et_check_sms = null;
    target.rl_country = null;
    target.tv_country = null;
    target.tv_country_name = null;
    target.rl_check = null;
    target.imv_check = null;
    target.et_check = null;
    target.tv_password_login = null;
    target.country_divider = null;
    target.tv_phone = null;
    target.phoneDivider = null;
    target.picCodeDivider = null;
    target.smsCodeDivider = null;
    target.warningView = null;
  }
}
