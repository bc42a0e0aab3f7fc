package com.lanvino.common.controller.accounts.core.registration.channels.public_push;

import android.support.annotation.Nullable;
import android.util.Base64;

import com.lanvino.common.controller.accounts.core.utils.AccountsLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encryption for the push server: AES-GCM with a 128-bit key derived (SHA-256, first 16
 * bytes) from the shared key text and a random 12-byte IV; the IV, then the cipher text with its
 * tag, go Base64 on the wire.
 */
public final class PublicPushUtils {
	private static final String TAG = "PublicPushUtils";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final SecureRandom RANDOM = new SecureRandom();

	private PublicPushUtils() {
	}

	private static SecretKeySpec keyFor(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		byte[] aesKey = new byte[16];
		System.arraycopy(digest, 0, aesKey, 0, aesKey.length);
		return new SecretKeySpec(aesKey, "AES");
	}

	/** The encrypted body as Base64 text, or null if it cannot be encrypted. */
	@Nullable
	public static String encryptBody(String body, String key) {
		if (body == null || key == null) {
			return null;
		}
		try {
			byte[] encrypted = new byte[IV_LENGTH];
			RANDOM.nextBytes(encrypted);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keyFor(key), new GCMParameterSpec(128, encrypted));
			byte[] sealed = cipher.doFinal(body.getBytes(StandardCharsets.UTF_8));
			encrypted = Arrays.copyOf(encrypted, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, encrypted, IV_LENGTH, sealed.length);
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			AccountsLog.e(TAG, "encryptBody failed", e);
			return null;
		}
	}

	/** The body from its encrypted Base64 text, or null if it cannot be decrypted with the key. */
	@Nullable
	public static String decryptBody(String encryptedBody, String key) {
		if (encryptedBody == null || key == null) {
			return null;
		}
		try {
			byte[] data = Base64.decode(encryptedBody, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keyFor(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
			byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			AccountsLog.e(TAG, "decryptBody failed", e);
			return null;
		}
	}
}
