/*
 * Validates certificate chains by passing each check to the platform's default X509 trust manager,
 * which is looked up once when the object is built. If none is found, construction stops with a
 * KeyStoreException, so every instance has a delegate.
 */
package com.norvavel.ule.basenet.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * description: 证书校验，交给系统默认的X509TrustManager（系统信任的根证书）
 */
public class MyTrustManager implements X509TrustManager {

    private final X509TrustManager defaultTrustManager;

    public MyTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // null表示使用系统的证书库
        factory.init((KeyStore) null);
        X509TrustManager x509TrustManager = null;
        // The first X509 manager in the factory's list is taken, and the loop stops there.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        if (x509TrustManager == null) {
            throw new KeyStoreException("没有找到默认的X509TrustManager");
        }
        defaultTrustManager = x509TrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the server chain does not lead to a root in the system
        // store, which aborts the TLS handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
