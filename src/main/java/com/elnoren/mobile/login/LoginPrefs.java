/*
 * Static accessors over the private login SharedPreferences file, which holds an account, a
 * password, a user id and two state ints. saveUser writes all of them in one commit and sets both
 * states to 1. The getters fall back to empty strings and 0 when nothing was saved.
 */
package com.elnoren.mobile.login;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getAccount(Context context) {
        return prefs(context).getString("account", "");
    }

    public static String getPassword(Context context) {
        return prefs(context).getString("password", "");
    }

    public static int getUserId(Context context) {
        return prefs(context).getInt("userId", 0);
    }

    public static int getSaveState(Context context) {
        return prefs(context).getInt("saveState", 0);
    }

    public static int getLoginState(Context context) {
        return prefs(context).getInt("loginState", 0);
    }

    /**
     * commit writes to disk synchronously before returning.
     */
    public static void setLoginState(Context context, int loginState) {
        prefs(context).edit().putInt("loginState", loginState).commit();
    }

    /**
     * All five keys go through one editor and one commit, so a reader never sees the account
     * without its password and user id.
     */
    public static void saveUser(Context context, String account, String password, int userId) {
        prefs(context).edit().putString("account", account).putString("password", password).putInt("userId", userId)
                .putInt("saveState", 1).putInt("loginState", 1).commit();
    }
}
