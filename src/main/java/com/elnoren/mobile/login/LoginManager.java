/*
 * Process-wide holder of the current UserInfo; a user counts as logged in exactly when one is set.
 */
package com.elnoren.mobile.login;

import android.content.Context;

import com.elnoren.mobile.user.UserInfo;

public class LoginManager {

    private static LoginManager instance;
    private UserInfo userInfo;

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Passing null makes isLoggedIn false. The value lives only in memory and is lost when the
     * process ends.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }
}
