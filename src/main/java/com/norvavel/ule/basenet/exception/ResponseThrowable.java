package com.norvavel.ule.basenet.exception;

/**
 * description: 统一的请求异常，type为错误类型码（如"0023"账号被禁用，"100000"未知错误）
 */
public class ResponseThrowable extends Exception {

    /**
     * 错误类型码
     */
    private String type;

    /**
     * @param message 错误信息
     * @param type    错误类型码
     */
    public ResponseThrowable(String message, String type) {
        super(message);
        this.type = type;
    }

    /**
     * @param throwable 原始异常
     * @param type      错误类型码
     */
    public ResponseThrowable(Throwable throwable, String type) {
        super(throwable);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
