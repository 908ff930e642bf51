/*
 * Keeps one stored login record per uid in a local ActiveAndroid table and uses those records for
 * one-tap re-login, account switching and logout. The save methods build a record with a login
 * type (0 username record, 1 password, 2 SMS, 3 third-party) and pass it to saveOrUpdateLogin,
 * which merges it into any row with the same uid. loginWithRecord branches on that type: password
 * and third-party records log in again through AccountApi after checking how long ago
 * markLoggedOut stamped the record, while type 0 and SMS records send the user to a login screen.
 * A successful re-login first runs logout (for third-party only when a session is active), then
 * saves the record and calls onLoginSuccess, which clears cached session data, saves the new user
 * data and posts a CounterState event. The unbound checks and checkDeviceAccountLimit report a
 * full device, 300 or more records, and show a notice dialog.
 */
package com.pelmevex.app167925.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.login.LoginSmsActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.entity.login.UserStatusEntity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.PageNumber;
import com.pelmevex.app167925.event.StubModelT;
import com.pelmevex.app167925.js.CookieUtil;
import com.pelmevex.app167925.js.system.SystemCookieUtil;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.dialog.OneButtonDialog;
import com.hyphenate.EMCallBack;
import com.squareup.okhttp.Request;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内登录管理同一封装
 */

public class LoginManager {

    /**
     * 保存用户名登录 登录类型移动应用默认0
     */
    public static void saveLoginRecord(UserDataEntity data) {
        // Type 0 record with no password; loginWithRecord later sends this type to the login
        // screen instead of logging in automatically.
        UserLoginEntity entity = new UserLoginEntity();
        entity.setLoginType(0);
        entity.setUserName(data.getUsername());
        entity.setLoginTime(System.currentTimeMillis());
        entity.setPhone(data.getPhone());
        entity.setAvatar(data.getFaceurl());
        entity.setUid(data.getUid());
        entity.setWrong(false);
        saveOrUpdateLogin(entity);
    }


    /**
     * 通过密码登录保存
     *
     * @param data     UserEntity
     * @param password 用户密码
     */
    public static void savePasswordLogin(UserDataEntity data, String password) {
        // Type 1 keeps the password string passed in, which loginByPassword later sends back to
        // AccountApi.login; the wrong flag starts out false.
        UserLoginEntity entity = new UserLoginEntity();
        entity.setLoginType(1);
        entity.setUserName(data.getUsername());
        entity.setUserPassword(password);
        entity.setLoginTime(System.currentTimeMillis());
        entity.setPhone(data.getPhone());
        entity.setAvatar(data.getFaceurl());
        entity.setUid(data.getUid());
        entity.setWrong(false);
        saveOrUpdateLogin(entity);
    }


    /**
     * 手机号登录成功保存用户信息
     *
     * @param data UserEntity
     */
    public static void saveSmsLogin(UserDataEntity data, String phone) {
        // Type 2 stores an empty password and the phone argument rather than data's phone, so
        // loginWithRecord can reopen SMS login with that number.
        UserLoginEntity entity = new UserLoginEntity();
        entity.setLoginType(2);
        entity.setUserPassword("");
        entity.setUserName(data.getUsername());
        entity.setLoginTime(System.currentTimeMillis());
        entity.setAvatar(data.getFaceurl());
        entity.setPhone(phone);
        entity.setUid(data.getUid());
        saveOrUpdateLogin(entity);
    }

    /**
     * 第三方登录后获取到用的的资料后要执行该操作
     *
     * @param data            UserEntity
     * @param thirdLoginType  第三方登陆类型
     * @param openId          授权唯一id
     * @param unionId         unionid
     */
    public static void saveThirdPartyLogin(UserDataEntity data, String thirdLoginType, String openId, String unionId) {
        // Type 3 keeps openId, unionId and thirdLoginType, the three values loginByThirdParty
        // later passes to AccountApi.thirdLogin.
        UserLoginEntity entity = new UserLoginEntity();
        entity.setUserName(data.getUsername());
        entity.setLoginTime(System.currentTimeMillis());
        entity.setUserPassword("");
        entity.setLoginType(3);
        entity.setOpenId(openId);
        entity.setUnionId(unionId);
        entity.setThirdLoginType(thirdLoginType);
        entity.setAvatar(data.getFaceurl());
        entity.setPhone(data.getPhone());
        entity.setUid(data.getUid());
        saveOrUpdateLogin(entity);
    }

    private static void saveOrUpdateLogin(UserLoginEntity entity) {
        // Rows are matched by uid, so a user who logs in a different way updates the same record
        // rather than adding a second one.
        UserLoginEntity loginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", entity.getUid())
                .executeSingle();
        if (loginEntity != null) {
            // Fields shared by every type are copied over; fields not set here, such as the logout
            // time, keep their stored values.
            loginEntity.setLoginType(entity.getLoginType());
            loginEntity.setUserName(entity.getUserName());
            loginEntity.setLoginTime(entity.getLoginTime());
            loginEntity.setAvatar(entity.getAvatar());
            loginEntity.setPhone(entity.getPhone());
            //按照登录类型在区分是否需要更新对应字段
            switch (entity.getLoginType()) {
                //密码登录
                case 1:
                    loginEntity.setUserPassword(entity.getUserPassword());
                    break;
                // An SMS login replaces any stored password with the empty string set by
                // saveSmsLogin.
                case 2:
                    loginEntity.setPhone(entity.getPhone());
                    loginEntity.setUserPassword(entity.getUserPassword());
                    break;
                // A third-party login updates the three identifiers and also blanks the stored
                // password.
                case 3:
                    loginEntity.setThirdLoginType(entity.getThirdLoginType());
                    loginEntity.setOpenId(entity.getOpenId());
                    loginEntity.setUnionId(entity.getUnionId());
                    loginEntity.setUserPassword(entity.getUserPassword());
                    break;
                // Type 0 lands here, so only the common fields above are updated.
                default:
                    LogUtil.warn("");
            }
            loginEntity.save();
        } else {
            // No row exists for this uid yet, so the new entity is saved as a fresh record.
            entity.save();
        }
    }


    /**
     * 判断用户名未绑定在本机上且本机绑定数量已满
     *
     * @param username 用户名
     * @return true未绑定且已满 false其他情况
     */
    public static boolean isUsernameUnbound(Context context, String username) {
        // If a row with this username exists the account is already on this device, and the &&
        // short-circuit skips the limit check and its dialog.
        UserLoginEntity entity = new Select()
                .from(UserLoginEntity.class)
                .where("username = ?", username)
                .executeSingle();
        return entity == null && checkDeviceAccountLimit(context);
    }

    /**
     * 判断第三方登录未绑定在本机上且本机绑定数量已满
     *
     * @param openId         授权唯一id
     * @param unionId        第三方公共id
     * @param thirdLoginType 第三方登录类型
     * @return true未绑定且已满 false其他情况
     */
    public static boolean isThirdPartyUnbound(Context context, String openId, String unionId, String thirdLoginType) {
        // Looks for a record matching open id, union id and third-party type; as above, the limit
        // dialog can appear only when no match is found.
        UserLoginEntity entity = new Select()
                .from(UserLoginEntity.class)
                .where("openid = ?", openId)
                .where("unionid = ?", unionId)
                .where("thirdlogintype = ?", thirdLoginType)
                .executeSingle();
        return entity == null && checkDeviceAccountLimit(context);
    }

    /**
     * 判断手机号未绑定在本机上且本机绑定数量已满
     *
     * @param phone 手机号
     * @return true未绑定且已满 false其他情况
     */
    public static boolean isPhoneUnbound(Context context, String phone) {
        UserLoginEntity entity = new Select()
                .from(UserLoginEntity.class)
                .where("phone = ?", phone)
                .executeSingle();
        return entity == null && checkDeviceAccountLimit(context);
    }

    /**
     * 检测本机上绑定数量是否超出 绑定数量上限 300 超出不可以绑定新账号
     *
     * @param context Context
     * @return true 已满, false 未满
     */
    public static boolean checkDeviceAccountLimit(Context context) {
        // Shows a one-button notice as a side effect whenever it returns true, so callers get the
        // dialog without building their own.
        if (isDeviceAccountFull()) {
            final OneButtonDialog dialog = OneButtonDialog.create(context)
                    .setTitle("账号上限提示")
                    .setContent("每台设备最多可同时绑定300个账号")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            // The button only closes the notice; the caller acts on the true result.
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    private static boolean isDeviceAccountFull() {
        // Counts every stored record: 300 rows gives true, 299 gives false. If the query fails,
        // getAllLoginRecords yields an empty list and this reports not full.
        return getAllLoginRecords().size() >= 300;
    }

    /**
     * 获取保存的密码登录记录,按登录时间倒序
     *
     * @return UserLoginEntity列表
     */
    public static List<UserLoginEntity> getPasswordLoginRecords() {
        // Only type 1 rows, newest login first.
        return new Select()
                .from(UserLoginEntity.class)
                .where("logintype = ?", 1)
                .orderBy("logintime desc").execute();
    }

    /**
     * 删除指定用户的登录记录
     *
     * @param uid 用户id
     */
    public static void removeLoginRecord(int uid) {
        // A uid with no record is a no-op.
        UserLoginEntity entity = new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
        if (null != entity) {
            entity.delete();
        }
    }

    /**
     * 获取本机的登录过的所有用户
     *
     * @return UserLoginEntity
     */
    public static List<UserLoginEntity> getAllLoginRecords() {
        // A query exception is printed and an empty list is returned in its place, so callers see
        // no exception from here.
        try {
            return new Select().from(UserLoginEntity.class).orderBy("logintime desc").execute();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 根据保存的登录信息就行自动登录
     */
    public static void loginWithRecord(final Context context, final UserLoginEntity user, final LoginCallback loginCallback) {
        // Type 0 only opens LoginActivity and does not call the callback; type 2 reports
        // onRedirected and then offers SMS login; an unknown type is logged and the callback is
        // not called.
        switch (user.getLoginType()) {
            case 0:
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("check_login", false);
                context.startActivity(intent);
                break;
            case 1:
                loginByPassword(context, user, loginCallback);
                break;
            case 3:
                loginByThirdParty(context, user, loginCallback);
                break;
            case 2:
                loginCallback.onRedirected();
                openSmsLogin(context, user.getPhone());
                break;
            default:
                LogUtil.logError("不支持的登录类型");
                break;
        }
    }

    private static void loginByPassword(final Context context, final UserLoginEntity user, final LoginCallback loginCallback) {
        // Checks run in order: an expired record fails first, then one flagged wrong, and only
        // otherwise is a network login sent, so neither of the first two cases makes a request.
        if (isLoginExpired(user.getLogoutTime())) {
            // The callback hears the failure before the dialog is shown; the dialog button opens
            // LoginActivity with the stored username as its username extra.
            if (loginCallback != null) {
                loginCallback.onFailure("");
            }
            final OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitle("")
                    .setContent("")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", user.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                }
            });
            return;
        }
        // A record flagged wrong, for example by a ret of 2 below, is not retried; the user is
        // sent to LoginActivity instead.
        if (user.isWrong()) {
            final OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitle("")
                    .setContent("")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", user.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                }
            });
            if (loginCallback != null) {
                loginCallback.onFailure("");
            }
            return;
        }
        // Sends the stored username and password; onSuccess casts the reply to UsersEntity and
        // forwards it to handleResponse.
        new AccountApi<UsersEntity>().login(user.getUserName(), user.getUserPassword(), new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object object) {
                handleResponse((UsersEntity) object);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Transport errors run the base handler and then end in onFailure with an empty
            // message.
            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                if (loginCallback != null) {
                    loginCallback.onFailure("");
                }
            }

            public void handleResponse(final UsersEntity entity) {
                // Runs the base success handling first, then branches on ret: 0 is success, 2 is a
                // wrong password, and any other code fails with the server text.
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    //密码登录成功
                    logout(context, new AccountCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            // Both logout outcomes lead to the same steps, so a failed logout of
                            // the previous account does not block the new login; the record is
                            // saved before onLoginSuccess posts its event.
                            savePasswordLogin(entity.getData(), user.getUserPassword());
                            onLoginSuccess(context, entity);
                            if (loginCallback != null) {
                                loginCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            savePasswordLogin(entity.getData(), user.getUserPassword());
                            onLoginSuccess(context, entity);
                            if (loginCallback != null) {
                                loginCallback.onSuccess();
                            }
                        }
                    });
                } else if (entity.getRet() == 2) {
                    // 密码错误
                    user.setWrong(true);
                    // After flagging the passed record wrong, shows a dialog whose button opens
                    // LoginActivity with that username, then reports failure to the callback.
                    final OneButtonDialog wrongDialog = OneButtonDialog.create(context);
                    wrongDialog.setTitle("")
                            .setContent("")
                            .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                            .setButtonText("")
                            .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    wrongDialog.show();
                    wrongDialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wrongDialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("username", user.getUserName());
                            intent.putExtra("check_login", false);
                            context.startActivity(intent);
                        }
                    });
                    if (loginCallback != null) {
                        loginCallback.onFailure("");
                    }
                } else {
                    if (loginCallback != null) {
                        // Other codes pass the server's text through unchanged.
                        loginCallback.onFailure(entity.getText());
                    }
                }
            }
        });
    }

    private static void openSmsLogin(final Context context, final String phone) {
        // Nothing is sent to the server for SMS records; the dialog button opens LoginSmsActivity
        // with the stored phone as its phone extra.
        final OneButtonDialog dialog = OneButtonDialog.create(context);
        dialog.setTitle("")
                .setContent("")
                .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                .setButtonText("")
                .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        dialog.show();
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("phone", phone);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    private static void loginByThirdParty(final Context context, final UserLoginEntity user, final LoginCallback loginCallback) {
        // Same expiry rule as password login; there is no wrong-flag check for third-party
        // records.
        if (isLoginExpired(user.getLogoutTime())) {
            if (loginCallback != null) {
                loginCallback.onFailure("");
            }
            //退出登录超过3个月跳转到登录界面待重新登录
            final OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitle("")
                    .setContent("")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", user.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            return;
        }
        // Captures the stored identifiers in finals so the callback can save them back with the
        // new login data.
        final AccountApi<UsersEntity> accountApi = new AccountApi<>();
        final String openId = user.getOpenId();
        final String thirdLoginType = user.getThirdLoginType();
        final String unionId = user.getUnionId();
        accountApi.thirdLogin(openId, thirdLoginType, unionId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((UsersEntity) object);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                if (loginCallback != null) {
                    loginCallback.onFailure("");
                }
            }

            public void handleResponse(final UsersEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    // Unlike password login, logout runs only when a session is active; otherwise
                    // the record is saved and onLoginSuccess runs straight away.
                    if (UserSession.getInstance().isLoggedIn()) {
                        logout(context, new AccountCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // Either logout result continues the login, as in loginByPassword.
                                saveThirdPartyLogin(entity.getData(), thirdLoginType, openId, unionId);
                                onLoginSuccess(context, entity);
                                if (loginCallback != null) {
                                    loginCallback.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                saveThirdPartyLogin(entity.getData(), thirdLoginType, openId, unionId);
                                onLoginSuccess(context, entity);
                                if (loginCallback != null) {
                                    loginCallback.onSuccess();
                                }
                            }
                        });
                    } else {
                        saveThirdPartyLogin(entity.getData(), thirdLoginType, openId, unionId);
                        onLoginSuccess(context, entity);
                        if (loginCallback != null) {
                            loginCallback.onSuccess();
                        }
                    }
                } else {
                    // Concatenating with the empty string turns a null text into the word null
                    // rather than passing null to makeText.
                    Toast.makeText(context, "" + entity.getText(), Toast.LENGTH_SHORT)
                            .show();
                    if (loginCallback != null) {
                        loginCallback.onFailure(entity.getText());
                    }
                }
            }
        });
    }

    public static void logout(final Context context, final AccountCallback accountCallback) {
        // onStart runs synchronously before the chat SDK logout begins; onSuccess or onFailure
        // follows from the SDK callback, and if a step in the success path throws, the trace is
        // printed and neither runs.
        accountCallback.onStart();
        MyApplication.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Local cleanup happens only after the chat logout succeeds; on onError none of it
                // runs and the callback just gets a failure message.
                try {
                    CookieUtil.removeCookie(context);
                    SystemCookieUtil.removeCookie(context);

                    // 解除友盟推送与帐号的关联
                    try {
                        // Alias removal reads the uid from UserSession, so it has to come before
                        // clearUserData below; any exception from it is swallowed so cleanup
                        // continues.
                        MyApplication.getInstance()
                                .getmPushAgent()
                                .deleteAlias(
                                        UserSession.getInstance().getUid() + "",
                                        "kUMessageAliasTypeUserId",
                                        new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(final boolean isSuccess, final String message) {
                                                if (!isSuccess && null != message) {
                                                    Log.e("accountManager", "removeAlias--->" + message);
                                                }
                                            }
                                        });
                    } catch (Exception e) {
                    }
                    // Sends status 0 to the server without waiting for its result.
                    fetchUserStatus(0);
                    // Stamps the logout time on the current uid's record before the session is
                    // cleared, since the uid comes from UserSession; isLoginExpired measures from
                    // this stamp.
                    markLoggedOut(UserSession.getInstance().getUid());
                    UserSession.getInstance().clearUserData();
                    BaseSettingManager.getInstance().clearLoginData();
                    // 退出登录清除缓存数据
                    MyApplication.getInstance().getParentForumsList().clear();

                    // 发送退出登录事件
                    MyApplication.getBus().post(new StubModelT());

                    // 清空标签数据
                    MyApplication.mTags.clear();

                    MyApplication.getInstance().setEaseLogin(false);
                    // Reached only if every cleanup step above completed without throwing.
                    accountCallback.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                // A failed chat logout leaves cookies, session and stored records untouched.
                accountCallback.onFailure("退出登录失败");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }


    //登出时标记登出时间
    public static void markLoggedOut(int uid) {
        // No record for this uid means nothing is stamped.
        UserLoginEntity user = new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
        if (null != user) {
            user.setLogoutTime(System.currentTimeMillis());
            user.save();
        }
    }

    /**
     * Returns null when no row has this uid.
     */
    public static UserLoginEntity getLoginRecord(int uid) {
        return new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
    }

    /**
     * 登出后3个月内可一键登录
     *
     * @param logoutTime 登出时间
     * @return true过期 false未过期
     */
    private static boolean isLoginExpired(long logoutTime) {
        // Expired when the whole days since logout exceed the limit from
        // DateUtil.getExpireDays(90); for example, with a limit of 90, a logout 91 days ago is
        // expired and one exactly 90 days ago is not.
        int expireDays = DateUtil.getExpireDays(90);
        int days = (int) DateUtil.toDays(System.currentTimeMillis() - logoutTime);
        return days > expireDays;
    }

    public static boolean isRecordExpired(int uid) {
        UserLoginEntity user = getLoginRecord(uid);
        // A missing record counts as expired, so unknown uids give true.
        return user == null || isLoginExpired(user.getLogoutTime());
    }

    private static void fetchUserStatus(int status) {
        // The reply goes only to the base callback's success handling, and errors fall to the base
        // handling as well.
        new AccountApi<UserStatusEntity>().updateStatus(status, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleStatus((UserStatusEntity) object);
            }

            public void handleStatus(final UserStatusEntity entity) {
                super.onSuccess(entity);
            }
        });
    }

    /**
     * 登录成功后清除旧的缓存并保存当前用户数据
     */
    public static void onLoginSuccess(Context context, UsersEntity entity) {
        // 清除用户相关缓存信息
        BaseSettingManager.getInstance().clearLoginData();
        // Repeats the settings, cookie, forum list and session cleanup from logout, but without
        // the chat SDK call, alias removal or logout stamp.
        CookieUtil.removeCookie(context);
        SystemCookieUtil.removeCookie(context);
        MyApplication.getInstance().getParentForumsList().clear();
        // 清除用户个人信息
        UserSession.getInstance().clearUserData();
        // 直接保存用户信息
        entity.getData()
                .save();
        // 发送登录事件
        CounterState counterState = new CounterState();
        // Posts the login event with count set to the new uid and limit set to has_received.
        counterState.setCount(entity.getData()
                .getUid());
        counterState.setLimit(entity.getData()
                .getHas_received());
        MyApplication.getBus()
                .post(counterState);
    }

    /**
     * Callback for logout: onStart fires before any work, then onSuccess or onFailure.
     */
    public interface AccountCallback {
        void onStart();

        void onFailure(String msg);

        void onSuccess();
    }

    /**
     * Result of loginWithRecord; onRedirected is used only for SMS records, which leave the login
     * to be finished on another screen.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String msg);

        //跳转到短信登录
        void onRedirected();
    }


    public static void refreshCurrentAvatar() {
        // Does nothing when logged out or when no record exists for the session uid.
        if (UserSession.getInstance().isLoggedIn()) {
            UserLoginEntity entity = getLoginRecord(UserSession.getInstance().getUid());
            if (entity != null) {
                entity.setAvatar(UserSession.getInstance().getFaceUrl());
                entity.save();
                //刷新数据
                PageNumber log = new PageNumber();
                // Posts a PageNumber event carrying the uid in its page field once the avatar is
                // saved.
                log.setPage(UserSession.getInstance().getUid());
                MyApplication.getBus().post(log);
            }
        }

    }

    /**
     * 切换账号：退出当前账号期间显示进度框，
     * 右侧按钮在退出后跳转到登录界面
     */
    public static void showSwitchAccountDialog(final Context context, String title) {

        // The nickname is read now because logout clears UserSession before the delayed redirect
        // runs.
        final String username = UserSession.getInstance().getNickname();
        // The no-argument Handler binds to the calling thread's Looper, so this method has to run
        // on a thread that has one, normally the main thread; the delayed dismissals run there.
        final Handler handler = new Handler();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setText(title, "", "");
        confirmDialog.getContentView()
                .setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
        confirmDialog.getLeftButton()
                .setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        // The left button logs out and only closes the progress spinner, whatever the logout
        // result.
        confirmDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                logout(context, new AccountCallback() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess() {
                        // The 1000 ms delay keeps the spinner up for one more second after logout
                        // reports back.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String msg) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }
                });
            }
        });
        confirmDialog.getRightButton()
                .setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        // The right button logs out the same way, then opens LoginActivity with the captured
        // nickname as the username extra, on success and on failure alike.
        confirmDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                confirmDialog.dismiss();
                logout(context, new AccountCallback() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", username);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String msg) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", username);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }
                });
            }
        });
    }
}
