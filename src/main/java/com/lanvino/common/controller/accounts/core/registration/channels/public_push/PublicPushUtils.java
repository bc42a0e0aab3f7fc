package com.lanvino.common.controller.accounts.core.registration.channels.public_push;

import android.support.annotation.Nullable;
import android.util.Base64;

import com.lanvino.common.controller.accounts.core.utils.AccountsLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encryption for the push server: AES with a 128-bit key derived (SHA-256, first 16 bytes)
 * from the shared key text, Base64 on the wire.
 */
public final class PublicPushUtils {
	private static final String TAG = "PublicPushUtils";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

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
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keyFor(key));
			byte[] encrypted = cipher.doFinal(body.getBytes(StandardCharsets.UTF_8));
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
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keyFor(key));
			byte[] decrypted = cipher.doFinal(Base64.decode(encryptedBody, Base64.NO_WRAP));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			AccountsLog.e(TAG, "decryptBody failed", e);
			return null;
		}
	}
}
