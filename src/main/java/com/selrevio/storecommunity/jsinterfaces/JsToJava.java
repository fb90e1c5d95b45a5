/*
 * Older single-method JavaScript bridge: a non-empty string from the page is logged and passed to
 * the presenter's onJsH5CallShareOld, while null or empty strings are ignored.
 */
package com.selrevio.storecommunity.jsinterfaces;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.presents.PWebViewImpl;

public class JsToJava {

    private PWebViewImpl pWebViewImpl;

    public JsToJava(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }

    @JavascriptInterface
    public void jsMethod(String jsMethod) {
        if (TextUtils.isEmpty(jsMethod)) return;
        Logger.i("JsToJava jsMethod : " + jsMethod);

        if (null != pWebViewImpl) {
            pWebViewImpl.onJsH5CallShareOld(jsMethod);
        }
    }

}
