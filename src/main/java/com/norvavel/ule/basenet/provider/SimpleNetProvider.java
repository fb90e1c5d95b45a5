/*
 * Default configuration that implements both the provider contract and the global-error contract;
 * a subclass can extend it to override single settings. It supplies an empty interceptor array,
 * logging level NONE, zero for both timeouts, no gzip, an HTTPS hook that leaves the builder
 * untouched, three retries and a null request handler. handleError always returns false.
 */
package com.norvavel.ule.basenet.provider;

import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.INetGlobalError;
import com.norvavel.ule.basenet.interfaces.INetProvider;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class SimpleNetProvider implements INetProvider, INetGlobalError{

    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public HttpLoggingInterceptor.Level configLogEnable() {
        return HttpLoggingInterceptor.Level.NONE;
    }

    @Override
    public long configConnectTimeoutMills() {
        return 0;
    }

    @Override
    public boolean configGzipRequest() {
        return false;
    }

    @Override
    public IRequestHandler configHandler() {
        return null;
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {

    }

    @Override
    public long configReadTimeoutMills() {
        return 0;
    }

    @Override
    public int configRetryRequestCount() {
        return 3;
    }

    @Override
    public boolean handleError(ResponseThrowable responseThrowable) {
        return false;
    }
}
