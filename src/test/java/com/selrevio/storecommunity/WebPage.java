package com.selrevio.storecommunity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wendu.dsbridge.DWebView;

/**
 * The host's part of an H5 page in the app's web view, which the WebView's engine and the page's
 * script do on a device (under Robolectric the WebView loads nothing and runs no JavaScript):
 * loading the URL the app asked for from the server stand-in with the app's cookies and user agent
 * and telling the app's clients how it went; the page's steps (a dsBridge call, a call of an object
 * the app added, a link tapped, an image long-pressed, a file input tapped); and reading what the
 * app hands back to the page (the bridge's answers, the handlers and scripts it calls).
 */
public final class WebPage {

    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>");
    private static final Pattern ANSWER = Pattern.compile("try\\{(dscb\\d+)\\((.*)\\.data\\);}finally");
    private static final Pattern HANDLER = Pattern.compile("_handleMessageFromNative\\((\\{.*})\\);$");

    private final AppUser user;
    public final Activity screen;
    public final DWebView view;
    /** the page's JavaScript bridge runs on its own thread with a looper, as WebView's JavaBridge thread */
    private final Handler bridge;
    private String html = "";
    private int callbacks;

    private WebPage(AppUser user, Activity screen, DWebView view) {
        this.user = user;
        this.screen = screen;
        this.view = view;
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.setDaemon(true);
        thread.start();
        bridge = new Handler(thread.getLooper());
    }

    /** The page in the screen's web view, once the app asked it to load a URL; the engine then loads it. */
    public static WebPage open(AppUser user, Activity screen) {
        DWebView view = AppUser.find(screen.getWindow().getDecorView(), DWebView.class);
        assertNotNull("no web view on " + screen, view);
        assertTrue("nothing loaded", user.waitUntil(() -> isPage(shadowOf(view).getLastLoadedUrl()), 8000));
        return new WebPage(user, screen, view).load();
    }

    private static boolean isPage(String url) {
        return url != null && url.startsWith("http");
    }

    // ---- the engine

    /** Loads the URL the app last asked for, telling the app's clients: the page, or the error if it can't be had. */
    public WebPage load() {
        String url = shadowOf(view).getLastLoadedUrl();
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().onPageStarted(view, url, null);
        try {
            html = fetch(url);
        } catch (IOException e) {
            html = "";
            int code = e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
                    : e instanceof ConnectException ? WebViewClient.ERROR_CONNECT
                    : WebViewClient.ERROR_UNKNOWN;
            shadow.getWebViewClient().onReceivedError(view, request(url), error(code, String.valueOf(e)));
        }
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        shadow.getWebViewClient().onPageFinished(view, url);
        user.host.run(300);
        return this;
    }

    private String fetch(String url) throws IOException {
        HttpURLConnection connection;
        try { // the engine sends characters outside ASCII percent-encoded in UTF-8
            connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        String cookies = cookies(Uri.parse(url).getHost());
        if (!cookies.isEmpty()) {
            connection.setRequestProperty("Cookie", cookies);
        }
        connection.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    /** The cookies for the host and those the app set for its parent domains, as the browser sends them. */
    private static String cookies(String host) {
        StringBuilder all = new StringBuilder();
        for (String domain = host; domain.indexOf('.') > 0; domain = domain.substring(domain.indexOf('.') + 1)) {
            String cookies = CookieManager.getInstance().getCookie("https://" + domain + "/");
            if (cookies != null) {
                all.append(all.length() > 0 ? "; " : "").append(cookies);
            }
        }
        return all.toString();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }

    /** The loaded page's HTML (empty when it failed). */
    public String html() {
        return html;
    }

    // ---- the page's steps

    /** Taps the page's link with the given text: the engine asks the app whether to load it. */
    public void tap(String linkText) {
        Matcher m = LINK.matcher(html);
        while (m.find()) {
            if (unescape(m.group(2)).equals(linkText)) {
                navigate(unescape(m.group(1)));
                return;
            }
        }
        throw new AssertionError("no link " + linkText + " in " + html);
    }

    /** The page goes to a URL: the app's WebViewClient may take it over; otherwise the engine loads it. */
    public void navigate(String url) {
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(url))) {
            view.loadUrl(url);
            load();
        }
        user.host.run(300);
    }

    /** The user long-presses an image of the page. */
    public void longPressImage(String src) {
        assertTrue("no image " + src, html.contains("<img src=\"" + src + "\">"));
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src));
        // the engine's long press reaches the web view's long-click listener
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        user.host.run(300);
    }

    /** The user taps the page's file input: what the app hands the input comes into the holder. */
    public Uri[][] tapFileInput() {
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value == null ? new Uri[0] : value;
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        user.host.run(300);
        return chosen;
    }

    /**
     * The page's dsBridge.call(method, arg, callback): through the bridge object the app's web view
     * registered, on the bridge thread; arg is a JSONObject or a string. Returns the name of the
     * page's callback, for {@link #answer}.
     */
    public String call(String method, Object arg) {
        String callback = "dscb" + callbacks++;
        JSONObject args = new JSONObject();
        try {
            args.put("data", arg == null ? JSONObject.NULL : arg);
            args.put("_dscbstub", callback);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        Object bridgeObject = shadowOf(view).getJavascriptInterface("_dsbridge");
        assertNotNull("no bridge on the page", bridgeObject);
        onBridge(bridgeObject, "call", method, args.toString());
        return callback;
    }

    /** The page calls a method of an object the app added to it (window.name.method(arg)). */
    public void callObject(String name, String method, String arg) {
        Object object = shadowOf(view).getJavascriptInterface(name);
        assertNotNull("no object " + name + " on the page", object);
        onBridge(object, method, arg);
    }

    private void onBridge(Object target, String method, Object... args) {
        FutureTask<Object> task = new FutureTask<>(() -> {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
            throw new AssertionError("no method " + method);
        });
        bridge.post(task);
        try {
            task.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        user.host.run(300);
    }

    // ---- what the app hands back to the page

    /** What the app answered the page's callback with (waits up to 5 s), or null. */
    public String answer(String callback) {
        String[] value = new String[1];
        user.waitUntil(() -> {
            Matcher m = ANSWER.matcher(String.valueOf(shadowOf(view).getLastEvaluatedJavascript()));
            if (m.find() && m.group(1).equals(callback)) {
                value[0] = m.group(2);
                return true;
            }
            return false;
        }, 5000);
        if (value[0] == null) {
            return null;
        }
        try {
            return String.valueOf(new JSONObject(value[0]).get("data"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The argument the app called the page's handler with (dsBridge.register(name, fn)), waiting up to 5 s, or null. */
    public String handlerCalled(String name) {
        String[] value = new String[1];
        user.waitUntil(() -> {
            Matcher m = HANDLER.matcher(String.valueOf(shadowOf(view).getLastEvaluatedJavascript()));
            try {
                if (m.find() && new JSONObject(m.group(1)).getString("method").equals(name)) {
                    value[0] = new JSONArray(new JSONObject(m.group(1)).getString("data")).getString(0);
                    return true;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return false;
        }, 5000);
        return value[0];
    }

    /** Whether the app ran the script on the page (loadUrl("javascript:...")), waiting up to 5 s. */
    public boolean ran(String script) {
        return user.waitUntil(() -> ("javascript:" + script).equals(shadowOf(view).getLastLoadedUrl()), 5000);
    }

    private static String unescape(String text) {
        return text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
