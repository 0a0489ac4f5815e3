/*
 * Mutable set of login inputs that LoginTask turns into request parameters. userId and loginType
 * default to 0 and are sent as decimal strings.
 */
package com.elnoren.mobile.login;

public class LoginParams {

    private String account;
    private String password;
    private int userId;
    private int loginType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
