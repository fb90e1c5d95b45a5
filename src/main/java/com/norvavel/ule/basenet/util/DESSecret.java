/*
 * Offers two independent helpers. The first is DES encryption in CBC mode with PKCS5 padding, with
 * a key and IV cut or zero-filled to 8 bytes. The second is an MD5 digest written as lowercase
 * hex.
 */
package com.norvavel.ule.basenet.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * description: DES加密与MD5摘要
 */
public class DESSecret {

    /**
     * DES加密（DES/CBC/PKCS5Padding）
     *
     * @param data 明文，UTF-8
     * @param key  密钥，取UTF-8的前8个字节，不足8字节时补0
     * @param iv   向量，取UTF-8的前8个字节，不足8字节时补0
     * @return Base64编码的密文
     */
    public static String encryptDES(String data, String key, String iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(to8Bytes(key), "DES");
        IvParameterSpec ivSpec = new IvParameterSpec(to8Bytes(iv));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // The plaintext is encoded as UTF-8 before padding, so non-ASCII text is encrypted as its
        // multi-byte sequences.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return new String(EncryptUtils.encryptAES(encrypted));
    }

    /**
     * MD5摘要
     *
     * @return 32位小写十六进制串
     */
    public static String String2MD5(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is available on every Java and Android platform.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            int value = b & 0xff;
            // toHexString drops leading zeros, so 0x0f alone would print as f; the added 0 keeps
            // every byte at two characters and the whole result at 32.
            if (value < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    private static byte[] to8Bytes(String str) {
        byte[] bytes = new byte[8];
        Arrays.fill(bytes, (byte) 0);
        byte[] src = str.getBytes(StandardCharsets.UTF_8);
        // Copies at most 8 bytes. "abc" gives the bytes of a, b and c followed by five zeros, and
        // a longer string is cut after its eighth byte, which may split a multi-byte character.
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, bytes.length));
        return bytes;
    }
}
