/*
 * Regex checks on user input; matches requires the whole string to fit, so the patterns need no
 * anchors, and every check returns false for null.
 */
package com.talvirio.common.utils;

/**
 * @Desc 输入校验, 只做判断, 提示由调用方给出
 */
public class ValidateUtils {

    /**
     * 大陆手机号: 1 开头, 第二位 3-9, 共 11 位数字
     */
    public static boolean checkMobile(String mobile) {
        // Eleven digits starting 12 fail, and so do ten or twelve digits.
        return mobile != null && mobile.matches("1[3-9][0-9]{9}");
    }

    /**
     * 短信验证码: 6 位数字
     */
    public static boolean checkCode(String code) {
        return code != null && code.matches("[0-9]{6}");
    }

    /**
     * 登录账号: 6-16 位字母或数字
     */
    public static boolean checkUserName(String userName) {
        // Length is checked before the regex runs.
        return userName != null && userName.length() >= 6 && userName.length() <= 16 && isLetter(userName);
    }

    /**
     * 账号格式: 只含字母和数字
     */
    public static boolean isLetter(String str) {
        return str != null && str.matches("[A-Za-z0-9]+");
    }

    /**
     * 含大写字母
     */
    public static boolean isUpperCase(String str) {
        // The .* on both sides lets the character class match anywhere in the string.
        return str != null && str.matches(".*[A-Z].*");
    }

    /**
     * 含数字
     */
    public static boolean isDigit(String str) {
        return str != null && str.matches(".*[0-9].*");
    }

    /**
     * 含小写字母
     */
    public static boolean isLowerCase(String str) {
        return str != null && str.matches(".*[a-z].*");
    }

    /**
     * 密码只含字母和数字时为 true, 含特殊字符时为 false
     */
    public static boolean checkPasswordNew(String password) {
        // The * allows zero characters, so an empty password returns true, unlike isLetter, which
        // needs at least one.
        return password != null && password.matches("[A-Za-z0-9]*");
    }

    /**
     * 全为数字
     */
    public static boolean isNumeric(String str) {
        // Only ASCII 0-9 match; signs and decimal points fail.
        return str != null && str.matches("[0-9]+");
    }
}
