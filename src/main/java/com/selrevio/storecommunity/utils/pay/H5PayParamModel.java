/*
 * Outer request from the web page: payModelCode picks the payment channel, payInfo is the
 * encrypted channel payload, secretKey drives its decryption, and seType is forwarded only on the
 * SDKUnionSEPay route.
 */
package com.selrevio.storecommunity.utils.pay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayParamModel implements Serializable {
    public String payModelCode = "";
    public String payInfo = "";
    public String secretKey = "";
    public String seType = "";

    public H5PayParamModel() {
    }

    /**
     * Each field is set only when its key is present, so absent keys keep the empty-string
     * defaults.
     */
    public H5PayParamModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("payModelCode")) {
            payModelCode = jsonObject.optString("payModelCode");
        }
        if (jsonObject.has("payInfo")) {
            payInfo = jsonObject.optString("payInfo");
        }
        if (jsonObject.has("secretKey")) {
            secretKey = jsonObject.optString("secretKey");
        }
        if (jsonObject.has("seType")) {
            seType = jsonObject.optString("seType");
        }
    }
}
