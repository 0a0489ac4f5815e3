/*
 * Delegates to StringUtil.isEmpty, so " " counts as not empty.
 */
package com.fanzhou.util;

public class StringHelper {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
