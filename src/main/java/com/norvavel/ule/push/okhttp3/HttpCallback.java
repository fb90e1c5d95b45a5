package com.norvavel.ule.push.okhttp3;

/**
 * HttpUtils 请求的回调。onStart 在调用线程上、请求发出前调用；
 * onSuccess / onError 在 OkHttp 的后台线程上调用，不能直接改界面。
 */
public interface HttpCallback {

    void onStart();

    /**
     * HTTP 2xx，data 为响应体文本。
     */
    void onSuccess(String data);

    /**
     * 网络错误、非 2xx 或地址无效，error 为原因。
     */
    void onError(String error);
}
