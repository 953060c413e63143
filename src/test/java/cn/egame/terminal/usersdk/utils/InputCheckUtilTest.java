package cn.egame.terminal.usersdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules, each as the tip its page shows on failure says. */
public class InputCheckUtilTest {

    @Test
    public void rulesFollowTheirTips() {
        assertTrue(InputCheckUtil.check("13812345678", 3));
        assertFalse(InputCheckUtil.check("2381234567", 3));
        // 2: 8-20 with digits, lower and upper case letters
        assertTrue(InputCheckUtil.check("Abcdef12", 2));
        assertFalse(InputCheckUtil.check("abcdef12", 2));
        assertFalse(InputCheckUtil.check("Abc12", 2));
        // 9: 6-20 digits or letters, the saved-password mark included
        assertTrue(InputCheckUtil.check("QAZWSXEDC", 9));
        assertFalse(InputCheckUtil.check("abc 12", 9));
        assertTrue(InputCheckUtil.check("张三", 6));
        assertFalse(InputCheckUtil.check("zhang", 6));
        assertTrue(InputCheckUtil.check("11010119900307001X", 7));
        assertFalse(InputCheckUtil.check("1101011990030700", 7));
        assertFalse(InputCheckUtil.check("", 0));
        assertFalse(InputCheckUtil.check(null, 8));
    }
}
