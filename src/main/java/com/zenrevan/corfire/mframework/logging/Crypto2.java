package com.zenrevan.corfire.mframework.logging;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of values kept on the device (card numbers, PINs, coupon codes, tokens), digests for
 * PINs and secure tokens, and decoding of the stored trust store.
 */
public class Crypto2
{
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int BLOCK_SIZE = 16;

	private static final SecureRandom random = new SecureRandom();

	/**
	 * AES encryption under a key derived from the key text (the first 16 bytes of its SHA-256).
	 * The result is Base64 text of a random IV followed by the cipher text, so the same value
	 * encrypts differently each time. Null text gives null.
	 */
	public static String encrypt(String key, String text) throws GeneralSecurityException
	{
		if (text == null)
		{
			return null;
		}

		byte[] iv = new byte[BLOCK_SIZE];
		random.nextBytes(iv);

		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));

		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);

		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/**
	 * Reverses encrypt with the same key text. Null gives null; text that encrypt did not make
	 * with this key throws.
	 */
	public static String decrypt(String key, String encrypted) throws GeneralSecurityException
	{
		if (encrypted == null)
		{
			return null;
		}

		byte[] data;
		try
		{
			data = Base64.decode(encrypted, Base64.NO_WRAP);
		}
		catch (IllegalArgumentException e)
		{
			throw new GeneralSecurityException("not an encrypted value", e);
		}

		if (data.length < 2 * BLOCK_SIZE || data.length % BLOCK_SIZE != 0)
		{
			throw new GeneralSecurityException("not an encrypted value");
		}

		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, BLOCK_SIZE));

		return new String(cipher.doFinal(data, BLOCK_SIZE, data.length - BLOCK_SIZE), UTF8);
	}

	/**
	 * The digest of the UTF-8 text as lower-case hex, e.g. algorithm "SHA-256" gives 64
	 * characters. An unknown algorithm throws IllegalArgumentException.
	 */
	public static String hash(String text, String algorithm)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF8));

			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest)
			{
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}

			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Same as hash.
	 */
	public static String digest(String text, String algorithm)
	{
		return hash(text, algorithm);
	}

	/**
	 * The bytes written as hex text (two digits a byte, either case), as the trust store is kept.
	 * Odd length or a non-hex character throws IllegalArgumentException.
	 */
	public static byte[] decode(String hex)
	{
		if (hex.length() % 2 != 0)
		{
			throw new IllegalArgumentException("odd length");
		}

		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
			{
				throw new IllegalArgumentException("not hex at " + (2 * i));
			}
			bytes[i] = (byte) ((high << 4) | low);
		}

		return bytes;
	}

	private static SecretKeySpec secretKey(String key) throws GeneralSecurityException
	{
		if (key == null || key.length() == 0)
		{
			throw new InvalidKeyException("no key");
		}

		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));

		return new SecretKeySpec(Arrays.copyOf(digest, BLOCK_SIZE), "AES");
	}
}
