/*
 * Carries the UnionPay transaction number tn decrypted from payInfo, which H5PayUtil puts into the
 * launch intent; it stays empty when the key is absent.
 */
package com.selrevio.storecommunity.utils.pay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class H5UnionPayParamsModel implements Serializable {
    public String tn = "";

    public H5UnionPayParamsModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("tn")) {
            tn = jsonObject.optString("tn");
        }
    }
}
