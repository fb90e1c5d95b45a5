/*
 * Symmetric crypto helpers: AES/CBC/PKCS7Padding encryption and decryption with keys padded or cut
 * to 16 bytes, HMAC-SHA1 signing, and IV derivation. Cipher bytes become text through
 * EncryptUtils.encryptAES, and EncryptUtils.decryptAES turns the text back into bytes. javaGetIV
 * takes the odd-index characters of a secret as an appkey. getIV then mirrors the bytes with
 * swapLeftRight and folds them with byteXOR, so a 32-character secret yields the 16-byte IV that
 * the cipher methods need.
 */
package com.norvavel.ule.basenet.util;

import android.util.Base64;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * AES加密
     *
     * @param secStr
     * @param ivStr
     * @param str
     * @return
     */
    public static String encode(String secStr, byte[] ivStr, String str) throws Exception {
        // Null or empty arguments fail with NullPointerException before any cipher work. Only
        // Cipher.init checks the IV length, and it rejects anything other than 16 bytes.
        if (secStr == null || secStr.length() == 0) {
            throw new NullPointerException("密钥为空");
        }
        if (ivStr == null || ivStr.length == 0) {
            throw new NullPointerException("密钥为空");
        }
        if (str == null || str.length() == 0) {
            throw new NullPointerException("加密的源字符串为空");
        }
        try {
            // The plaintext is read as UTF8, and PKCS7 pads it to the next multiple of 16.
            // Example: 20 ASCII characters give 32 cipher bytes, which encode to 44 characters
            // because 32 % 3 = 2 and (10 + 1) * 4 = 44.
            SecretKeySpec keyspec = getKey(secStr);
            byte[] input = str.getBytes("UTF8");
            IvParameterSpec iv = new IvParameterSpec(ivStr);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
            byte[] encoded = cipher.doFinal(input);
            return new String(EncryptUtils.encryptAES(encoded));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Byte-array overload with the same pipeline. A cipher failure here is logged and rethrown
     * wrapped in a plain Exception instead of propagating unchanged.
     */
    public static String encode(byte[] secretKey, byte[] ivStr, byte[] str) throws Exception {
        if (secretKey == null || secretKey.length == 0) {
            throw new NullPointerException("密钥为空");
        }
        if (ivStr == null || ivStr.length == 0) {
            throw new NullPointerException("密钥为空");
        }
        if (str == null || str.length == 0) {
            throw new NullPointerException("加密的源字符串为空");
        }
        try {
            SecretKeySpec keyspec = getKey(secretKey);
            IvParameterSpec iv = new IvParameterSpec(ivStr);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
            byte[] encoded = cipher.doFinal(str);
            return new String(EncryptUtils.encryptAES(encoded));
        } catch (Exception e) {
            Log.e("加密异常", "secretKey=" + secretKey + ", iv=" + ivStr + "str=" + str);
            throw new Exception("加密异常", e);
        }
    }


    /**
     * AES解密
     *
     * @param secStr
     * @param ivStr
     * @param str
     * @return
     */
    public static String decode(String secStr, byte[] ivStr, String str) throws Exception {
        try {
            // Text longer than 8800 characters is rejected along with null or empty input. Every
            // failure in this method, including a null key, is wrapped in a new Exception by the
            // catch below.
            if (str == null || str.length() == 0 || str.length() > 88 * 100) {
                throw new Exception("非法参数");
            }
            //测试secKey字符串问题
            byte[] secKeyBytes = secStr.getBytes();
            Log.i("AESUtils", "secretKeyBytes二进制");
            Log.i("AESUtils", "length=" + secKeyBytes.length);

            SecretKeySpec keyspec = getKey(secStr);
            IvParameterSpec iv = new IvParameterSpec(ivStr);
            // The text must be padded base-64 whose length divides by four, or decryptAES sizes
            // its output wrongly. The result is later turned into a String with the platform
            // default charset.
            byte[] encrypted1 = EncryptUtils.decryptAES(str);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
            byte[] original = cipher.doFinal(encrypted1);
            Log.i("AESUtils", "decrypedValue二进制");
            Log.i("AESUtils", "length=" + original.length);
            return new String(original);
        } catch (Exception e) {
            Log.i("解密异常", "str=" + str + ", iv=" + new String(ivStr));
            throw new Exception("解密异常", e);
        }
    }

    /**
     * Byte-key variant that returns the raw plaintext, with the key padded or cut to 16 bytes as
     * in getKey. Only the two argument checks throw; any decoding or cipher failure prints a stack
     * trace and returns null.
     */
    public static byte[] decode(byte[] pwd, byte[] iv, String text) throws NullPointerException {
        if (pwd.length == 0 || pwd == null) throw new NullPointerException("Please give Password");
        if (text.length() == 0 || text == null) throw new NullPointerException("Please give text");

        byte[] dnewkeyValue = new byte[16];
        //密钥不足16字节时补0
        Arrays.fill(dnewkeyValue, (byte) 0);
        System.arraycopy(pwd, 0, dnewkeyValue, 0, pwd.length < dnewkeyValue.length ? pwd.length : dnewkeyValue.length);

        try {
            SecretKeySpec key = new SecretKeySpec(dnewkeyValue, "AES");
            IvParameterSpec iv_paras = new IvParameterSpec(iv);

            byte[] encrypedValue = EncryptUtils.decryptAES(text);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv_paras);
            byte[] decrypedValue = cipher.doFinal(encrypedValue);
            return decrypedValue;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * The UTF-8 key bytes fill a 16-byte array from the front, so the key is always AES-128.
     * Example: "abc" gives 3 key bytes followed by 13 zeros, and a 20-byte key keeps only its
     * first 16 bytes.
     */
    private static SecretKeySpec getKey(String secStr) throws UnsupportedEncodingException {
        byte[] dnewkeyValue = new byte[16];
        //密钥不足16字节时补0
        Arrays.fill(dnewkeyValue, (byte) 0);
        byte[] keyBytes = secStr.getBytes("UTF-8");
        System.arraycopy(keyBytes, 0, dnewkeyValue, 0, keyBytes.length < dnewkeyValue.length ? keyBytes.length : dnewkeyValue.length);

        SecretKeySpec key = new SecretKeySpec(dnewkeyValue, "AES");
        return key;
    }

    private static SecretKeySpec getKey(byte[] secretKey) throws UnsupportedEncodingException {
        byte[] dnewkeyValue = new byte[16];
        //密钥不足16字节时补0
        Arrays.fill(dnewkeyValue, (byte) 0);
        System.arraycopy(secretKey, 0, dnewkeyValue, 0, secretKey.length < dnewkeyValue.length ? secretKey.length : dnewkeyValue.length);

        SecretKeySpec key = new SecretKeySpec(dnewkeyValue, "AES");
        return key;
    }

    /**
     * 签名
     *
     * @param signKey
     * @param data
     * @return
     */
    public static String sign(String signKey, String data) {
        // Any exception, such as a null key or null data, is swallowed and the initial value is
        // returned. On success the 20-byte HMAC becomes 28 Base64 characters, and Base64.DEFAULT
        // also appends a line break.
        String signature = "";
        try {
            byte[] signKeyBytes = signKey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(signKeyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
            signature = new String(Base64.encode(rawHmac, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return signature;
    }

    /**
     * Swaps the first len bytes with their mirror positions at the end, in place, and returns the
     * same array. Example: "abcdef" with len 2 becomes "fecdba". A len above half the length swaps
     * the middle pairs back, and a len above the length throws.
     */
    public static byte[] swapLeftRight(byte[] b, int len) {
        for (int i = 0; i < len; i++) {
            byte bb = b[i];
            b[i] = b[b.length - i - 1];
            b[b.length - i - 1] = bb;
        }
        return b;
    }

    public static byte[] byteXOR(byte[] b1, byte[] b2) throws Exception {
        if (b1.length != b2.length) {
            Logger.d("两个字节数组长度不一(" + b1.length + "," + b2.length + "),取短");
            throw new Exception("两个字节数组长度不一");
        }

        int len = b1.length;
        byte[] retBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            retBytes[i] = (byte) (b1[i] ^ b2[i]);
        }
        //验证是不可见字符，改成字母
        for (int j = 0; j < retBytes.length; j++) {
            byte b = retBytes[j];
            //0-9
            boolean is1 = b >= '0' && b <= '9';
            //A-Z
            boolean is2 = b >= 'A' && b <= 'Z';
            //a-z
            boolean is3 = b >= 'a' && b <= 'z';
            if (is1 || is2 || is3) {
            } else {
                // Any byte outside 0-9, A-Z and a-z becomes a letter from 'a' to 'y' via
                // abs(value) % 25. Example: 0x05 gives 'f' and -3 gives 'd'. -128 is promoted to
                // int, so abs gives 128, which also gives 'd'.
                retBytes[j] = (byte) (Math.abs(retBytes[j]) % 25 + 'a');
            }
        }
        return retBytes;
    }

    /**
     * @param appkey
     * @param secretKey
     * @return IV的byte[]
     * @throws Exception
     */
    public static byte[] getIV(String appkey, String secretKey) throws Exception {
        // The appkey's byte length must equal half the secret's, or byteXOR throws, and the swaps
        // need at least 4 and 8 bytes. Example: with a 32-byte secret, both ends of 8 bytes are
        // mirrored and the secret is split into 16-byte halves. The mirrored appkey is XORed with
        // the left half, remapped, then XORed with the right half and remapped again.
        byte[] appbyte = appkey.getBytes();
        byte[] swapAppkey = swapLeftRight(appbyte, 4);
        byte[] skbyte = secretKey.getBytes();
        byte[] swapSecretkey = swapLeftRight(skbyte, 8);

        Logger.d("swapAppkey=" + new String(swapAppkey));

        byte halfLeft[] = new byte[swapSecretkey.length / 2];
        byte halfRight[] = new byte[swapSecretkey.length / 2];
        System.arraycopy(swapSecretkey, 0, halfLeft, 0, halfLeft.length);
        System.arraycopy(swapSecretkey, halfLeft.length, halfRight, 0, halfLeft.length);

        return byteXOR(byteXOR(swapAppkey, halfLeft), halfRight);
    }

    /**
     * secretkey 与 appkey 为一一对应关系
     * appkey为每sk第二位开始，两两相隔
     *
     * @param secretKey
     * @return
     */
    public static byte[] javaGetIV(String secretKey) {
        try {
            StringBuilder appkeyBuilder = new StringBuilder();
            // Characters at indexes 1, 3, 5 and so on form the appkey, so an ASCII secret of
            // length n gives n / 2 characters, the same size as the halves getIV cuts. Any
            // exception, including a null or too-short secret, is swallowed and null is returned.
            for (int i = 0; i * 2 + 1 < secretKey.length(); i++) {
                appkeyBuilder.append(secretKey.charAt(i * 2 + 1));
            }
            String appkey = appkeyBuilder.toString();
            Logger.d("appkey=" + appkey);

            return getIV(appkey, secretKey);
        } catch (Exception e) {
        }
        return null;
    }

}
