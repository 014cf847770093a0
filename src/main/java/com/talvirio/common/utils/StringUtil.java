/*
 * Small string helpers for null handling and concatenation.
 */
package com.talvirio.common.utils;

public class StringUtil {

    /**
     * null 或 "" 为空; "0"、"null" 不算空
     */
    public static boolean isStringEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 请求参数: null 转为 "", 其余原样返回
     */
    public static String getStringParameter(String str) {
        return str == null ? "" : str;
    }

    /**
     * 依次拼接
     */
    public static String splicingStr(String... strs) {
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            // A null element is appended as the text null, and nothing is inserted between
            // elements.
            builder.append(str);
        }
        return builder.toString();
    }
}
