/* Stand-in for the Umeng push SDK's message (the served SDK fails HotSpot's bytecode verification):
 * the fields this app reads, parsed from the message JSON {"msg_id":..,"body":{"custom":..,..}}. */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String msg_id;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        custom = json.getJSONObject("body").optString("custom");
    }
}
