/*
 * Parses trimmed strings into numbers without throwing: null, malformed or out-of-range text gives
 * 0 for toLong and the supplied default for toInt, so " 42 " yields 42 and "4x" yields the
 * fallback.
 */
package com.raldelor.jiuban.common.util;

public class NumberUtils {

    public static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
