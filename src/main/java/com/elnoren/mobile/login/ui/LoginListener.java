package com.elnoren.mobile.login.ui;

import android.content.Intent;

import com.elnoren.mobile.login.LoginConfig;
import com.elnoren.mobile.unit.UnitInfo;
import com.elnoren.mobile.user.UserInfo;

import java.util.List;

/**
 * Callback contract for login screens. It covers success with follow-up intents, failure with a
 * code and a user, and the arrival of user, unit and configuration data.
 */
public interface LoginListener {

    void onLoginSuccess(List<Intent> nextIntents);

    void onLoginFailed(int errorCode, UserInfo userInfo, String msg);

    void onReceiveUserInfo(UserInfo userInfo);

    void onReceiveUnitList(List<UnitInfo> unitList);

    void onReceiveLoginConfig(LoginConfig loginConfig);
}
