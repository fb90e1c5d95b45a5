/*
 * Builds and caches Retrofit service objects for the whole process. get() looks up a service by
 * baseUrl plus interface name. On a miss it takes or builds the Retrofit for that baseUrl, and all
 * Retrofits share one OkHttpClient built from the registered SimpleNetProvider, or from a default
 * one. registerProvider discards the client and both caches, so the next get() rebuilds with the
 * new settings. All shared state is reached only through the synchronized static methods.
 */
package com.norvavel.ule.basenet;

import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.INetProvider;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: 网络请求入口，按注册的INetProvider构建OkHttpClient，按baseUrl构建Retrofit并缓存Service
 */
public class XApi {

    /**
     * 默认连接超时时间（毫秒），provider返回的值不大于0时使用
     */
    private static final long DEFAULT_CONNECT_TIMEOUT_MILLS = 10 * 1000L;
    /**
     * 默认读超时时间（毫秒），provider返回的值不大于0时使用
     */
    private static final long DEFAULT_READ_TIMEOUT_MILLS = 10 * 1000L;

    /**
     * These are read and written only inside the synchronized static methods, or inside private
     * helpers called from get(), so the class lock guards them.
     */
    private static SimpleNetProvider sCommonProvider;
    private static OkHttpClient sClient;
    private static final Map<String, Retrofit> sRetrofitMap = new HashMap<>();
    private static final Map<String, Object> sServiceMap = new HashMap<>();

    /**
     * 注册全局的网络配置，之后创建的Service都使用它
     */
    public static synchronized void registerProvider(SimpleNetProvider provider) {
        // Services that were already handed out keep the client they were built with. Only later
        // get() calls see the new provider.
        sCommonProvider = provider;
        // Clients built from the previous provider are dropped so later calls pick up the new one.
        sClient = null;
        sRetrofitMap.clear();
        sServiceMap.clear();
    }

    public static synchronized SimpleNetProvider getCommonProvider() {
        return sCommonProvider;
    }

    /**
     * 获取Service，同一baseUrl和Service只创建一次
     *
     * @param baseUrl 以"/"结尾的地址
     * @param service Retrofit接口
     */
    public static synchronized <S> S get(String baseUrl, Class<S> service) {
        // For example, base B and service interface S give the key "B#" followed by S's fully
        // qualified name. The same interface under two base URLs gets two instances.
        String key = baseUrl + "#" + service.getName();
        Object cached = sServiceMap.get(key);
        if (cached != null) {
            return service.cast(cached);
        }
        // getRetrofit is called while the lock on get() is held, so two threads cannot create the
        // same Retrofit twice.
        S s = getRetrofit(baseUrl).create(service);
        sServiceMap.put(key, s);
        return s;
    }

    private static Retrofit getRetrofit(String baseUrl) {
        // One Retrofit per baseUrl, all using the single client from getClient(); every base URL
        // therefore shares the same timeouts and interceptors.
        Retrofit retrofit = sRetrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sRetrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient getClient() {
        // A get() before any registerProvider caches a client with the default settings. It stays
        // in use until registerProvider resets sClient.
        if (sClient == null) {
            // Without a registered provider the defaults of SimpleNetProvider are used.
            INetProvider provider = sCommonProvider != null ? sCommonProvider : new SimpleNetProvider();
            sClient = buildClient(provider);
        }
        return sClient;
    }

    private static OkHttpClient buildClient(INetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        long connectTimeout = provider.configConnectTimeoutMills();
        long readTimeout = provider.configReadTimeoutMills();
        // A provider value of 0 or less falls back to 10 seconds; for example, 15000 from the
        // provider gives 15 s, and 0 gives 10 s.
        builder.connectTimeout(connectTimeout > 0 ? connectTimeout : DEFAULT_CONNECT_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout > 0 ? readTimeout : DEFAULT_READ_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);

        // The provider receives the builder before any interceptor is added, so it can set TLS and
        // hostname settings directly.
        provider.configHttps(builder);

        // Application interceptors run in the order they are added: the retry wraps everything
        // below it, so every attempt gets the handler's headers and is logged.
        int retryCount = provider.configRetryRequestCount();
        // With a count of 0 or less no retry interceptor is added, and each request is tried
        // exactly once.
        if (retryCount > 0) {
            builder.addInterceptor(new RetryInterceptor(retryCount));
        }

        IRequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new RequestHandlerInterceptor(handler));
        }

        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        if (provider.configGzipRequest()) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }

        // Logging is added last, so it sees the request after the handler, the custom interceptors
        // and gzip have changed it.
        HttpLoggingInterceptor.Level level = provider.configLogEnable();
        if (level != null && level != HttpLoggingInterceptor.Level.NONE) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(level));
        }

        return builder.build();
    }

    /**
     * 请求和响应统一交给IRequestHandler处理，返回null时沿用原对象
     */
    private static class RequestHandlerInterceptor implements Interceptor {
        private final IRequestHandler handler;

        RequestHandlerInterceptor(IRequestHandler handler) {
            this.handler = handler;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The handler may return a replacement request, or null to keep the original; the same
            // rule applies to the response below.
            Request newRequest = handler.onBeforeRequest(request, chain);
            if (newRequest == null) {
                newRequest = request;
            }
            Response response = chain.proceed(newRequest);
            Response newResponse = handler.onAfterRequest(response, chain);
            return newResponse != null ? newResponse : response;
        }
    }

    /**
     * 网络异常（IOException）时重试，最多重试retryCount次；已取消的请求不再重试
     */
    private static class RetryInterceptor implements Interceptor {
        private final int retryCount;

        RetryInterceptor(int retryCount) {
            this.retryCount = retryCount;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            IOException lastException = null;
            // The loop runs retryCount + 1 times, so retryCount 2 means up to three attempts. Only
            // IOException is retried; other exceptions leave at once.
            for (int i = 0; i <= retryCount; i++) {
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    // A cancelled call ends at once with its own exception instead of using up the
                    // remaining attempts.
                    if (chain.call().isCanceled()) {
                        throw e;
                    }
                    lastException = e;
                }
            }
            // The loop body runs at least once, so if every attempt failed this holds the
            // exception of the last attempt.
            throw lastException;
        }
    }

    /**
     * 请求体使用gzip压缩
     */
    private static class GzipRequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests without a body, or already carrying a Content-Encoding header, are passed
            // on unchanged, which prevents compressing a body twice.
            if (request.body() == null || request.header("Content-Encoding") != null) {
                return chain.proceed(request);
            }
            Request compressedRequest = request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method(), gzip(request.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                // Reporting -1 means the compressed size is not known before writing, so OkHttp
                // does not send a fixed Content-Length for this body.
                @Override
                public long contentLength() {
                    // 压缩后的长度未知
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink flushes the compressed data and writes the gzip
                    // trailer; without it the body would be sent incomplete.
                    gzipSink.close();
                }
            };
        }
    }
}
