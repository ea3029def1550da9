/*
 * Accepts a TLS peer only when the public key of the first certificate in its chain equals one of
 * two RSA keys embedded as Base64 X.509 public key data. No other certificate in the chain, no
 * issuer and no validity date is examined. Client and server checks run the same test, and
 * getAcceptedIssuers offers no issuers.
 */
package smartisan.cloud.im;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.net.ssl.X509TrustManager;

/**
 * 只校验server端的公钥证书，不校验域名
 */
public final class PinnedTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        verifyServerKey(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        verifyServerKey(chain);
    }

    private void verifyServerKey(X509Certificate[] chain) throws CertificateException {
        // An empty chain is rejected before chain[0] is read.
        if (chain.length == 0) {
            throw new CertificateException("No entries in certificate-chain");
        }

        byte[] data = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAswMXZkSABYIFBVOImBoj\nmN6GC1Fx2+hJsKQpBPEnqtzqC2FIsEe2k/ylBnF/QXxzKScHxpQCavfJPP64KLiU\nzVn2boGLa9XjCDIJybtyGRYrGwRbUwDTpBVjgWc0MDgCwleNWoGJlyuTnYOiJWm5\n5UN42vgKd09fzDFvwaGKQzmyRsu/00iC99AyxfmlA5GQmjsaX3Fr1PDjG1ZRPTRu\n66wHTuGZ1ENCjPZqjK4fT/1YOv70PZ57qObZidEmmN52ACEG9m0mMN4oUR88EgvC\n971lJZ7Xw6TSUCfzXbgXA28WHEcDZO9e2kf+ofTWB4CLh0x0iuIKUAX7Miz1LtQJ\n/wIDAQAB", Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey pk = kf.generatePublic(spec);

            if(!chain[0].getPublicKey().equals( pk ))
            {
                // This CertificateException is caught by the generic catch below, so a mismatch
                // with the first key leads to the backup key check instead of failing at once.
                throw new CertificateException("Server public key error");
            }

        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException("Instance key factory error");
        } catch (InvalidKeySpecException e) {
            throw new CertificateException("Generate public key error");
        } catch (Exception e) {
            // 备用公钥
            byte[] backupKeyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApAlvksgArHZb8VqAZ/Wk\nemBAeV88Oami5qhCk/XFFF/z5Hoqkd73gYXHCCilTTu6Q7Tep/t6lja7InfjbXeP\nP7T8UlvDlNccDaDFPUbmc5VFnbi/BCAyquvcRffvmmvgRbJw/5aqM7PMNafGFuGE\nuX13GyI5ogIy5zjIm35p1egYIjdc3vuci4xRY6Oak4ab2WdDk03Lck7plTLJ0c2c\nMtIaBYqZpeyNOpgVH10fl32gPHlDoy+gr1L4ZFh0nQvGg2z0y4p6x4z/lIlwiBMd\neu/5gpeW+21gKTuCmUe8Pbzj6/H4Z12vDaLFgekvqeHo2Tpajdk5hahDDC2gU+LL\nxQIDAQAB", Base64.DEFAULT);
            X509EncodedKeySpec backupKeySpec = new X509EncodedKeySpec(backupKeyBytes);

            try {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                PublicKey pk = kf.generatePublic(backupKeySpec);

                if (!chain[0].getPublicKey().equals(pk)) {
                    throw new CertificateException("Server public key error");
                }

            } catch (Exception e2) {
                throw new CertificateException("Server certificate error");
            }
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
