/*
 * Builds each digest with a fresh MessageDigest and turns the resulting bytes into hex through one
 * shared helper.
 */
package com.jalvivio.libcommonutil.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, of a string's UTF-8 bytes or of a file's content.
 */
public class Md5Util {

    /**
     * A new instance on each call, so concurrent callers share no digest state; every Java
     * platform must provide MD5.
     */
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Masking each nibble with 0xF removes the sign of negative bytes. For example, 0xA3 (-93)
     * gives high nibble 10 → 'a' and low nibble 3 → '3', so "a3"; 16 bytes give 32 characters.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Null input gives null rather than a digest.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return hex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The digest of the file's content, or null when it cannot be read. */
    public static String getFileMd5(String path) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            return null;
        }
    }

    public static String md5File(String path) {
        return getFileMd5(path);
    }
}
