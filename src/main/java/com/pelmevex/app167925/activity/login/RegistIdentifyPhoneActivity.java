/*
 * Collects a phone number, plus an image code when the server asks for one, checks it, and
 * requests a registration verification code; when the request succeeds it opens
 * RegistFillCodeActivity with the formatted number. initData sets up the screen in this order:
 * bind views, register on the event bus, build the layout in initView, attach the watchers in
 * setListeners, then ask the server whether an image code is required. The watchers and
 * imageCodeFlag together decide whether the next button is clickable. A country chosen on another
 * screen arrives through onEvent(CountryDetailEntity), and RefreshImageCodeEvent reloads the image
 * code. Pressing next runs submitPhone and then sendVerifyRequest.
 */
package com.pelmevex.app167925.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.event.RefreshImageCodeEvent;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.entity.login.CountryDetailEntity;
import com.pelmevex.app167925.entity.login.VerifyCodeEntiry;
import com.pelmevex.app167925.util.MobileUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ActivityStack;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;
import com.pelmevex.app167925.wedgit.MessageDialog;
import com.squareup.okhttp.Request;

public class RegistIdentifyPhoneActivity extends BaseActivity {
  public static final String KEY_ID = "id";
  public static final String KEY_NAME = "name";
  public static final String KEY_TYPE = "type";
  public static final String KEY_UNIONID = "unionid";

  /**
   * Default dialing prefix, without "+", that countryCode starts from; it stays in effect for
   * length checks unless the base setting or a country event replaces it.
   */
  public static final String CN_CODE = "86";
  @BindView(R.id.et_national_phone) EditText mPhoneEditText;
  @BindView(R.id.warningview) WarningView mWarningView;
  @BindView(R.id.rl_check) RelativeLayout rl_check;
  @BindView(R.id.imv_check) ImageView imv_check;
  @BindView(R.id.et_check) EditText et_check;
  @BindView(R.id.rl_select_country) RelativeLayout rl_select_country;
  @BindView(R.id.tv_country) TextView tv_country;
  @BindView(R.id.tv_country_code) TextView tv_country_code;
  @BindView(R.id.next) VariableStateButton next;
  @BindView(R.id.v_national_divider) View v_national_divider;
  @BindView(R.id.v_check_divider) View v_check_divider;
  @BindView(R.id.rl_cn_phone) RelativeLayout rl_cn_phone;
  @BindView(R.id.rl_national_phone) RelativeLayout rl_national_phone;
  @BindView(R.id.tv_phone) EditText tv_phone;
  @BindView(R.id.tv_service) TextView tv_service;
  private String phoneNumber;
  /**
   * Set to 1 when the image code is required; it stays 0 until handleVerifyCode runs, so until
   * then the watchers treat the code as optional.
   */
  private int imageCodeFlag = 0;
  /**
   * When this is 1, the international layout (mPhoneEditText plus the country picker) is used; any
   * other value uses tv_phone, and submitPhone reads the number from the matching field.
   */
  private int nationalFlag;
  /**
   * Prefix with "+" removed, as passed to MobileUtils.isPhoneLengthValid; for example "+852"
   * becomes "852".
   */
  private String countryCode = CN_CODE;
  private AccountApi<VerifyCodeEntiry> verifyCodeRequest;
  private AccountApi<SimpleReplyEntity> registRequest;
  private MessageDialog confirmDialog;

  /**
   * Order matters. Views must be bound before initView touches them, and
   * initView creates verifyCodeRequest, which loadImageCodeFlag uses.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_regist);
    setSlidrCanBack();
    ButterKnife.bind(this);
    ActivityStack.getInstance().push(this);
    if (!MyApplication.getBus().isRegistered(this)) {
      MyApplication.getBus().register(this);
    }
    initView();
    setListeners();
    loadImageCodeFlag();
  }

  private void initView() {
    //设置初始点击不可用
    next.setClickable(false);
    verifyCodeRequest = new AccountApi<>();
    registRequest = new AccountApi<>();
    confirmDialog = new MessageDialog(context);
    tv_service.setText(getResources().getString(R.string.term_of_service));
    // If no base setting is stored, neither branch runs: visibilities stay as the layout file sets
    // them, no length filter is added, and nationalFlag stays 0, so submitPhone reads tv_phone.
    BaseSettingDataEntity baseSetting = BaseSettingManager.getInstance().loadBaseSetting();
    if (baseSetting != null) {
      nationalFlag = baseSetting.getOpen_national();
      if (nationalFlag == 1) {
        rl_cn_phone.setVisibility(View.GONE);
        rl_select_country.setVisibility(View.VISIBLE);
        rl_national_phone.setVisibility(View.VISIBLE);
        tv_country.setText(baseSetting.getDefault_national_country());
        tv_country_code.setText(baseSetting.getDefault_national_prefix());
        if (!StringUtils.isEmpty(baseSetting.getDefault_national_prefix())) {
          // An empty default prefix leaves countryCode at "86".
          countryCode = baseSetting.getDefault_national_prefix().replace("+", "");
        }
        // Both phone fields get the same filter array, capped at the maximum length MobileUtils
        // gives for the default prefix.
        InputFilter[] filters = {
            new InputFilter.LengthFilter(
                MobileUtils.getPhoneMaxLength(baseSetting.getDefault_national_prefix()))
        };
        tv_phone.setFilters(filters);
        mPhoneEditText.setFilters(filters);
      } else {
        rl_cn_phone.setVisibility(View.VISIBLE);
        rl_select_country.setVisibility(View.GONE);
        rl_national_phone.setVisibility(View.GONE);
        // In the domestic layout countryCode stays "86", so the 11-digit cap and the length check
        // in submitPhone apply to the same prefix.
        InputFilter[] filters = {
            new InputFilter.LengthFilter(11)  // 自定义最大长度
        };
        tv_phone.setFilters(filters);
        mPhoneEditText.setFilters(filters);
      }
    }
  }

  private void setListeners() {
    mPhoneEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int after, int count) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Next becomes clickable only when the phone is not blank and either no image code is
        // needed or et_check has text; for example, with flag 1, phone "138" and an empty code
        // field, it stays disabled.
        if (editable.toString().trim().length() > 0) {
          if (imageCodeFlag == 1) {//如果验证码功能开启
            if (et_check.getText().toString().length() > 0) {
              next.setClickable(true);
            } else {
              next.setClickable(false);
            }
          } else {
            next.setClickable(true);
          }
        } else {
          next.setClickable(false);
        }
      }
    });

    et_check.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Next is enabled when the code has text and either phone field has text, or whenever no
        // image code is needed; submitPhone repeats its own checks, so an empty number is still
        // rejected there.
        int editLen = editable.toString().trim().length();
        int editNationPhoneLen = mPhoneEditText.getText().toString().length();
        int editPhoneLen = tv_phone.getText().toString().length();
        if ((editLen > 0 && editNationPhoneLen > 0) || (editLen > 0 && editPhoneLen > 0)
            || (imageCodeFlag == 0)) {
          next.setClickable(true);
        } else {
          next.setClickable(false);
        }
      }
    });

    // Highlights the divider under the field that has focus and restores it when focus leaves.
    mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          v_national_divider.setBackgroundColor(
              getResources().getColor(R.color.color_divider_selected));
        } else {
          v_national_divider.setBackgroundColor(
              getResources().getColor(R.color.color_divider_unselected));
        }
      }
    });
    et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          v_check_divider.setBackgroundColor(
              getResources().getColor(R.color.color_divider_selected));
        } else {
          v_check_divider.setBackgroundColor(
              getResources().getColor(R.color.color_divider_unselected));
        }
      }
    });

    tv_phone.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable editable) {
        if (editable.toString().trim().length() > 0) {
          if (imageCodeFlag == 1) {//如果验证码功能开启
            if (et_check.getText().toString().length() > 0) {
              next.setClickable(true);
            } else {
              next.setClickable(false);
            }
          } else {
            next.setClickable(true);
          }
        } else {
          next.setClickable(false);
        }
      }
    });
    // Opens a bundled HTML asset in the app's web page screen, with two boolean flags passed in
    // the bundle.
    tv_service.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ischeck", false);
        bundle.putBoolean("webview_from_mianze_notice", true);
        IntentNavigator.openWebUrl(context, "file:///android_asset/mianzeshenming.html",
            bundle);
      }
    });
  }

  /**
   * Shows the loading view and asks the server whether the image code is on; on success
   * handleVerifyCode stores the answer, and on error the error view's retry click calls this
   * method again.
   */
  private void loadImageCodeFlag() {
    loadingView.showLoading(false);
    verifyCodeRequest.checkImageVerifyCodeAllowed(new ApiCallback() {
      @Override public void onSuccess(Object result) {
        handleVerifyCode((VerifyCodeEntiry) result);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
      }

      @Override public void onAfter() {
        super.onAfter();
      }

      @Override public void onError(Request request, Exception e, int statusCode) {
        // Any exception thrown while showing the error state is printed and swallowed.
        try {
          if (loadingView != null) {
            loadingView.showError(statusCode);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                loadImageCodeFlag();
              }
            });
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

      public void handleVerifyCode(VerifyCodeEntiry loginDataEntiry) {
        // Stores the server's open value in imageCodeFlag; for 1 it shows the code row, makes taps
        // on the image reload it, and loads the first image; hideLoading runs only if none of
        // these steps throws.
        super.onSuccess(loginDataEntiry);
        try {
          imageCodeFlag = loginDataEntiry.getData().getOpen();
          if (imageCodeFlag == 1) {
            rl_check.setVisibility(View.VISIBLE);
            imv_check.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                loadImageCode();
              }
            });
            loadImageCode();
          } else {
            rl_check.setVisibility(View.GONE);
          }
          loadingView.hideLoading();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void loadImageCode() {
    // Loads the image at ApiUrls.authCode into imv_check; callers use it to show a fresh image
    // after a failure or a dismissed dialog.
    ImageLoader.getInstance().display(imv_check, ApiUrls.authCode);
  }

  @Override protected void initLayout() {
    setBarStatus(false);
    StatusBarUtil.setStatusBarLightMode(this);
  }

  /**
   * ButterKnife routes clicks on these three ids here through the generated binding.
   */
  @OnClick({ R.id.next, R.id.rl_finish, R.id.rl_select_country }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_finish:
        finish();
        break;
      case R.id.next:
        submitPhone();
        break;
      case R.id.rl_select_country:
        // A country picked there reaches this screen only through onEvent(CountryDetailEntity) on
        // the bus; no activity result is read.
        startActivity(new Intent(this, SelectCountryActivity.class));
        break;
    }
  }

  /**
   * Runs checks in order (empty number, length for countryCode, missing image code when required);
   * the first failure shows a warning and stops before any request is sent.
   */
  private void submitPhone() {
    if (nationalFlag == 1) {
      phoneNumber = mPhoneEditText.getText().toString().trim();
    } else {
      phoneNumber = tv_phone.getText().toString().trim();
    }
    if (StringUtils.isEmpty(phoneNumber)) {
      mWarningView.showWarning(getResources().getString(R.string.input_phone));
      return;
    }
    if (!MobileUtils.isPhoneLengthValid(countryCode, phoneNumber.length())) {
      mWarningView.showWarning(getString(R.string.mobile_num_no_full));
      return;
    }
    if (imageCodeFlag == 1 && StringUtils.isEmpty(et_check.getText().toString())) {
      mWarningView.showWarning(getResources().getString(R.string.input_image_code));
      return;
    }
    String phone;
    // Joins the code label and the number with a space, for example "+852" and "91234567" give
    // "+852 91234567"; if the label is empty, the bare number is sent.
    if (StringUtils.isEmpty(tv_country_code.getText().toString())) {
      phone = phoneNumber;
    } else {
      phone = tv_country_code.getText().toString() + " " + phoneNumber;
    }
    sendVerifyRequest(phone);
  }

  /**
   * Updates the country labels and sets the length cap on mPhoneEditText only; an empty prefix
   * leaves the earlier countryCode in place.
   */
  public void onEvent(CountryDetailEntity countryDetailEntity) {
    if (countryDetailEntity != null) {
      tv_country.setText(countryDetailEntity.getCountry());
      String countryCode = countryDetailEntity.getMobile_prefix();
      tv_country_code.setText(countryCode);
      InputFilter[] filters = {new InputFilter.LengthFilter(MobileUtils.getPhoneMaxLength(countryCode))};
      mPhoneEditText.setFilters(filters);
      if (!StringUtils.isEmpty(countryCode)) {
        this.countryCode = countryCode.replace("+", "");
      }
    }
  }

  /**
   * Undoes what initData registered, removing the activity from the stack and the bus.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    ActivityStack.getInstance().remove(this);
    MyApplication.getBus().unregister(this);
  }

  @Override public void onBackPressed() {
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
    ActivityStack.getInstance().push(this);
  }

  //发送注册验证码
  private void sendVerifyRequest(String phone) {
    // The code field is read and sent even when no image code is required, so it may be empty.
    String imageCode = et_check.getText().toString();
    registRequest.sendVerifyCode(0, phone, imageCode, new ApiCallback() {
      @Override public void onSuccess(Object result) {
        handleRegistReply((SimpleReplyEntity) result);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
      }

      @Override public void onAfter() {
        super.onAfter();
      }

      public void handleRegistReply(SimpleReplyEntity simpleReplyEntity) {
        super.onSuccess(simpleReplyEntity);
        try {
          int ret = simpleReplyEntity.getRet();
          // Return code 0 opens the code entry screen, passing the same formatted phone string
          // under "regist_phone".
          if (ret == 0) {
            Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistFillCodeActivity.class);
            intent.putExtra("regist_phone", phone);
            startActivity(intent);
          } else {
            String text = simpleReplyEntity.getText() + "";
            // For 705 a dialog with two buttons is shown, with a fixed fallback message if the
            // reply text is empty: cancel clears all three inputs and reloads the image, and the
            // other button opens login and closes this screen.
            if (ret == 705) {
              if (StringUtils.isEmpty(text)) {
                text = "该手机已被注册";
              }
              confirmDialog.showMessage(text, "前去登录", "取消");
              confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  loadImageCode();
                  mPhoneEditText.setText("");
                  tv_phone.setText("");
                  et_check.setText("");
                  confirmDialog.dismiss();
                }
              });
              confirmDialog.getLoginButton().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  openLoginActivity();
                  finish();
                  confirmDialog.dismiss();
                }
              });
            } else {
              // For any other non-zero code the reply text is shown, the image is reloaded and the
              // code field cleared, so the next try uses the new image.
              mWarningView.showWarning(text);
              loadImageCode();
              et_check.setText("");
            }
          }
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void openLoginActivity() {
    // Opens LoginActivity with check_login set to false.
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("check_login", false);
    startActivity(intent);
  }

  /**
   * Posted on the bus from elsewhere; reloads the image and clears the typed code so they stay
   * matched.
   */
  public void onEvent(RefreshImageCodeEvent event) {
    loadImageCode();
    et_check.setText("");
  }
}
