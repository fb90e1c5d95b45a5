/*
 * Builds request credentials and converts between bytes and base-64 text. getToken makes a random
 * token. The two sign methods pass a TreeMap of parameters and the key to HMAC1Util, and
 * getEncodeParam hands plaintext to AESUtils.encode. AESUtils calls encryptAES here to turn cipher
 * bytes into text, and its decoders call decryptAES to reverse that. The static codec tables are
 * filled once when the class is initialised and are only read after that.
 */
package com.norvavel.ule.basenet.util;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * description: 获取令牌、密钥工具类
 */

public class EncryptUtils {

    /**
     * 随机数获取令牌
     */
    public static String getToken() {
        // A random UUID with its four hyphens removed, which always gives 32 lowercase hex
        // characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * HMAC算法签名
     *
     * @return
     */
    public static String getLoginSign(String username, String password, byte[] secretKey, String token, String timestamp) throws Exception {
        //生成参与签名串
        SortedMap<String, Object> parameters = new TreeMap<String, Object>();
        // TreeMap orders keys by string comparison, so the map iterates LOGINNAME, PASSWORD,
        // X-EMP-TIMESTAMP, X-EMP-TOKEN whatever the insertion order.
        parameters.put("X-EMP-TOKEN", token);
        parameters.put("LOGINNAME", username);
        parameters.put("PASSWORD", password);
        parameters.put("X-EMP-TIMESTAMP", timestamp);
        byte[] secretKeyBytes;
        // A key that ValueUtils.isEmpty flags is replaced by an empty array. The bytes are then
        // turned into a String with the default charset before signing.
        if (ValueUtils.isEmpty(secretKey)) {
            secretKeyBytes = "".getBytes();
        } else {
            secretKeyBytes = secretKey;
        }
        return HMAC1Util.doHMACSha1(new String(secretKeyBytes), HMAC1Util.generateSignStr(parameters));
    }


    /**
     * 上报日志时用的签名
     */
    public static String getFeedbackSign(byte[] secretKey, SortedMap<String, Object> parameters) {
        // Same key handling as getLoginSign. The caller's SortedMap comparator fixes the parameter
        // order.
        byte[] secretKeyBytes;
        if (ValueUtils.isEmpty(secretKey)) {
            secretKeyBytes = "".getBytes();
        } else {
            secretKeyBytes = secretKey;
        }
        return HMAC1Util.doHMACSha1(new String(secretKeyBytes), HMAC1Util.generateSignStr(parameters));
    }

    /**
     * AES加密
     */
    public static String getEncodeParam(String params, byte[] secretKey, byte[] encodeVector) throws Exception {
        byte[] secretKeyBytes;
        if (ValueUtils.isEmpty(secretKey)) {
            secretKeyBytes = "".getBytes();
        } else {
            secretKeyBytes = secretKey;
        }
        // The key bytes become a String here, and AESUtils re-encodes that String as UTF-8 before
        // padding it to 16 bytes.
        return AESUtils.encode(new String(secretKeyBytes), encodeVector, params);
    }


    /*****************************
     * Base64编码（RFC2045）
    *****************************/

    private static final byte encryptAesTable[] = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',  //  0 to  7
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',  //  8 to 15
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',  // 16 to 23
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',  // 24 to 31
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',  // 32 to 39
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',  // 40 to 47
            'w', 'x', 'y', 'z', '0', '1', '2', '3',  // 48 to 55
            '4', '5', '6', '7', '8', '9', '+', '/'   // 56 to 63
    };

    /**
     * Every 3 input bytes become 4 table characters. A leftover 1 or 2 bytes become a final group
     * padded with "==" or "=". Example: 16 bytes give m = 1 and (5 + 1) * 4 = 24 characters ending
     * in "==". 5 bytes give 8 characters ending in "=", and an empty array gives an empty result.
     */
    public static byte[] encryptAES(byte[] ip) {
        int m = ip.length % 3;
        byte[] out;
        if (m == 0) {
            out = new byte[(ip.length * 4) / 3];
        } else {
            out = new byte[(ip.length / 3 + 1) * 4];
        }
        // ip_length drops the remainder so the loop reads only whole triples. The switch then
        // writes the tail straight into the last four slots.
        int ip_length = ip.length - m;
        int i = 0, j = 0;
        while (i < ip_length) {
            int i0 = ip[i++] & 0xff;
            int i1 = ip[i++] & 0xff;
            int i2 = ip[i++] & 0xff;
            // Splits the 24 bits of a triple into four 6-bit indexes, high bits first. Example:
            // 0x4D 0x61 0x6E gives 19, 22, 5, 46.
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[j++] = encryptAesTable[o0];
            out[j++] = encryptAesTable[o1];
            out[j++] = encryptAesTable[o2];
            out[j++] = encryptAesTable[o3];
        }
        switch (m) {
            case 1:
                // For one leftover byte, the low 2 bits move to the top of a 6-bit index and zeros
                // fill the rest.
                out[out.length - 4] = encryptAesTable[(ip[ip.length - 1] & 0xff) >>> 2];
                out[out.length - 3] = encryptAesTable[((ip[ip.length - 1] & 3) << 4)];
                out[out.length - 2] = '=';
                out[out.length - 1] = '=';
                break;
            case 2:
                out[out.length - 4] = encryptAesTable[(ip[ip.length - 2] & 0xff) >>> 2];
                out[out.length - 3] = encryptAesTable[((ip[ip.length - 2] & 3) << 4) |
                        ((ip[ip.length - 1] & 0xff) >>> 4)];
                out[out.length - 2] = encryptAesTable[((ip[ip.length - 1] & 0xf) << 2)];
                out[out.length - 1] = '=';
                break;
        }
        return out;
    }


    /*****************************
     * Base64解码
    *****************************/

    private static final byte decryptTable[] = new byte[128];

    static {
        // Reverse lookup indexed by character code, where letters, digits, '+' and '/' get their
        // 6-bit values. Every other slot, including '=', stays 0, and codes of 128 or more throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 'A'; i <= 'Z'; i++) {
            decryptTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decryptTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            decryptTable[i] = (byte) (i - '0' + 52);
        }
        decryptTable['+'] = 62;
        decryptTable['/'] = 63;
    }

    /**
     * Sizes out from the padding. For L characters, "==" gives (L/4 - 1) * 3 + 1 bytes, a single
     * "=" gives + 2, and no padding gives L/4 * 3. Example: 24 characters ending in "==" give 16
     * bytes. The input needs at least four characters, and bytes above 0x7F are negative, so they
     * fail as indexes.
     */
    public static byte[] decryptAES(byte[] encrypted) {

        byte[] out;
        if (encrypted[encrypted.length - 2] == '=') {
            out = new byte[((encrypted.length / 4) - 1) * 3 + 1];
        } else if (encrypted[encrypted.length - 1] == '=') {
            out = new byte[((encrypted.length / 4) - 1) * 3 + 2];
        } else {
            out = new byte[((encrypted.length / 4)) * 3];
        }
        int i = 0, j = 0;
        // Stops before the last group, which the padding-aware code below writes from the back.
        // Example: 24 characters run this loop five times and produce 15 bytes.
        while (i < encrypted.length - 4) { //handle blocks of four
            byte a0 = decryptTable[encrypted[i++]];
            byte a1 = decryptTable[encrypted[i++]];
            byte a2 = decryptTable[encrypted[i++]];
            byte a3 = decryptTable[encrypted[i++]];
            // The byte cast drops bits shifted past 8. The table values are 0-63, so the right
            // shifts bring in no sign bits.
            byte b0 = (byte) ((a0 << 2) | (a1 >> 4));
            byte b1 = (byte) ((a1 << 4) | (a2 >> 2));
            byte b2 = (byte) ((a2 << 6) | a3);
            out[j++] = b0;
            out[j++] = b1;
            out[j++] = b2;
        }

        if (encrypted[encrypted.length - 2] == '=') {
            byte b0 = decryptTable[encrypted[encrypted.length - 4]];
            byte b1 = decryptTable[encrypted[encrypted.length - 3]];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));
            out[out.length - 1] = c0;
        } else if (encrypted[encrypted.length - 1] == '=') {
            byte b0 = decryptTable[encrypted[encrypted.length - 4]];
            byte b1 = decryptTable[encrypted[encrypted.length - 3]];
            byte b2 = decryptTable[encrypted[encrypted.length - 2]];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));

            byte c1 = (byte) ((b1 << 4) | (b2 >> 2));
            out[out.length - 2] = c0;
            out[out.length - 1] = c1;
        } else {
            byte b0 = decryptTable[encrypted[encrypted.length - 4]];
            byte b1 = decryptTable[encrypted[encrypted.length - 3]];
            byte b2 = decryptTable[encrypted[encrypted.length - 2]];
            byte b3 = decryptTable[encrypted[encrypted.length - 1]];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));
            byte c1 = (byte) ((b1 << 4) | (b2 >> 2));
            byte c2 = (byte) ((b2 << 6) | b3);
            out[out.length - 3] = c0;
            out[out.length - 2] = c1;
            out[out.length - 1] = c2;
        }

        return out;
    }

    /**
     * String twin of the byte decoder with the same sizing and loop. A character with code 128 or
     * more throws, and text shorter than two characters fails at the first charAt.
     */
    public static byte[] decryptAES(String str) {
        byte[] out;
        if (str.charAt(str.length() - 2) == '=') {
            out = new byte[((str.length() / 4) - 1) * 3 + 1];
        } else if (str.charAt(str.length() - 1) == '=') {
            out = new byte[((str.length() / 4) - 1) * 3 + 2];
        } else {
            out = new byte[((str.length() / 4)) * 3];
        }
        int i = 0, j = 0;
        while (i < str.length() - 4) { //handle blocks of four
            byte a0 = decryptTable[str.charAt(i++)];
            byte a1 = decryptTable[str.charAt(i++)];
            byte a2 = decryptTable[str.charAt(i++)];
            byte a3 = decryptTable[str.charAt(i++)];
            byte b0 = (byte) ((a0 << 2) | (a1 >> 4));
            byte b1 = (byte) ((a1 << 4) | (a2 >> 2));
            byte b2 = (byte) ((a2 << 6) | a3);
            out[j++] = b0;
            out[j++] = b1;
            out[j++] = b2;
        }

        if (str.charAt(str.length() - 2) == '=') {
            byte b0 = decryptTable[str.charAt(str.length() - 4)];
            byte b1 = decryptTable[str.charAt(str.length() - 3)];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));
            out[out.length - 1] = c0;
        } else if (str.charAt(str.length() - 1) == '=') {
            byte b0 = decryptTable[str.charAt(str.length() - 4)];
            byte b1 = decryptTable[str.charAt(str.length() - 3)];
            byte b2 = decryptTable[str.charAt(str.length() - 2)];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));

            byte c1 = (byte) ((b1 << 4) | (b2 >> 2));
            out[out.length - 2] = c0;
            out[out.length - 1] = c1;
        } else {
            byte b0 = decryptTable[str.charAt(str.length() - 4)];
            byte b1 = decryptTable[str.charAt(str.length() - 3)];
            byte b2 = decryptTable[str.charAt(str.length() - 2)];
            byte b3 = decryptTable[str.charAt(str.length() - 1)];

            byte c0 = (byte) ((b0 << 2) | (b1 >> 4));
            byte c1 = (byte) ((b1 << 4) | (b2 >> 2));
            byte c2 = (byte) ((b2 << 6) | b3);
            out[out.length - 3] = c0;
            out[out.length - 2] = c1;
            out[out.length - 1] = c2;
        }

        return out;
    }

}
