/*
 * Checks the input rules in ValidateUtils and the ID-number field the account screens use, with
 * one valid case and a row of rejected inputs per rule. The rejected inputs are checked in a loop,
 * and each assertion message is the input itself, so a failure names the value that passed.
 */
package com.talvirio.common.utils;

import com.talvirio.center.sdk.mvp.ui.common.NationaIdentificatEditText;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules the account screens check before they send anything. */
public class ValidateUtilsTest extends AppTestBase {

    @Test
    public void phoneCodeAccountAndPassword() {
        assertTrue(ValidateUtils.checkMobile("13800138000"));
        assertTrue(ValidateUtils.checkMobile("19912345678"));
        // Rejected: null, empty, a second digit of 2, ten or twelve digits, a letter, and a
        // leading space, so input is not trimmed.
        for (String bad : new String[]{null, "", "12800138000", "1380013800", "138001380001", "1380013800a", " 13800138000"}) {
            assertFalse(bad, ValidateUtils.checkMobile(bad));
        }
        assertTrue(ValidateUtils.checkCode("012345"));
        // A code is exactly six digits, and a leading zero is allowed.
        for (String bad : new String[]{null, "12345", "1234567", "12345a"}) {
            assertFalse(bad, ValidateUtils.checkCode(bad));
        }
        assertTrue(ValidateUtils.checkUserName("abc123"));
        assertTrue(ValidateUtils.checkUserName("ABCDEFGH12345678"));
        // A user name takes six to sixteen letters or digits: five or seventeen characters, an
        // underscore or Chinese characters fail.
        for (String bad : new String[]{null, "abc12", "ABCDEFGH123456789", "abc_123", "张三abcdef"}) {
            assertFalse(bad, ValidateUtils.checkUserName(bad));
        }
        // registration: letters and digits only; the password's kinds of characters
        assertTrue(ValidateUtils.isLetter("Yk2024"));
        assertFalse(ValidateUtils.isLetter("yk 2024"));
        // Each check passes when at least one character of its kind is present.
        assertTrue(ValidateUtils.isUpperCase("abC1") && ValidateUtils.isLowerCase("ABc1") && ValidateUtils.isDigit("abc1"));
        assertFalse(ValidateUtils.isUpperCase("abc1") || ValidateUtils.isLowerCase("ABC1") || ValidateUtils.isDigit("abcD"));
        assertTrue(ValidateUtils.checkPasswordNew("Abc123"));
        // A symbol makes the password fail.
        assertFalse(ValidateUtils.checkPasswordNew("Abc12#"));
        assertTrue(ValidateUtils.isNumeric("0123"));
        // An empty string does not count as numeric.
        assertFalse(ValidateUtils.isNumeric("") || ValidateUtils.isNumeric("12x"));
    }

    @Test
    public void idNumberFieldTakesDigitsAndAnXAtTheEnd() {
        NationaIdentificatEditText field = new NationaIdentificatEditText(enterGame());
        // typed key by key: letters are dropped, x only as the 18th character, nothing past 18
        for (char c : "x11010a519491231002xx9".toCharArray()) {
            field.etCode.setText(String.valueOf(c));
        }
        assertEquals("11010519491231002X", field.getNationalCode());

        // pasted whole: 18 or 15 characters replace what was there; a letter inside cuts it short
        field.etCode.setText("110105194912310021");
        assertEquals("110105194912310021", field.getNationalCode());
        field.etCode.setText("110105491231002");
        assertEquals("110105491231002", field.getNationalCode());
        field.etCode.setText("1101051949A2310021");
        // The letter at the eleventh place cuts the code to its first ten characters.
        assertEquals("1101051949", field.getNationalCode());
    }
}
