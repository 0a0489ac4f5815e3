/*
 * Read-only holder of a URL and an int flag; with no setters, the fields stay null and 0 unless
 * set reflectively.
 */
package com.elnoren.mobile.login;

public class LoginConfig {

    private int useClientTool;
    private String url;

    public int getUseClientTool() {
        return useClientTool;
    }

    public String getUrl() {
        return url;
    }
}
