/*
 * Posts one launch record as a gzip-compressed, one-element MB_LOG_LAUNCH array in the logData
 * parameter. It sends result code 768 with the request's success flag and then sets
 * UleMobileLog.canUpLoadLanuchTask back to true. Unlike the device upload, it stores nothing in
 * preferences when the reply is "0000".
 */
package com.norvavel.ule.log.task;

import android.content.Context;
import android.os.Handler;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadLanuchTask extends BaseTask {
	private MBLogLaunch launch;
	private Context context;
	
	public UpLoadLanuchTask(Handler handler, MBLogLaunch launch, Context context){
		super(handler);
		this.launch = launch;
		this.context = context;
	}

	@Override
	public void doTask() {
		HttpsEntity entity = new HttpsEntity("/apiLog/log/mobileLog.do");
		entity.setGzipRequest(true);
		Map<String, String> params = new HashMap<String, String>();

		JSONObject launchJson = launch.toJSONObject();
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(launchJson);
		try {
			json.put("MB_LOG_LAUNCH", jsonArray);
		} catch (JSONException e) {
			Logger.exception(e);
		}
		String data = json.toString();
		Logger.info("UpLoadLanuchTask", "data: " + data);
		if(data.equals("")){
			sendResult(768, "");
			UleMobileLog.canUpLoadLanuchTask = true;
			return;
		}
		params.put("logData", data);
		String url = "logData=" + data;
		boolean success = entity.run(params);
		Logger.info("UpLoadLanuchTask", "success: " + success);
		sendResult(768, success);
		String result1 = entity.getResult();
		Logger.info("UpLoadLanuchTask", "result: " + result1);
		try {
			JSONObject resultObj = new JSONObject(result1);
			// optString returns an empty string when returnCode is absent, so a reply without it
			// raises no JSONException; only unparsable text reaches the catch.
			String code = resultObj.optString(("returnCode"));
			if (code.equals("0000")) {
				
			}
		} catch (JSONException e) {
			Logger.exception(e);
		}

		UleMobileLog.canUpLoadLanuchTask = true;
	}

}
