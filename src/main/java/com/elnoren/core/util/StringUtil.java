/*
 * Forwards isEmpty to the method of the same name in com.fanzhou.util.StringUtil.
 */
package com.elnoren.core.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return com.fanzhou.util.StringUtil.isEmpty(s);
    }
}
