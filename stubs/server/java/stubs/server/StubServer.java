/* Stand-in for the app's backend hosts (not reachable here): one small server that answers the
   endpoints the app calls, with state seeded from stubs/server/seed.json. See stubs/server/README.md. */
package stubs.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 后台服务的替身：127.0.0.1:443 (HTTPS) 和 127.0.0.1:80 (HTTP)，按 Host 头和路径分发。
 * 主机名由 JVM 的 hosts 文件指到本机 (-Djdk.net.hosts.file=stubs/server/hosts)，
 * 客户端信任 stubs/server/truststore.p12 里的自签证书。
 */
public final class StubServer {

    /** data and config files: seed.json, server.p12 (relative to the project root) */
    public static final String DIR = System.getProperty("stubs.server.dir", "stubs/server");
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    /**
     * 每个 JVM 只有一个服务器占着端口。Robolectric 的每个 sandbox 有自己的类加载器，也就有自己的
     * StubServer；新的启动时先让旧的（记在系统属性里的 Runnable）让出端口。
     */
    private static final String RUNNING_KEY = "stubs.server.running";

    private static StubServer instance;

    private final State state;
    private final Router router;
    private final Runnable stopper = StubServer::stop;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(State state) {
        this.state = state;
        this.router = new Router();
        LogEndpoints.register(router, state);
        AnalyticsEndpoints.register(router, state);
        PushEndpoints.register(router, state);
        FileEndpoints.register(router, state);
        AccountEndpoints.register(router, state);
        StaticEndpoints.register(router, state);
        ShareEndpoints.register(router, state);
        PageEndpoints.register(router, state);
        SettingsEndpoints.register(router, state);
        OrderEndpoints.register(router, state);
        WalletEndpoints.register(router, state);
        WebEndpoints.register(router, state);
        StoreEndpoints.register(router, state);
        CampaignEndpoints.register(router, state);
        GoodsEndpoints.register(router, state);
        ShareLocationEndpoints.register(router, state);
    }

    /**
     * 启动（已启动则直接返回），状态从 seed.json 读入，同一个 JVM 里只读一次
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            ensureAesPkcs7();
            instance = new StubServer(State.load(new File(DIR, "seed.json")));
        }
        if (instance.https == null) {
            try {
                initJdkTls();
                instance.bind();
            } catch (IOException | GeneralSecurityException e) {
                instance.unbind();
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        return instance;
    }

    /**
     * 停止监听，状态保留（再次 start() 时继续用）
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.unbind();
        }
    }

    /**
     * 服务器的内存状态（没启动就先启动）
     */
    public static State state() {
        return start().state;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:" + HTTPS_PORT + " (https) and :" + HTTP_PORT
                + " (http); Ctrl-C to stop");
        Thread.currentThread().join();
    }

    private void bind() throws IOException, GeneralSecurityException {
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable && other != stopper) {
            ((Runnable) other).run();
        }
        InetAddress loopback = hostsAddress();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });

        https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", router);
        https.setExecutor(executor);

        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/", router);
        http.setExecutor(executor);

        https.start();
        http.start();
        System.getProperties().put(RUNNING_KEY, stopper);
    }

    /**
     * 监听 hosts 文件里给应用域名配的地址（默认 127.0.0.1），同一台机器上可以各用一个回环地址
     */
    private static InetAddress hostsAddress() throws IOException {
        for (String line : java.nio.file.Files.readAllLines(new File(DIR, "hosts").toPath())) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                return InetAddress.getByName(trimmed.split("\\s+")[0]);
            }
        }
        return InetAddress.getLoopbackAddress();
    }

    private void unbind() {
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        System.getProperties().remove(RUNNING_KEY, stopper);
    }

    /**
     * app 的 AESUtils 用 "AES/CBC/PKCS7Padding"：Android 和 Robolectric 环境里有，普通 JVM 里（main()）
     * 没有，这时加上 BouncyCastle
     */
    private static void ensureAesPkcs7() {
        try {
            Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (GeneralSecurityException e) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * JDK 的 TLS 握手类（NamedGroup 等）第一次用到时按当时的 provider 表取 EC 参数；Robolectric 在每个
     * 测试前把 Conscrypt 插到第一位，它不认 F2m 曲线，这些类就初始化失败，整个 JVM 都不能再握手。
     * 所以先不带 Conscrypt 建一个 SSLEngine，让它们用 JDK 自己的 provider 初始化
     */
    private static void initJdkTls() throws GeneralSecurityException {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
