/*
 * Wraps the decrypted Alipay order string that is handed to the SDK; a missing orderInfo key
 * yields an empty string.
 */
package com.selrevio.storecommunity.utils.pay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AliPayParamsModel implements Serializable {
    public String orderInfo = "";

    public H5AliPayParamsModel(JSONObject jsonObject) throws JSONException {
        orderInfo = jsonObject.optString("orderInfo");
    }
}
