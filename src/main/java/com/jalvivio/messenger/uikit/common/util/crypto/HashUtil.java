package com.jalvivio.messenger.uikit.common.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of a text (with the salt after it, when there is one), as lowercase hex.
 */
public class HashUtil {
    public static String hash(String text, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String input = (text == null ? "" : text) + (salt == null ? "" : salt);
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest(input.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
