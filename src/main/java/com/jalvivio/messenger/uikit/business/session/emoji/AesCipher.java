/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as Base64 text. encrypt and decrypt hash the password with SHA-256 and keep the first 32
 * hex characters as a 32-byte key. They pass that key and the IV text to crypt, which copies both
 * into fixed buffers and runs the shared Cipher. Every call reuses the cipher, key and iv fields,
 * so one instance handles one call at a time.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private enum CipherMode {
		ENCRYPT, DECRYPT
	}

	private Cipher cipher;
	private byte[] key;
	private byte[] iv;

	public AesCipher() {
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		// 32 bytes selects AES-256; the hex string from sha256Hex is ASCII, so its 32 characters
		// fill this buffer exactly.
		key = new byte[32];
		iv = new byte[16];
	}

	private byte[] crypt(String input, String password, CipherMode cipherMode, String ivText)
			throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		// Password bytes beyond 32 are ignored; encrypt and decrypt always pass exactly 32, so
		// every key byte is overwritten.
		int len = password.getBytes("UTF-8").length;
		if (password.getBytes("UTF-8").length > key.length) {
			len = key.length;
		}
		// Only the first 16 UTF-8 bytes of ivText are used; the iv buffer holds exactly 16.
		int ivlen = ivText.getBytes("UTF-8").length;
		if (ivText.getBytes("UTF-8").length > iv.length) {
			ivlen = iv.length;
		}
		System.arraycopy(password.getBytes("UTF-8"), 0, key, 0, len);
		// A fresh buffer keeps bytes past a short ivText at zero instead of leaving the previous
		// call's bytes there.
		iv = new byte[iv.length];
		System.arraycopy(ivText.getBytes("UTF-8"), 0, iv, 0, ivlen);
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		byte[] data = null;
		if (cipherMode.equals(CipherMode.ENCRYPT)) {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			data = cipher.doFinal(input.getBytes("UTF-8"));
		} else {
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			// Decryption expects Base64 text, the form encrypt returns, while encryption takes the
			// raw UTF-8 bytes of input.
			byte[] bytes = Base64.decode(input.getBytes(), Base64.DEFAULT);
			data = cipher.doFinal(bytes);
		}
		return data;
	}

	/**
	 * Hex-encodes the 32-byte SHA-256 digest as 64 lowercase characters and cuts the result to
	 * len. A len above 64 returns all 64 characters, so len 32 keeps the first 32.
	 */
	private static String sha256Hex(String password, int len) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(password.getBytes("UTF-8"));
		byte[] byteData = md.digest();
		StringBuilder sb = new StringBuilder();
		for (byte aByteData : byteData) {
			sb.append(String.format("%02x", aByteData));
		}
		if (len > sb.toString().length()) {
			return sb.toString();
		}
		return sb.toString().substring(0, len);
	}

	public String encrypt(String input, String password, String iv) throws Exception {
		byte[] bytes = crypt(input, sha256Hex(password, 32), CipherMode.ENCRYPT, iv);
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public String decrypt(String input, String password, String iv) throws Exception {
		byte[] bytes = crypt(input, sha256Hex(password, 32), CipherMode.DECRYPT, iv);
		// new String decodes the plaintext bytes with the platform default charset.
		return new String(bytes);
	}

}
