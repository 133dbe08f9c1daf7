package com.garrino.game.mypay.util;

import android.util.Base64;

import com.garrino.game.mypay.MyConfig;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature of purchase data against the package's pay public key.
 */
public class CipherUtil {
    /**
     * True only when sign (Base64) is a valid SHA256WithRSA signature of content under publicKey
     * (Base64 X.509); false for any bad, empty or missing input.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPublicKey() {
        return MyConfig.getPayPubKey();
    }
}
