/*
 * Uploads one device record in two network steps. First it fetches the server time from the time
 * server, with the path chosen by client type, and stamps that time on the device as updateTime.
 * Then it posts the device, gzip-compressed, as a one-element MB_LOG_DEVICE array in the logData
 * parameter. Result code 768 is sent with an empty string when the time step fails, or with the
 * upload's success flag. On returnCode "0000", flags in the ule_log_preference store record the
 * success, the device's user id and its version; both early returns and the normal end set
 * UleMobileLog.canUpLoadDeviceTask back to true.
 */
package com.norvavel.ule.log.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.MBLogDevice;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.log.tools.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadDeviceTask extends BaseTask{
	private MBLogDevice device;
	private Context context;
	
	public UpLoadDeviceTask(Handler handler, MBLogDevice device, Context context){
		super(handler);
		this.device = device;
		this.context = context;
	}
	
	@Override
	public void doTask() {
		HttpsEntity entity;
		String time = "";
		boolean getTimeSuccess = false;
		
		// 首先获取系统的时间
		if("ylxd".equals(MobileLogConsts.clientType)){
			entity = new HttpsEntity(MobileLogConsts.timeserver, "/yzgApiWAR/ylxd/system/getSysTime.do");
		}else{
			entity = new HttpsEntity(MobileLogConsts.timeserver, "/api/mobile/getSysTime.do");
		}
		// success1 is only the request outcome; it counts only once the reply turns out to be JSON
		// carrying sysTime.
		boolean success1 = entity.run(new HashMap<String, String>());
		String result = entity.getResult();
		try {
			JSONObject json = new JSONObject(result);
			if(json.has("sysTime")){
				time = json.getString("sysTime");
				// A zero server time is replaced by the local time from CurrentTimeProvider, but
				// the request's success still decides getTimeSuccess.
				if(CurrentTimeProvider.isDateZero(time)){
					getTimeSuccess = success1;
					time = CurrentTimeProvider.getCurrrentSystemTime();
				}else{
					getTimeSuccess = success1;
				}
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
		
		// A failed request, an unparsable reply or a reply without sysTime all stop here, before
		// anything is uploaded.
		if(!getTimeSuccess || time == null || time.equals("")){
			sendResult(768, "");
			UleMobileLog.canUpLoadDeviceTask = true;
			return;
		}
		
		device.updateTime = time;
		
		HttpsEntity entity2 = new HttpsEntity("/apiLog/log/mobileLog.do");
		entity2.setGzipRequest(true);
		Map<String, String> params = new HashMap<String, String>();

		JSONObject deviceJson = device.toJSONObject();
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(deviceJson);
		try {
			json.put("MB_LOG_DEVICE", jsonArray);
		} catch (JSONException e) {
			Logger.exception(e);
		}
		String data = json.toString();
		Logger.info("UpLoadDeviceTask", "data: " + data);
		if(data.equals("")){
			sendResult(768, "");
			UleMobileLog.canUpLoadDeviceTask = true;
			return;
		}
		params.put("logData", data);
		String url = "logData=" + data;
		boolean success = entity2.run(params);
		Logger.info("UpLoadDeviceTask", "success: " + success);
		// 768 is sent with the transport outcome before the reply's returnCode is checked, so true
		// here does not mean the server accepted the record.
		sendResult(768, success);
		String result1 = entity2.getResult();
		Logger.info("UpLoadDeviceTask", "result: " + result1);
		try {
			JSONObject resultObj = new JSONObject(result1);
			String code = resultObj.getString("returnCode");
			if (code.equals("0000")) {
				writeTag();
			}
		} catch (JSONException e) {
			Logger.exception(e);
		}
		
		UleMobileLog.canUpLoadDeviceTask = true;
	}
	
	/**
	 * Three separate commits; userId and version are stored through string concatenation, so a
	 * null value is saved as the text null.
	 */
	private void writeTag(){
		SharedPreferences sp = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE);
		sp.edit().putBoolean("device_success", true).commit();
		sp = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE);
		sp.edit().putString("device_userid_key", device.userId + "").commit();
		sp = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE);
		sp.edit().putString("device_version_key", device.version + "").commit();
	}
}
