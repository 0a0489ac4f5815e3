/*
 * Null-tolerant string checks; isBlank differs from isEmpty only by trimming first, so "  " is
 * blank but not empty.
 */
package com.fanzhou.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Two nulls are equal; null never equals a non-null string.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
