/*
 * Unit checks of the Utils validators: mainland mobile numbers, six-to-twenty-character
 * alphanumeric passwords, and 18-digit ID numbers, whose last character must match its check
 * digit, with X accepted in either case.
 */
package com.talnovex.ttjj.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form rules that sign-up, log-in, password reset and the student form rest on. */
public class UtilsTest {

    @Test
    public void phoneNumbersAreMainlandMobiles() {
        assertTrue(Utils.isPhoneNum("13912345678"));
        assertFalse(Utils.isPhoneNum("12912345678"));
        assertFalse(Utils.isPhoneNum("1391234567"));
        assertFalse(Utils.isPhoneNum("139123456789"));
    }

    @Test
    public void passwordsAreSixToTwentyLettersOrDigits() {
        assertTrue(Utils.isPwd("abc123"));
        assertTrue(Utils.isPwd("abcdefghij0123456789"));
        assertFalse(Utils.isPwd("abc12"));
        assertFalse(Utils.isPwd("abcdefghij01234567890"));
        assertFalse(Utils.isPwd("abc 123"));
    }

    @Test
    public void idCardNumbersCarryTheirCheckDigit() {
        assertTrue(Utils.isIDCard("11010519491231002X"));
        assertTrue(Utils.isIDCard("11010519491231002x"));
        assertTrue(Utils.isIDCard("440301199001011234"));
        // Differs only in its last character, so this fails on the check digit alone.
        assertFalse(Utils.isIDCard("440301199001011235"));
        assertFalse(Utils.isIDCard("44030119900101123"));
    }
}
