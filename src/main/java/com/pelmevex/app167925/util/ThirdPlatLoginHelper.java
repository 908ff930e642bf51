/*
 * Drives a social-platform login through ShareSDK: the constructor looks up the platform and shows
 * a progress dialog, authorize registers a listener and requests the user's profile, and the
 * listener's results become Message codes that handleMessage processes. On success the profile
 * goes either to an optional callbackHandler or to loginWithThirdPlat, which calls
 * AccountApi.thirdLogin. A ret of 0 stores the login and finishes the activity, while 1008 opens a
 * bind-phone or fill-info screen carrying the profile. A single progress dialog is reused by every
 * showProgress call.
 */
package com.pelmevex.app167925.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app167925.activity.login.ThirdLoginBindPhoneActivity;
import com.pelmevex.app167925.activity.login.ThirdLoginFillUserInfoActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * Implements Handler.Callback so UIHandler can deliver the listener's results to handleMessage.
 */
public class ThirdPlatLoginHelper implements Handler.Callback {
    private Activity activity;
    /**
     * Optional; when set through setCallbackHandler, a successful authorization is forwarded there
     * and no login request is made here.
     */
    private Handler callbackHandler;
    private Context context;
    /**
     * Filled by loginWithThirdPlat from the platform name; an unrecognised name leaves the
     * previous value, which is "" on first use.
     */
    private String loginType = "";
    private Platform platform;
    private ProgressDialog progressDialog;
    /**
     * Passed unchanged to platform.SSOSetting before the profile request.
     */
    private boolean ssoDisabled = false;
    private AccountApi<UsersEntity> userRequest;

    public ThirdPlatLoginHelper(String platformName, Context context, boolean ssoDisabled, Activity activity) {
        this.platform = ShareSDK.getPlatform(platformName);
        this.context = context;
        this.activity = activity;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.userRequest = new AccountApi<>();
        this.ssoDisabled = ssoDisabled;
        // The dialog appears at construction, before authorize is called, and stays until a
        // result, an error or dismissProgress closes it.
        showProgress("正在授权...");
    }

    /**
     * The listener is registered before showUser, since showUser(null) starts the request whose
     * callbacks it receives.
     */
    public void authorize() {
        this.platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
                LogUtil.d("setPlatformActionListener", "onComplete");
                // Callbacks are ignored unless the action is ACTION_USER_INFOR. The outcome goes to
                // handleMessage as what 4 for success, 3 for error and 2 for cancel.
                if (action == Platform.ACTION_USER_INFOR) {
                    LogUtil.d("action==>", "8获取成功");
                    Message message = new Message();
                    message.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("third_login_type", platform.getName());
                    LogUtil.d("plat==>", "" + platform.getName());
                    bundle.putString("third_login_open_id", platform.getDb().getUserId());
                    LogUtil.d("id==>", "" + platform.getDb().getUserId());
                    bundle.putString("third_login_username", platform.getDb().getUserName());
                    LogUtil.d("name==>", "" + platform.getDb().getUserName());
                    // For QQ the icon comes from the figureurl_qq_2 entry of the response map;
                    // other platforms use the icon kept in the platform database.
                    if (platform.getName().equals(QQ.NAME)) {
                        bundle.putString("third_login_usericon", (String) hashMap.get("figureurl_qq_2"));
                    } else {
                        bundle.putString("third_login_usericon", platform.getDb().getUserIcon());
                    }
                    LogUtil.d("user_icon==>", "" + platform.getDb().getUserIcon());
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String key : hashMap.keySet()) {
                        stringBuffer.append(key).append("\t").append(hashMap.get(key)).append("\n");
                    }
                    LogUtil.d("onComplete----map===>", stringBuffer.toString());
                    // A non-String value in the map throws ClassCastException here; it is caught,
                    // and the unionId, nickname and gender keys are then absent from the bundle,
                    // not empty.
                    try {
                        String unionId = (String) hashMap.get("unionid");
                        String nickname = (String) hashMap.get("nickname");
                        String gender = (String) hashMap.get("gender");
                        // Missing or empty values become "" so these three keys hold text rather
                        // than null.
                        if (StringUtils.isEmpty(unionId)) {
                            unionId = "";
                        }
                        if (StringUtils.isEmpty(nickname)) {
                            nickname = "";
                        }
                        if (StringUtils.isEmpty(gender)) {
                            gender = "";
                        }
                        bundle.putString("third_login_unionId", unionId);
                        bundle.putString("third_login_nickname", nickname);
                        bundle.putString("third_login_gender", gender);
                        LogUtil.d("third_login_unionId", "===>" + unionId);
                        LogUtil.d("third_login_nickname", "===>" + nickname);
                        LogUtil.d("third_login_gender", "===>" + gender);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.obj = bundle;
                    UIHandler.sendMessage(message, ThirdPlatLoginHelper.this);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e("onError", "授权操作遇到错误" + throwable.getMessage());
                throwable.printStackTrace();
                if (action == Platform.ACTION_USER_INFOR) {
                    UIHandler.sendEmptyMessage(3, ThirdPlatLoginHelper.this);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.d("onCancel", "授权操作取消");
                if (action == Platform.ACTION_USER_INFOR) {
                    UIHandler.sendEmptyMessage(2, ThirdPlatLoginHelper.this);
                }
            }
        });
        this.platform.SSOSetting(this.ssoDisabled);
        this.platform.showUser(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes are 4 for success, 2 for cancel and 3 for error, and any other code only removes
        // the account; removeAccount(true) runs on every path.
        int what = message.what;
        if (what != 4) {
            if (what != 2) {
                if (what != 3) {
                    this.platform.removeAccount(true);
                } else {
                    dismissProgress();
                    Toast.makeText(this.context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                    this.platform.removeAccount(true);
                }
            } else {
                dismissProgress();
                Toast.makeText(this.context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                this.platform.removeAccount(true);
            }
        } else {
            if (this.callbackHandler == null) {
                // The context must be an Activity here; if it is finishing, nothing is done and
                // the dialog stays up.
                if (!((Activity) this.context).isFinishing()) {
                    showProgress("授权成功，正在登录...");
                    loginWithThirdPlat((Bundle) message.obj);
                }
            } else {
                dismissProgress();
                // The forwarding path closes the dialog and leaves the login to whoever owns
                // callbackHandler.
                this.callbackHandler.sendMessage(message);
            }
            this.platform.removeAccount(true);
        }
        return false;
    }

    private void showProgress(String message) {
        dismissProgress();
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Maps the platform name to the server's login type, e.g. QQ.NAME gives "qq", then, unless
     * LoginManager.isThirdPartyUnbound reports true, calls AccountApi.thirdLogin with the open id,
     * type and union id.
     */
    private void loginWithThirdPlat(Bundle bundle) {
        final String platformName = bundle.getString("third_login_type");
        final String openId = bundle.getString("third_login_open_id");
        final String unionId = bundle.getString("third_login_unionId");
        final String userName = bundle.getString("third_login_username");
        final String nickname = bundle.getString("third_login_nickname");
        final String gender = bundle.getString("third_login_gender");
        final String userIcon = bundle.getString("third_login_usericon");
        LogUtil.d("ThirdPlatLogin", "nickname===>" + nickname);
        if (QQ.NAME.equals(platformName)) {
            this.loginType = "qq";
        } else if (Wechat.NAME.equals(platformName)) {
            this.loginType = "wechat";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            this.loginType = "sinaweibo";
        }
        // When isThirdPartyUnbound is true the dialog is closed and nothing else happens: no
        // request, no toast and no navigation.
        if (LoginManager.isThirdPartyUnbound(this.context, openId, unionId, this.loginType)) {
            dismissProgress();
        } else {
            this.userRequest.thirdLogin(openId, this.loginType, unionId, new ApiCallback<UsersEntity>() {
                @Override
                public void onSuccess(UsersEntity usersEntity) {
                    handleLoginResult(usersEntity);
                }

                // Ret 0 stores the login and finishes the activity, 1008 opens a registration
                // screen, and any other value takes no action in this method.
                public void handleLoginResult(final UsersEntity usersEntity) {
                    super.onSuccess(usersEntity);
                    if (usersEntity.getRet() == 0) {
                        // An existing session is logged out first; the same save, onLoginSuccess
                        // and finish steps then run whether the logout succeeds or fails, so a
                        // failed logout does not block the new login.
                        if (UserSession.getInstance().isLoggedIn()) {
                            LoginManager.logout(ThirdPlatLoginHelper.this.context, new LoginManager.AccountCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFailure(String msg) {
                                    LoginManager.saveThirdPartyLogin(usersEntity.getData(), ThirdPlatLoginHelper.this.loginType, openId, unionId);
                                    LoginManager.onLoginSuccess(ThirdPlatLoginHelper.this.context, usersEntity);
                                    ThirdPlatLoginHelper.this.activity.finish();
                                }

                                @Override
                                public void onSuccess() {
                                    LoginManager.saveThirdPartyLogin(usersEntity.getData(), ThirdPlatLoginHelper.this.loginType, openId, unionId);
                                    LoginManager.onLoginSuccess(ThirdPlatLoginHelper.this.context, usersEntity);
                                    ThirdPlatLoginHelper.this.activity.finish();
                                }
                            });
                            return;
                        }
                        // With no session to end, the same three steps run directly.
                        LoginManager.saveThirdPartyLogin(usersEntity.getData(), ThirdPlatLoginHelper.this.loginType, openId, unionId);
                        LoginManager.onLoginSuccess(ThirdPlatLoginHelper.this.context, usersEntity);
                        ThirdPlatLoginHelper.this.activity.finish();
                    } else if (usersEntity.getRet() == 1008) {
                        // This branch finishes the context cast to Activity, while the ret 0
                        // branch finishes the separate activity argument.
                        Activity activity = (Activity) ThirdPlatLoginHelper.this.context;
                        // getOpenPhoneReg() equal to 1 selects ThirdLoginBindPhoneActivity and any
                        // other value ThirdLoginFillUserInfoActivity; both get the same
                        // third_login_* extras, with third_login_type holding the mapped loginType
                        // such as "wechat" rather than the platform name.
                        Intent intent = BaseSettingManager.getInstance().getOpenPhoneReg() == 1 ? new Intent(ThirdPlatLoginHelper.this.context, ThirdLoginBindPhoneActivity.class) : new Intent(ThirdPlatLoginHelper.this.context, ThirdLoginFillUserInfoActivity.class);
                        intent.putExtra("third_login_open_id", openId);
                        intent.putExtra("third_login_type", ThirdPlatLoginHelper.this.loginType);
                        intent.putExtra("third_login_username", userName);
                        intent.putExtra("third_login_unionId", unionId);
                        intent.putExtra("third_login_nickname", nickname);
                        intent.putExtra("third_login_gender", gender);
                        intent.putExtra("third_login_usericon", userIcon);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                @Override
                public void onBefore(com.squareup.okhttp.Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    ThirdPlatLoginHelper.this.dismissProgress();
                }

                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e, int reason) {
                    // A request error closes the dialog and shows a retry toast; the activity
                    // stays open.
                    ThirdPlatLoginHelper.this.dismissProgress();
                    Toast.makeText(ThirdPlatLoginHelper.this.context, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Read only when a success message is handled, so it has to be set before authorization
     * completes to take effect.
     */
    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }
}
