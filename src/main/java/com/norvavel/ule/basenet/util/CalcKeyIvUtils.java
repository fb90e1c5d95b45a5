/*
 * Derives 16-byte keys and IVs from a token, for session requests and for login requests. Each
 * public method joins a fixed label, the token and, for the session key only, the timestamp with |
 * and passes the result to derive for hashing. The distinct labels keep the four results apart
 * even for the same token. showBytes is a separate helper that writes bytes as binary to the log.
 */
package com.norvavel.ule.basenet.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * description: 计算加解密和签名用的密钥(key)与向量(iv)
 * <p>
 * 都是对 "用途|token[|timestamp]" 做SHA-256，取十六进制小写串的前16个字符，返回其ASCII字节（16字节）。
 * 结果只含0-9a-f，经过 new String(bytes) 再转回UTF-8 不会变化。
 * 服务端用同样的方法计算以验签和解密。
 */
public class CalcKeyIvUtils {

    private static final String TAG = "CalcKeyIvUtils";

    private static final String SESSION_KEY = "X-EMP-KEY";
    private static final String SESSION_IV = "X-EMP-IV";
    private static final String LOGIN_KEY = "X-EMP-LOGIN-KEY";
    private static final String LOGIN_IV = "X-EMP-LOGIN-IV";

    /**
     * 密钥和向量的长度（字节）
     */
    private static final int LENGTH = 16;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 会话请求的密钥，用于签名和加密参数
     *
     * @param token     登录后的会话token
     * @param timestamp 请求时间戳(X-Emp-Timestamp)
     */
    public static byte[] getKey(String token, String timestamp) {
        // A null token or timestamp is joined as an empty string rather than as the word null.
        return derive(SESSION_KEY + "|" + nullToEmpty(token) + "|" + nullToEmpty(timestamp));
    }

    /**
     * 会话请求的向量
     */
    public static byte[] getIv(String token) {
        return derive(SESSION_IV + "|" + nullToEmpty(token));
    }

    /**
     * 登录/注册请求的密钥
     *
     * @param token 客户端随机生成的token
     */
    public static byte[] getLoginKey(String token) {
        return derive(LOGIN_KEY + "|" + nullToEmpty(token));
    }

    /**
     * 登录/注册请求的向量
     */
    public static byte[] getLoginIv(String token) {
        return derive(LOGIN_IV + "|" + nullToEmpty(token));
    }

    /**
     * 打印字节的二进制，如 {65, -1} 打印为 "01000001 11111111"
     *
     * @return 打印的内容
     */
    public static String showBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                // Masking turns a negative byte into 0 to 255 so that shifting yields its own
                // eight bits; -1 becomes 255, which prints as 11111111.
                int b = bytes[i] & 0xff;
                for (int bit = 7; bit >= 0; bit--) {
                    sb.append((b >> bit) & 1);
                }
            }
        }
        String result = sb.toString();
        // The text is logged as well as returned.
        Log.i(TAG, result);
        return result;
    }

    /**
     * SHA-256(UTF-8(source)) 的十六进制小写串取前16个字符，返回ASCII字节
     */
    private static byte[] derive(String source) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is available on every Java and Android platform.
            throw new IllegalStateException(e);
        }
        byte[] result = new byte[LENGTH];
        // Only the first 8 of the 32 digest bytes are used, and each becomes two hex characters,
        // which fills the 16 result bytes. A byte 0xa7 (167) gives 167 >>> 4 = 10, which is 'a',
        // and 167 & 0x0f = 7, which is '7'.
        for (int i = 0; i < LENGTH / 2; i++) {
            int b = digest[i] & 0xff;
            result[i * 2] = (byte) HEX[b >>> 4];
            result[i * 2 + 1] = (byte) HEX[b & 0x0f];
        }
        return result;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
