/*
 * Builds request signature strings: generateSignStr joins the sorted parameters into one string,
 * and doHMACSha1 computes an HMAC-SHA1 digest of a string under a UTF-8 key.
 */
package com.norvavel.ule.basenet.util;

import android.util.Log;

import java.util.SortedMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 验签工具
 */
public class HMAC1Util {

    /**
     * 使用 HMAC-SHA1 签名方法对encryptText进行签名
     *
     * @param encryptKey  密钥
     * @param encryptText 被签名的字符串
     * @return 返回被加密后的字符串，出错时返回空串
     */
    public static String doHMACSha1(String encryptKey, String encryptText) {
        try {
            final byte[] secureKey = encryptKey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(secureKey, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // The raw digest goes to EncryptUtils.encryptAES, and its bytes become a String in the
            // platform default charset; any exception, including one from a null key or text,
            // leads to the empty string.
            byte[] data = mac.doFinal(encryptText.getBytes("UTF-8"));
            return new String(EncryptUtils.encryptAES(data));
        } catch (Exception e) {
            Log.e("", "" + e);
        }
        return "";
    }


    /**
     * 拼接签名串
     *
     * @param paramNames 所有的请求参数
     * @return 参与加密的正常字符串
     */
    public static String generateSignStr(SortedMap<String, Object> paramNames) {
        if (paramNames == null)
            return "";

        StringBuilder sign_str = new StringBuilder();
        // A SortedMap iterates in its key order, so {b=2, a=1} gives "A1B2"; keys are upper-cased
        // after sorting, and a null value adds only the key.
        for (String key : paramNames.keySet()) {
            sign_str.append(key.toUpperCase()).append(paramNames.get(key) == null ? "" : paramNames.get(key));
        }

        return sign_str.toString();
    }
}
