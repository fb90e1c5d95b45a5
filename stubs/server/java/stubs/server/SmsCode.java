package stubs.server;

/**
 * 短信网关发出的一条验证码：手机号、用途、6 位验证码和发出时间。5 分钟内有效，只能用一次，
 * 同一手机号同一用途再发一条时旧的作废
 */
public final class SmsCode {

    /** 用途：验证码登录 (sendSmsCode.do) */
    public static final String LOGIN = "login";
    /** 用途：注册 (sendRegisterCode.do) */
    public static final String REGISTER = "register";
    /** 用途：重置登录密码 (sms/resetPwd.do) */
    public static final String RESET_PASSWORD = "resetPassword";
    /** 用途：实名认证 (wallet/sendRandomCode.do) */
    public static final String REAL_NAME = "realName";
    /** 用途：绑银行卡 (wallet/sendCodeSMS.do) */
    public static final String BIND_CARD = "bindCard";
    /** 用途：修改支付密码 (user/sendMobileCode.do) */
    public static final String PAY_PASSWORD = "payPassword";
    /** 用途：找回支付密码 (user/sendValifyCodeForResetPWD.do) */
    public static final String RESET_PAY_PASSWORD = "resetPayPassword";

    /** 有效期 5 分钟 */
    public static final long VALID_MILLIS = 5 * 60 * 1000L;

    private final String phone;
    private final String purpose;
    private final String code;
    private final long sentAt;
    private boolean used;

    SmsCode(String phone, String purpose, String code, long sentAt) {
        this.phone = phone;
        this.purpose = purpose;
        this.code = code;
        this.sentAt = sentAt;
    }

    public String phone() {
        return phone;
    }

    public String purpose() {
        return purpose;
    }

    public String code() {
        return code;
    }

    /** 发出时间（服务器时钟，State.now()） */
    public long sentAt() {
        return sentAt;
    }

    public synchronized boolean used() {
        return used;
    }

    synchronized void markUsed() {
        used = true;
    }

    boolean expiredAt(long now) {
        return now - sentAt > VALID_MILLIS;
    }
}
