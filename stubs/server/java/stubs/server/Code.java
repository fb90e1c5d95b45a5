package stubs.server;

/**
 * 服务器回的 returnCode / returnMessage，全部在这里
 */
public enum Code {
    SUCCESS("0000", "成功"),
    MISSING_PARAM("0002", "参数错误"),
    BAD_APPKEY("0004", "appkey错误"),
    BAD_SIGNATURE("0005", "签名错误");

    public final String code;
    public final String message;

    Code(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
