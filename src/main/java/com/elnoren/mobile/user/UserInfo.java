/*
 * Holder of one user name, which is set only through the constructor.
 */
package com.elnoren.mobile.user;

public class UserInfo {

    private String name;

    public UserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
