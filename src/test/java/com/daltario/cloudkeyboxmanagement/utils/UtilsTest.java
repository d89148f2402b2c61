/*
 * Checks Utils' phone, e-mail and new-password validators against one accepted sample and several
 * rejected ones for each rule; the two tests share no state.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void phoneAndEmailChecksOfTheRegisterScreens() {
        assertTrue(Utils.isMobile("13812345678"));
        // Each rejected number differs from the accepted one in a single way: one digit short, a
        // second digit of 2, or a letter at the end.
        assertFalse(Utils.isMobile("1381234567"));
        assertFalse(Utils.isMobile("12812345678"));
        assertFalse(Utils.isMobile("1381234567a"));

        assertTrue(Utils.isEmail("user.name@example.com"));
        assertFalse(Utils.isEmail("user@example"));
        assertFalse(Utils.isEmail("user.example.com"));
        assertFalse(Utils.isEmail("user @example.com"));
    }

    @Test
    public void newPasswordNeedsLettersAndDigitsOnly() {
        assertTrue(Utils.isPassword2("abc123"));
        assertFalse(Utils.isPassword2("abcdef"));
        assertFalse(Utils.isPassword2("123456"));
        assertFalse(Utils.isPassword2("abc 123"));
        assertFalse(Utils.isPassword2("abc_123"));
    }
}
