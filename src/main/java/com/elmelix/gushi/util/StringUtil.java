/*
 * Small string checks: emptiness and the phone number format.
 */
package com.elmelix.gushi.util;

import java.util.regex.Pattern;

/**
 * 字符串检查
 */
public class StringUtil {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace counts as content, so " " is not empty; callers trim first.
        return str == null || str.length() == 0;
    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        // matches requires the whole string to fit. For example, 11 digits starting with "12" fail
        // on the second digit, and 12 digits fail on length.
        return PHONE.matcher(phoneNumber).matches();
    }
}
