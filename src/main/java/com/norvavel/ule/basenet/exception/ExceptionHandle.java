/*
 * Turns any error thrown during a request into a ResponseThrowable that carries a readable message
 * and a fixed type code, keeping the original error as its cause. The branches are tested from top
 * to bottom, so a more specific exception class must stay ahead of any class it extends. An error
 * that matches nothing ends as UNKNOWN.
 */
package com.norvavel.ule.basenet.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * description: 统一异常解析，把请求过程中的各种异常转换成ResponseThrowable
 */
public class ExceptionHandle {

    public static ResponseThrowable handleException(Throwable e) {
        // Errors that are already ResponseThrowable (e.g. the 0023 from RxApiUtil.apiTransformer)
        // keep their type and message.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            // HTTP状态码不是2xx
            HttpException httpException = (HttpException) e;
            // The HTTP status goes into the message, so a 404 yields the message 网络错误(404) with
            // type HTTP_ERROR, 100006.
            ex = new ResponseThrowable("网络错误(" + httpException.code() + ")", ERROR.HTTP_ERROR);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponseThrowable("解析错误", ERROR.PARSE_ERROR);
        } else if (e instanceof SSLException) {
            // SSLException is an IOException, so it is checked before the other network errors.
            ex = new ResponseThrowable("证书验证失败", ERROR.SSL_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException and OkHttp's call timeout
            ex = new ResponseThrowable("网络连接超时", ERROR.TIMEOUT_ERROR);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // ConnectException and UnknownHostException are IOExceptions too, so this test has to
            // come before the general IOException branch below.
            ex = new ResponseThrowable("连接失败", ERROR.CONNECT_ERROR);
        } else if (e instanceof IOException) {
            // Any other I/O failure that matched none of the branches above lands here.
            ex = new ResponseThrowable("网络错误", ERROR.NETWORK_ERROR);
        } else {
            ex = new ResponseThrowable("未知错误", ERROR.UNKNOWN);
        }
        // Each ex is built with the message constructor, so its cause is still unset; initCause
        // may be called only once per throwable, which holds because ex is always new here.
        ex.initCause(e);
        return ex;
    }

    /**
     * 约定异常类型码
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final String UNKNOWN = "100000";
        /**
         * 网络读写错误
         */
        public static final String NETWORK_ERROR = "100001";
        /**
         * 解析错误
         */
        public static final String PARSE_ERROR = "100002";
        /**
         * 连接失败
         */
        public static final String CONNECT_ERROR = "100003";
        /**
         * 连接超时
         */
        public static final String TIMEOUT_ERROR = "100004";
        /**
         * 证书出错
         */
        public static final String SSL_ERROR = "100005";
        /**
         * HTTP状态码错误
         */
        public static final String HTTP_ERROR = "100006";
    }
}
