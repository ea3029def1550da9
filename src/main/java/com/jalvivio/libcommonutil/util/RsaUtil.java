package com.jalvivio.libcommonutil.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key the server hands out (Base64 of its X.509 encoding, PEM
 * armour allowed).
 */
public class RsaUtil {

    /** Null when the text is not a public key. */
    public static PublicKey parsePublicKey(String key) {
        if (key == null) {
            return null;
        }
        String body = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * PKCS#1 v1.5 padding, block by block: each block of at most (key bytes - 11) of the data gives
     * one key-sized block of the result. Null when the key is missing or not RSA.
     */
    public static byte[] encryptRsa(PublicKey key, byte[] data) {
        if (!(key instanceof RSAPublicKey) || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int chunk = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length || off == 0; off += chunk) {
                out.write(cipher.doFinal(data, off, Math.min(chunk, data.length - off)));
                if (data.length == 0) {
                    break;
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
