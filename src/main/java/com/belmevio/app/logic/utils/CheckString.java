/*
 * Validates mobile numbers against a regular expression that is compiled again on every call.
 */
package com.belmevio.app.logic.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckString {

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {
        // Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. For
        // example, 13812345678 passes and 12812345678 fails.
        String telRegex = "^1[43875]\\d{9}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
