/*
 * Checked exception thrown by SignEnc for a missing secret or a failed HMAC step, keeping the
 * cause when there is one.
 */
package com.norvavel.ule.log.secret;

/**
 * 签名失败（缺少密钥或算法不可用）。
 */
public class SignEncException extends Exception {

    public SignEncException(String message) {
        super(message);
    }

    public SignEncException(String message, Throwable cause) {
        super(message, cause);
    }
}
