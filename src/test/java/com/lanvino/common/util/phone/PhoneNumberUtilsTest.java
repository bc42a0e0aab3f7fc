/*
 * Tests how dial strings are cleaned and laid out: stripping separators from numbers, trimming
 * other input, North American formatting, and the phone-number check.
 */
package com.lanvino.common.util.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.util.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsTest {

    @Test
    public void dialStringLosesSeparatorsWhenStrippingOrFormatting() {
        // Either flag being true strips brackets, spaces, dots and dashes, keeping a leading +;
        // with both false the input comes back as given.
        assertEquals("5551234567", PhoneNumberUtils.getCompletelyGoodPhoneNumber(" (555) 123-4567 ", false, true));
        assertEquals("+15551234567", PhoneNumberUtils.getCompletelyGoodPhoneNumber("+1 555.123.4567", true, false));
        assertEquals("555-1234", PhoneNumberUtils.getCompletelyGoodPhoneNumber("555-1234", false, false));
        assertTrue(Validator.isValidPhoneNumber(PhoneNumberUtils.getCompletelyGoodPhoneNumber("(555) 123-4567", true, true)));
    }

    @Test
    public void namesAndAddressesAreOnlyTrimmed() {
        // Input with letters, such as an e-mail address, is only trimmed, and null becomes the
        // empty string.
        assertEquals("alice@example.com", PhoneNumberUtils.getCompletelyGoodPhoneNumber("  alice@example.com ", true, true));
        assertEquals("", PhoneNumberUtils.getCompletelyGoodPhoneNumber(null, true, true));
    }

    @Test
    public void northAmericanLayout() {
        assertEquals("(555) 123-4567", PhoneNumberUtils.formatNumber("5551234567"));
        assertEquals("1 (555) 123-4567", PhoneNumberUtils.formatNumber("15551234567"));
        assertEquals("+1 (555) 123-4567", PhoneNumberUtils.formatNumber("+15551234567"));
        // Seven digits get only the dash, a leading 1 or +1 keeps its own prefix, and a number
        // with another country code is left as typed.
        assertEquals("123-4567", PhoneNumberUtils.formatNumber("1234567"));
        assertEquals("+4930123456", PhoneNumberUtils.formatNumber("+4930123456"));
        assertFalse(PhoneNumberUtils.isPhoneNumber("bob"));
    }
}
