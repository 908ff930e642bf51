package com.pelmevex.app167925.util;

import android.content.Context;
import android.content.Intent;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Setting.FindPasswordActivity;

/** Recovering a forgotten password: whether the app offers it, and opening it. */
public class AccountRecoveryUtils {

    public static boolean isForgetPasswordEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.open_find_password);
    }

    public static boolean isFindPasswordEnabled(Context context) {
        return isForgetPasswordEnabled(context);
    }

    public static boolean isRecoveryEnabled(Context context) {
        return isForgetPasswordEnabled(context);
    }

    public static void openForgetPassword(Context context) {
        context.startActivity(ResourceUtils.screen(context, "activity.login.FindPasswordByPhoneActivity"));
    }

    /** Logged in (from ChangePasswordActivity): the code goes to the account's own phone. */
    public static void startFindPassword(Context context) {
        context.startActivity(new Intent(context, FindPasswordActivity.class));
    }

    public static void openRecovery(Context context) {
        openForgetPassword(context);
    }
}
