package com.jalvivio.libcommonutil.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * Data longer than one RSA block (a contacts batch) is encrypted block by block, and the server
 * gets it back by decrypting each key-sized block.
 */
public class RsaUtilTest {

    @Test
    public void longDataIsEncryptedInBlocksTheKeyCanDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }

        byte[] cipherText = RsaUtil.encryptRsa(pair.getPublic(), data);

        assertEquals(3 * 128, cipherText.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off < cipherText.length; off += 128) {
            plain.write(cipher.doFinal(cipherText, off, 128));
        }
        assertArrayEquals(data, plain.toByteArray());
    }
}
