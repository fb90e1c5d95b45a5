/*
 * Reports order completion from a web page; the string flag becomes true only when it is exactly
 * "1", so null, "0" or "true" all give false.
 */
package com.selrevio.storecommunity.jsinterfaces;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selrevio.storecommunity.presents.PWebViewImpl;

public class JsToOrderSuccessJava {
    private PWebViewImpl pWebViewImpl;
    public JsToOrderSuccessJava(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }
    /**
     * 下单成功触发
     */
    @JavascriptInterface
    public void jsOrderSuccess(String isSuccess) {
        if (null != pWebViewImpl) {
            pWebViewImpl.onJsOrderSuccess(TextUtils.equals(isSuccess,"1") );
        }
    }

}
