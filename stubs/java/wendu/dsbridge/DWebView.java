/* Stand-in for DSBridge-Android (not served by Maven Central): only the members this app calls.
 * The page calls native methods through window._dsbridge.call("namespace.method", argsJson); a
 * method that takes a CompletionHandler answers the page's callback through evaluateJavascript. */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Registers an object's @JavascriptInterface methods under a namespace (null: the default one). */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Calls a handler the page registered, with the given arguments. */
    public void callHandler(String method, Object[] args) {
        StringBuilder js = new StringBuilder("window.dsBridge && dsBridge.invokeHandler && dsBridge.invokeHandler(")
                .append(JSONObject.quote(method)).append(",[");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                js.append(i == 0 ? "" : ",").append(JSONObject.quote(String.valueOf(args[i])));
            }
        }
        js.append("])");
        evaluate(js.toString());
    }

    /** Puts the page's side of the bridge in place: dsBridge.call and handler registration. */
    public void injectJs() {
        evaluate("if(!window.dsBridge){window._dsHandlers={};window._dsCbId=0;window.dsBridge={"
                + "call:function(m,a,cb){var arg={data:a===undefined?null:a};if(typeof cb=='function'){"
                + "var n='_dscb'+(window._dsCbId++);window[n]=cb;arg._dscbstub=n;}"
                + "return _dsbridge.call(m,JSON.stringify(arg));},"
                + "register:function(n,f){window._dsHandlers[n]=f;},"
                + "invokeHandler:function(n,a){var f=window._dsHandlers[n];return f&&f.apply(null,a);}};}");
    }

    private String call(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        if (target == null) {
            return "";
        }
        try {
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                if (method.getParameterTypes().length == 2) {
                    method.invoke(target, data, (CompletionHandler<Object>) value -> {
                        if (callback != null) {
                            evaluate(callback + "(" + JSONObject.quote(String.valueOf(value)) + ")");
                        }
                    });
                    return "";
                }
                Object ret = method.invoke(target, data);
                return ret == null ? "" : String.valueOf(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void evaluate(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
