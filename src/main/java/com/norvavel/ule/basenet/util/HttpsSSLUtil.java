/*
 * Supplies the TLS socket factory and host name check for HTTPS clients. The factory's context
 * validates server certificates through MyTrustManager, which hands every check to the platform's
 * default trust store.
 */
package com.norvavel.ule.basenet.util;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * description: https配置，使用系统信任的证书（与MyTrustManager一致）
 */
public class HttpsSSLUtil {

    /**
     * 以MyTrustManager初始化的SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyStoreException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        try {
            // Null key managers mean no client certificate is offered; a null random source lets
            // the context pick its default.
            sslContext.init(null, new TrustManager[]{new MyTrustManager()}, null);
        } catch (KeyManagementException e) {
            // Rewrapped so that callers only have to handle the two declared checked exceptions.
            throw new KeyStoreException("SSLContext初始化失败", e);
        }
        return sslContext.getSocketFactory();
    }

    /**
     * 校验证书中的域名与请求的域名一致
     */
    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
