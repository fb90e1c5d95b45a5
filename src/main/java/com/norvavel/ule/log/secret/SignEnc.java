/*
 * Signs a request parameter string with an HMAC keyed by the app secret. Each cryptography or
 * encoding failure is wrapped in SignEncException, so callers handle one checked type.
 */
package com.norvavel.ule.log.secret;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用 appSecret 对请求参数签名：HmacMD5(UTF-8 参数串)，结果为 32 位小写十六进制。
 */
public class SignEnc {

    private static final String ALGORITHM = "HmacMD5";

    public static String sign(String entity, String appSecret) throws SignEncException {
        if (appSecret == null || appSecret.length() == 0) {
            // Checked first because an empty key would make SecretKeySpec throw
            // IllegalArgumentException, which the catches below do not wrap.
            throw new SignEncException("appSecret is empty");
        }
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(appSecret.getBytes("UTF-8"), ALGORITHM));
            // A null entity is signed as empty text.
            byte[] digest = mac.doFinal((entity == null ? "" : entity).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 16-byte digest becomes 32 characters. Masking with 0xff maps each byte to
                // 0..255, so -1 becomes 255 and prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new SignEncException("sign failed", e);
        } catch (InvalidKeyException e) {
            throw new SignEncException("sign failed", e);
        } catch (UnsupportedEncodingException e) {
            throw new SignEncException("sign failed", e);
        }
    }
}
