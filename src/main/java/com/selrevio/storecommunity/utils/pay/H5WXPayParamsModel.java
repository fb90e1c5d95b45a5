/*
 * Decrypted WeChat payment parameters that H5PayUtil copies into a PayReq. Each field uses
 * optString, so a missing key becomes an empty string rather than an exception, and no field is
 * checked before the request is sent.
 */
package com.selrevio.storecommunity.utils.pay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WXPayParamsModel implements Serializable {
    public String timestamp = "";
    public String sign = "";
    public String partnerid = "";
    public String noncestr = "";
    public String packages = "";
    public String appId = "";
    public String prepayid = "";
    public String paymentId = "";
    public String payReqNo = "";

    public H5WXPayParamsModel(JSONObject jsonObject) throws JSONException {
        timestamp = jsonObject.optString("timestamp");
        sign = jsonObject.optString("sign");
        partnerid = jsonObject.optString("partnerid");
        noncestr = jsonObject.optString("noncestr");
        // The JSON key is packages; payByWX copies it into PayReq.packageValue.
        packages = jsonObject.optString("packages");
        appId = jsonObject.optString("appId");
        prepayid = jsonObject.optString("prepayid");
        paymentId = jsonObject.optString("paymentId");
        payReqNo = jsonObject.optString("payReqNo");
    }
}
