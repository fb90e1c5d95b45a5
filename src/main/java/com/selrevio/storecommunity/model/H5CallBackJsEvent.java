/*
 * Holds a JavaScript function name, its parameter string and the isDsbridgeMethodCall flag. All
 * three are set in the constructor and can be changed through setters, and the object is
 * Serializable so it can be passed around whole.
 */
package com.selrevio.storecommunity.model;

import android.text.TextUtils;

import java.io.Serializable;

public class H5CallBackJsEvent implements Serializable {
    private boolean isDsbridgeMethodCall;
    private String jsFuntion;
    private String jsParams;

    public H5CallBackJsEvent(boolean isDsbridgeMethodCall, String jsFuntion, String jsParams) {
        this.isDsbridgeMethodCall = isDsbridgeMethodCall;
        this.jsFuntion = jsFuntion;
        this.jsParams = jsParams;
    }

    public boolean isDsbridgeMethodCall() {
        return isDsbridgeMethodCall;
    }

    public void setDsbridgeMethodCall(boolean dsbridgeMethodCall) {
        isDsbridgeMethodCall = dsbridgeMethodCall;
    }

    /**
     * A null or empty function name comes back as "", so callers can concatenate or compare it
     * without a null check; the stored field keeps whatever was set.
     */
    public String getJsFuntion() {
        return TextUtils.isEmpty(jsFuntion)?"":jsFuntion;
    }

    public void setJsFuntion(String jsFuntion) {
        this.jsFuntion = jsFuntion;
    }

    public String getJsParams() {
        return TextUtils.isEmpty(jsParams)?"":jsParams;
    }

    public void setJsParams(String jsParams) {
        this.jsParams = jsParams;
    }
}
