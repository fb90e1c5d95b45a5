/*
 * Sends form-encoded POST requests for the push module through one shared OkHttpClient.
 * getInstance builds the client lazily, once. post encodes the body map with getEncodeParams, adds
 * the headers, enqueues the call and reports back through HttpCallback. The caller is never
 * blocked; results arrive on OkHttp's threads, except an invalid URL, which is reported at once on
 * the calling thread.
 */
package com.norvavel.ule.push.okhttp3;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 推送打点用的 HTTP 工具，基于 OkHttp 异步请求。
 */
public class HttpUtils {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    /**
     * In seconds, used for the connect, read and write timeouts.
     */
    private static final int TIME_OUT = 15;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile HttpUtils instance;

    private final OkHttpClient client;

    private HttpUtils() {
        // One client for all calls lets OkHttp reuse its connection pool and threads.
        client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 参数按键名排序后编成 "a=1&b=2"（UTF-8 URL 编码，null 值为 ""），post 发的就是这个串，
     * 所以同样的参数总得到同样的请求体。null 或空 map 为 ""。
     */
    public String getEncodeParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // TreeMap sorts keys in natural String order. Null keys are dropped first because TreeMap
        // cannot hold them.
        Map<String, Object> sorted = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                // For example, {b=2, a=null, c="x y"} encodes as "a=&b=2&c=x+y", because
                // URLEncoder writes a space as "+".
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是可用
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * 异步 POST 表单：headParams 作为请求头，bodyParams 按 getEncodeParams 编码作为请求体。
     */
    public void post(String url, Map<String, Object> headParams, Map<String, Object> bodyParams, final HttpCallback callback) {
        if (callback != null) {
            // Runs before the URL is checked, so an invalid URL gives onStart and then onError,
            // both on the caller's thread.
            callback.onStart();
        }
        Request.Builder builder = new Request.Builder();
        try {
            // OkHttp rejects a URL without an http or https scheme by throwing
            // IllegalArgumentException.
            builder.url(url);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onError("invalid url: " + url);
            }
            return;
        }
        if (headParams != null) {
            for (Map.Entry<String, Object> entry : headParams.entrySet()) {
                if (entry.getKey() != null) {
                    // header replaces any earlier value with the same name, and a null value is
                    // sent as empty.
                    builder.header(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
        }
        builder.post(RequestBody.create(FORM, getEncodeParams(bodyParams)));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx response goes to onError with its status code, and its body is not
                    // read.
                    if (!response.isSuccessful()) {
                        if (callback != null) {
                            callback.onError("HTTP " + response.code());
                        }
                        return;
                    }
                    ResponseBody body = response.body();
                    // A missing body is reported as an empty string, and string() reads the whole
                    // body into memory.
                    String data = body == null ? "" : body.string();
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                } finally {
                    // Closing in finally releases the connection on every path, including errors
                    // and the early return.
                    response.close();
                }
            }
        });
    }
}
