/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns it as Base64 without line
 * wraps. The key comes from PBKDF2 with HMAC-SHA1 over a fixed password and a Base64-decoded salt,
 * using 1000 iterations and 128 bits. The first 16 bytes of that same key serve as the IV.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.util.Base64;

import com.jalvivio.libcommonutil.log.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes对称加密
 */

public class AesCipher {
    private static final String TAG = "com.jalvivio.messenger.uikit.common.util.a";

    /**
     * Returns null on any exception. This includes a null key from deriveKey, since SecretKeySpec
     * rejects null. The text is encoded with the platform default charset.
     */
    public static String encrypt(String text) {
        byte keyBytes[] = null;
        try {
            String salt = "BASE64_SALT_PLACEHOLDER";
            keyBytes = deriveKey(salt);

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] encodedBytes = null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(truncateIv(keyBytes));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            encodedBytes = cipher.doFinal(text.getBytes());
            return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * @param salt the salt
     */
    private static byte[] deriveKey(String salt) {
        byte[] keyBytes = null;
        String password = "PASSWORD_PLACEHOLDER";
        try {
            // A 128-bit key is 16 bytes, which is exactly what truncateIv copies.
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.DEFAULT), 1000, 128);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
            keyBytes = secretKey.getEncoded();
            // Wrapping the key in SecretKeySpec and reading it back yields the same bytes.
            SecretKeySpec secret = new SecretKeySpec(keyBytes, "AES");
            keyBytes = secret.getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
        return keyBytes;
    }

    /**
     * keyBytes must hold at least 16 bytes, or arraycopy throws.
     */
    private static byte[] truncateIv(byte[] keyBytes) {
        byte[] iv = new byte[16];
        System.arraycopy(keyBytes, 0, iv, 0, 16);
        return iv;
    }
}
