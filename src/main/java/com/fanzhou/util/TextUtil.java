/*
 * Both methods return exactly StringUtil.isEmpty's result: true only for null or "".
 */
package com.fanzhou.util;

public class TextUtil {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
