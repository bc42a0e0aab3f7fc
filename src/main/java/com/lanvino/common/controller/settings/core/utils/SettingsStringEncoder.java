package com.lanvino.common.controller.settings.core.utils;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored form of encrypted string settings (passwords). The text is AES/CBC encrypted
 * with a random IV, and the IV plus the cipher text are written as upper-case hex. The key is
 * derived once, on first use; {@link #touch()} lets start-up code pay that cost early.
 */
public final class SettingsStringEncoder {

	private static final String TAG = "SettingsStringEncoder";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String HEX = "0123456789ABCDEF";
	private static final int IV_LEN = 16;

	private static final SecretKeySpec sKey;
	private static final SecureRandom sRandom = new SecureRandom();

	static {
		SecretKeySpec key = null;
		try {
			char[] pass = "lanvino.settings.store".toCharArray();
			byte[] salt = "settings-string-encoder".getBytes(UTF8);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			byte[] raw = factory.generateSecret(new PBEKeySpec(pass, salt, 1000, 128)).getEncoded();
			key = new SecretKeySpec(raw, "AES");
		} catch (Exception e) {
			SettingsLog.e(TAG, "key derivation failed: " + e);
		}
		sKey = key;
	}

	private SettingsStringEncoder() {
	}

	/** Forces the key derivation to run now. */
	public static void touch() {
		if (sKey == null)
			SettingsLog.w(TAG, "touch - encoder has no key");
	}

	public static String encrypt(String plain) {
		if (plain == null)
			return null;
		if (plain.isEmpty())
			return "";
		try {
			byte[] iv = new byte[IV_LEN];
			sRandom.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sKey, new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(plain.getBytes(UTF8));
			byte[] all = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, all, 0, iv.length);
			System.arraycopy(enc, 0, all, iv.length, enc.length);
			return toHex(all);
		} catch (Exception e) {
			SettingsLog.e(TAG, "encrypt failed: " + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Text that is not in the encrypted form (for example a value written before encryption was
	 * used) is returned as it is.
	 */
	public static String decrypt(String encrypted) {
		if (encrypted == null)
			return null;
		if (encrypted.isEmpty())
			return "";
		byte[] all = fromHex(encrypted);
		if (all == null || all.length <= IV_LEN || (all.length - IV_LEN) % 16 != 0)
			return encrypted;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sKey, new IvParameterSpec(all, 0, IV_LEN));
			byte[] plain = cipher.doFinal(all, IV_LEN, all.length - IV_LEN);
			return new String(plain, UTF8);
		} catch (Exception e) {
			SettingsLog.w(TAG, "decrypt - value is not encrypted, using it as is");
			return encrypted;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0)
			return null;
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				return null;
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
