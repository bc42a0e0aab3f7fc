/*
 * Encrypts and decrypts setting strings with AES and carries the ciphertext as uppercase hex. It
 * also offers helpers that escape a separator inside values. The static initializer builds all
 * keys once. The string methods use sKey, which useNewKey or useOldKey point at one of two derived
 * keys, and the byte-array decrypt uses its own key, sKey2. Every call reinitializes the one
 * shared static Cipher. Any failure is logged and returns null rather than throwing.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SettingsStringEncoder_v1 {

    private static final String HEX = "0123456789ABCDEF";
    /**
     * This is the key the string encrypt and decrypt use. The static block sets it to sKey_new
     * through useNewKey.
     */
    private static SecretKeySpec sKey;
    private static SecretKeySpec sKey_old;
    private static SecretKeySpec sKey_new;
    private static SecretKeySpec sKey2;
    private static Cipher sCipher;

    private static final String LOG_TAG = "SettingsStringEncoder";

    /**
     * Supplies the password characters for the PBE-derived key and the seed for the
     * SHA1PRNG-derived key. new String uses the platform default charset.
     */
    private static final byte[] sKeyBytes = new byte[] {
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };

    static {
        try {

            sCipher = Cipher.getInstance("AES");

            // The salt, the iteration count and the key bytes must stay unchanged. Otherwise the
            // derived key changes and strings encrypted before can no longer be decrypted.
            byte[] salt = ("woerhiomskrtmbwrtfghjkl").getBytes();
            int iterations = 200;

            // The requested key length is 32 * 8 = 256 bits.
            PBEKeySpec pks = new PBEKeySpec((new String(sKeyBytes)).toCharArray(), salt, iterations, 32 * 8);
            // This local variable shadows the static sKey field. The field is only ever set by
            // useNewKey and useOldKey.
            SecretKey sKey = null;
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC");
            sKey = skf.generateSecret(pks);
            sKey_new = new SecretKeySpec(sKey.getEncoded(), "AES");

            // Derives the second key by seeding a SHA1PRNG generator with the same bytes and
            // drawing a 128-bit AES key from it.
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(sKeyBytes);
            kgen.init(128, sr);
            SecretKey sKey_temp = kgen.generateKey();
            byte[] key = sKey_temp.getEncoded();
            sKey_old = new SecretKeySpec(key, "AES");

            // Selects the PBE-derived key as the default for string encrypt and decrypt.
            useNewKey();

            byte[] keyBytes2 = new byte[] {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
            };
            // Sixteen bytes give a 128-bit AES key. It is used only by decrypt(byte[]).
            sKey2 = new SecretKeySpec(keyBytes2, "AES");

        } catch (Exception e) {
            // A failure here is only logged, so some fields can stay null. Later calls then fail
            // inside their own try blocks and return null.
            Log.e(LOG_TAG, "Exception while initializing encoder", e);
        }
    }

    /**
     * The empty string maps to itself without touching the cipher. Otherwise the hex is decoded
     * and decrypted with the current sKey, and the bytes are turned into a String with the default
     * charset. Bad hex, a wrong key or bad padding all give null.
     */
    public static String decrypt(String encrypted) {
        if (encrypted.equals("")) {
            return "";
        }
        String result = null;
        try {
            byte[] encryptedBytes = toByte(encrypted);
            sCipher.init(Cipher.DECRYPT_MODE, sKey);
            byte[] original = sCipher.doFinal(encryptedBytes);
            result = new String(original);
        } catch (Exception e) {
            Log.e(LOG_TAG, "decrypt - Exception during decrypt", e);
        }
        return result;
    }

    public static byte[] decrypt(byte[] encrypted) {
        byte[] result = null;
        try {
            sCipher.init(Cipher.DECRYPT_MODE, sKey2);
            result = sCipher.doFinal(encrypted);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception during decrypt", e);
        }
        return result;
    }

    /**
     * Makes room for the separator marker by shifting existing markers up from the highest one
     * down, then replaces the separator with marker 1. With separator ":" and replacement "#",
     * "a:b#1" becomes "a:b#2" and then "a#1b#2". Going downward keeps an already shifted marker
     * from being shifted twice.
     */
    public static String encodeSeparator(String value, String separator, String SEP_REPLACEMENT) {
        for (int i = 3; i > 0; i--) {
            value = value.replace(SEP_REPLACEMENT + i, SEP_REPLACEMENT + (i + 1));
        }

        String newValue = value.replace(separator, SEP_REPLACEMENT + 1);
        return newValue;
    }

    /**
     * Reverses encodeSeparator. It restores the separator from marker 1, then shifts markers 2 to
     * 4 down in rising order. Thus "a#1b#2" becomes "a:b#2" and then "a:b#1".
     */
    public static String decodeSeparator(String value, String separator, String SEP_REPLACEMENT) {
        String newValue = value.replace(SEP_REPLACEMENT + 1, separator);
        for (int i = 1; i < 4; i++) {
            newValue = newValue.replace(SEP_REPLACEMENT + (i + 1), SEP_REPLACEMENT + i);
        }
        return newValue;
    }

    /**
     * Encrypts the default-charset bytes with the current sKey and returns uppercase hex. A null
     * input is caught like any other failure and gives null.
     */
    public static String encrypt(String clear) {
        String result = null;
        try {
            sCipher.init(Cipher.ENCRYPT_MODE, sKey);
            byte[] encrypted = sCipher.doFinal((clear.getBytes()));
            result = toHex(encrypted);
        } catch (Exception e) {
            Log.e(LOG_TAG, "encrypt - Exception during encrypt", e);
        }
        return result;
    }

    /**
     * Reads two hex digits per byte, and an odd trailing digit is ignored. For example, "0AFF"
     * gives {0x0A, -1}, because 255 narrows to the byte -1. A non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0x0f undoes sign extension. For the byte -1, (-1 >> 4) & 0x0f is 15, so
            // the output is "FF".
            result.append(HEX.charAt((buf[i] >> 4) & 0x0f)).append(HEX.charAt(buf[i] & 0x0f));
        }
        return result.toString();
    }

    /**
     * The key is a static field, so switching it affects every later string encrypt and decrypt in
     * the process.
     */
    public static void useOldKey() {
        sKey = sKey_old;
    }

    public static void useNewKey() {
        sKey = sKey_new;
    }
}
