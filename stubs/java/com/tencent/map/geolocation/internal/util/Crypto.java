/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.internal.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /** AES with a 128-bit key taken from the SHA-256 of the given key text; null on failure. */
    public static byte[] encrypt(byte[] data, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
