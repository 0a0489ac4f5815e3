/*
 * Process-wide mutable settings: a login action string and a newhandGuideEnabled flag that
 * defaults to true.
 */
package com.fanzhou;

public class AppConfig {

    public static String loginAction = "com.elnoren.mobile.action.LOGIN";
    public static boolean newhandGuideEnabled = true;
}
