/*
 * Checks that PublicPushUtils.encryptBody yields different ciphertexts for the same body and key
 * on two calls. decryptBody with that key must still return the original body from each. Equal
 * inputs encrypting apart means each call's output carries something that varies per call.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.public_push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The push body encryption, as the developer screen's round trip uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicPushUtilsTest {

    @Test
    public void equalBodiesEncryptApartAndBothDecrypt() {
        String body = "{ \"User\": \"username\", \"Pwd\": \"password\", \"Login\": true }";
        String first = PublicPushUtils.encryptBody(body, "1234567890ABCDEF");
        String second = PublicPushUtils.encryptBody(body, "1234567890ABCDEF");

        assertNotEquals(first, second);
        assertEquals(body, PublicPushUtils.decryptBody(first, "1234567890ABCDEF"));
        assertEquals(body, PublicPushUtils.decryptBody(second, "1234567890ABCDEF"));
    }
}
