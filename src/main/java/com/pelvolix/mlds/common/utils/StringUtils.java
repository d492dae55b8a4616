/*
 * String checks that accept null: empty means null or zero length, so whitespace counts as text,
 * and two nulls are equal.
 */
package com.pelvolix.mlds.common.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
