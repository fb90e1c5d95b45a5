/* Stand-in for DSBridge-Android (not served by Maven Central): only the members this app calls.
 * It speaks the page side's protocol of dsbridge.js: the page calls
 * window._dsbridge.call("namespace.method", '{"data":arg,"_dscbstub":"dscbN"}') and gets
 * '{"code":0,"data":ret}' back; a method that takes a CompletionHandler answers through window.dscbN;
 * native calls the page's handlers through window._handleMessageFromNative. */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    /** The page's side of the bridge, for pages that do not bring dsbridge.js themselves. */
    private static final String BRIDGE_JS = "if(!window._handleMessageFromNative){"
            + "window.dscb=window.dscb||0;window._dsHandlers={};"
            + "window.dsBridge={call:function(m,a,cb){if(typeof a=='function'){cb=a;a={};}"
            + "var arg={data:a===undefined?null:a};"
            + "if(typeof cb=='function'){var n='dscb'+window.dscb++;window[n]=cb;arg._dscbstub=n;}"
            + "return JSON.parse(_dsbridge.call(m,JSON.stringify(arg))||'{}').data;},"
            + "register:function(n,f){window._dsHandlers[n]=f;}};"
            + "window._handleMessageFromNative=function(info){var f=window._dsHandlers[info.method];"
            + "if(f){f.apply(null,JSON.parse(info.data));}};}";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Registers an object's @JavascriptInterface methods under a namespace (null: the default one). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Calls the handler the page registered under method, with args as its arguments. */
    public void callHandler(String method, Object[] args) {
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(JSONObject.wrap(arg));
            }
        }
        try {
            JSONObject info = new JSONObject();
            info.put("method", method);
            info.put("callbackId", callID++);
            info.put("data", data.toString());
            evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts the page's side of the bridge in place, unless the page already has one. */
    public void injectJs() {
        evaluate(BRIDGE_JS);
    }

    /** Runs on the WebView's JavaBridge thread, as a JavascriptInterface call does. */
    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 2 && types[1] == CompletionHandler.class) {
                    method.invoke(target, data, (CompletionHandler<Object>) value -> answer(callback, value));
                    ret.put("code", 0);
                    return ret.toString();
                }
                if (types.length == 1) {
                    Object value = method.invoke(target, data);
                    ret.put("code", 0);
                    ret.put("data", value == null ? "" : value);
                    return ret.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /** Hands an asynchronous result to the page's callback, then drops the callback. */
    private void answer(String callback, Object value) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", 0);
            ret.put("data", value == null ? JSONObject.NULL : value);
            evaluate("try{" + callback + "(" + ret + ".data);}finally{delete window." + callback + ";}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluate(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
