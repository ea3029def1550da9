/*
 * Turns bytes or text into hex digests. md5Hex builds 32 lowercase hex characters byte by byte,
 * while sha256Hex formats 64 uppercase characters from one positive BigInteger.
 */
package smartisan.cloud.im.oauth;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String md5Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            return toHex(digest.digest(), "");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff undoes sign extension, so byte -1 becomes 255 and prints as ff; a
            // one-digit value such as 10 gets a leading zero and prints as 0a.
            int value = b & 0xff;
            if (Integer.toHexString(value).length() == 1) {
                hexString.append("0");
                hexString.append(Integer.toHexString(value));
            } else {
                hexString.append(Integer.toHexString(value));
            }
        }
        return hexString.toString();
    }

    private static byte[] sha256Bytes(String input) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.reset();
        return digest.digest(input.getBytes());
    }

    public static String sha256Hex(String input) {
        byte[] hash = sha256Bytes(input);
        // The width is twice the hash length, 32 bytes times 2 = 64. The zero flag restores
        // leading zero bytes that BigInteger drops, and signum 1 keeps the number positive.
        return String.format("%0" + (hash.length << 1) + "X", new Object[]{
                new BigInteger(1, hash)});
    }
}
