package stubs.server;

import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * X-Emp 请求头的验签和参数的加解密（server.md §5.2、§5.3）。密钥和向量由 app 自己的
 * CalcKeyIvUtils 推导，签名串、HMAC-SHA1、AES 和 Base64 用 app 的 HMAC1Util/EncryptUtils/AESUtils，
 * 和客户端是同一份代码。
 */
public final class Signature {

    public static final String TOKEN = "X-Emp-Token";
    public static final String TIMESTAMP = "X-Emp-Timestamp";
    public static final String SIGNATURE = "X-Emp-Signature";

    private Signature() {
    }

    /**
     * 会话请求：签 X-EMP-TIMESTAMP、X-EMP-TOKEN、X-EMP-U 和 extras，key = getKey(token, ts)。
     * X-EMP-U 不随请求发送，usrOnlyid 是服务器按 token 找到的用户。
     *
     * @param extras 额外参与签名的参数，键和客户端放进签名表的一样（大写，如 "PAGESIZE"）
     */
    public static boolean checkSession(Request req, String usrOnlyid, Map<String, String> extras) {
        SortedMap<String, Object> signMap = signMap(req, extras);
        signMap.put("X-EMP-U", usrOnlyid);
        return check(req, sessionKey(req), signMap);
    }

    /**
     * 临时 token 的请求（发短信验证码、重置密码）：不签 X-EMP-U，key = getKey(token, ts)
     */
    public static boolean checkFresh(Request req, Map<String, String> extras) {
        return check(req, sessionKey(req), signMap(req, extras));
    }

    /**
     * 登录和注册：key = getLoginKey(token)
     */
    public static boolean checkLogin(Request req, Map<String, String> extras) {
        return check(req, loginKey(req), signMap(req, extras));
    }

    /**
     * 用 key 对签名表算 HMAC，与请求头 X-Emp-Signature 比较；缺 token、时间戳或签名时不通过
     */
    public static boolean check(Request req, byte[] key, SortedMap<String, Object> signMap) {
        String token = req.header(TOKEN);
        String timestamp = req.header(TIMESTAMP);
        String signature = req.header(SIGNATURE);
        if (isEmpty(token) || isEmpty(timestamp) || isEmpty(signature)) {
            return false;
        }
        String expected = EncryptUtils.getFeedbackSign(key, signMap);
        return !expected.isEmpty() && MessageDigest.isEqual(
                expected.getBytes(StandardCharsets.UTF_8), signature.trim().getBytes(StandardCharsets.UTF_8));
    }

    /** 会话密钥 getKey(X-Emp-Token, X-Emp-Timestamp)，也用于加密参数和加密的回答 */
    public static byte[] sessionKey(Request req) {
        return CalcKeyIvUtils.getKey(req.header(TOKEN), req.header(TIMESTAMP));
    }

    /** 会话向量 getIv(X-Emp-Token) */
    public static byte[] sessionIv(Request req) {
        return CalcKeyIvUtils.getIv(req.header(TOKEN));
    }

    /** 登录密钥 getLoginKey(X-Emp-Token) */
    public static byte[] loginKey(Request req) {
        return CalcKeyIvUtils.getLoginKey(req.header(TOKEN));
    }

    /** 登录向量 getLoginIv(X-Emp-Token) */
    public static byte[] loginIv(Request req) {
        return CalcKeyIvUtils.getLoginIv(req.header(TOKEN));
    }

    /**
     * 解密客户端用 EncryptUtils.getEncodeParam 加密的字段；密文不对时为 null
     */
    public static String decrypt(String cipherText, byte[] key, byte[] iv) {
        if (isEmpty(cipherText)) {
            return null;
        }
        try {
            // 客户端的密钥经过 new String(bytes) 再取 UTF-8 字节，这里一样
            byte[] plain = AESUtils.decode(new String(key).getBytes(StandardCharsets.UTF_8), iv, cipherText);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 加密回答里的字段（如登录回答的 data），客户端用 AESUtils.decode 解开
     */
    public static String encrypt(String plain, byte[] key, byte[] iv) {
        try {
            return EncryptUtils.getEncodeParam(plain, key, iv);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    private static SortedMap<String, Object> signMap(Request req, Map<String, String> extras) {
        SortedMap<String, Object> signMap = new TreeMap<>();
        signMap.put("X-EMP-TIMESTAMP", req.header(TIMESTAMP));
        signMap.put("X-EMP-TOKEN", req.header(TOKEN));
        if (extras != null) {
            signMap.putAll(extras);
        }
        return signMap;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
