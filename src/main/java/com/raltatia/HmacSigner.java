/*
 * Computes an HMAC-SHA256 of the message's default-charset bytes under a key built from a fixed
 * string literal, then Base64-encodes it with default flags and trims the trailing newline those
 * flags add. It returns an empty string if the algorithm or key is rejected.
 */
package com.raltatia;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {
    public static String sign(String message) {
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            byte[] bytes = "HMAC_SECRET_PLACEHOLDER".getBytes();
            instance.init(new SecretKeySpec(bytes, "HmacSHA256"));
            return new String(Base64.encode(instance.doFinal(message.getBytes()), 0)).trim();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return "";
        }
    }
}
