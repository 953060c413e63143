package cn.egame.terminal.usersdk.utils;

import java.util.regex.Pattern;

/**
 * Input format rules, each as the tip its callers show on failure says:
 * 0 code, 1 login user name, 2 new password (8-20, digits, lower and upper case letters),
 * 3 phone number, 4 register user name, 5 SMS code, 6 real name, 7 ID card number, 8 nickname,
 * 9 login password (6-20 digits or letters).
 */
public class InputCheckUtil {

    private static final String[] RULES = {
            "^[0-9A-Za-z]{4,8}$",
            "^[0-9A-Za-z_@.]{4,40}$",
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])[0-9A-Za-z]{8,20}$",
            "^1[0-9]{10}$",
            "^[0-9A-Za-z_]{4,20}$",
            "^[0-9]{4,8}$",
            "^[\\u4e00-\\u9fa5·]{2,15}$",
            "^([0-9]{15}|[0-9]{17}[0-9Xx])$",
            "^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,16}$",
            "^[0-9A-Za-z]{6,20}$"
    };

    public static boolean check(String text, int rule) {
        if (text == null || rule < 0 || rule >= RULES.length) {
            return false;
        }
        return Pattern.matches(RULES[rule], text);
    }
}
