/*
 * Serializes any object to a JSON string, creating a new default Gson instance on each call.
 */
package com.selrevio.storecommunity.utils;

import com.google.gson.Gson;

/**
 * describe：Json转换工具类(Gson)
 */

public class JSONUtil {
    public static String createJsonString(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
