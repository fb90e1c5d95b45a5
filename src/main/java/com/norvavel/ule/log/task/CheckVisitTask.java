/*
 * Sends an app-open visit report to the log server unless one already succeeded today. It compares
 * today's yyyyMMdd date with the check_visit_time value in the ule_log_preference store, and skips
 * the request when they match or when MobileLogConsts.clientType is empty. Otherwise it calls a
 * path built from the client type and saves today's date only on returnCode "0000", so a failed or
 * rejected call is tried again on the next run. The early returns and the normal end set
 * UleMobileLog.canCheckVisitTask back to true.
 */
package com.norvavel.ule.log.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVisitTask extends BaseTask{
	private Map<String, String> params;
	private Context context;
	
	public CheckVisitTask(Handler handler, Map<String, String> params
			, Context context){
		super(handler);
		this.params = params;
		this.context = context;
	}
	
	@Override
	public void doTask() {
		Logger.info("CheckVisitTask", "doTask ");
		String todayDate = getTodayDate();
		SharedPreferences sp = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE);
		String lastDate = sp.getString("check_visit_time", "");
		
		// 如果不为空，且上次和这次的时间相等，则调用结束
		if(!TextUtils.isEmpty(lastDate) && lastDate.equals(todayDate)){
			Logger.debug("CheckVisitTask", "last and today equals true ");
			UleMobileLog.canCheckVisitTask = true;
			return;
		}
		
		// 如果clientType为空，直接返回
		if(TextUtils.isEmpty(MobileLogConsts.clientType)){
			Logger.debug("CheckVisitTask", "clientType is empty ");
			UleMobileLog.canCheckVisitTask = true;
			return;
		}
		
		HttpsEntity entity = new HttpsEntity("/apiLog/app/open/" + MobileLogConsts.clientType + ".do");
		// A null params map is replaced with an empty one so the request still goes out, just
		// without parameters.
		if(params == null){
			params = new HashMap<String, String>();
		}
		boolean success = entity.run(params);
		Logger.info("CheckVisitTask", "success: " + success);
		if (success) {
			String result = entity.getResult();
			Logger.info("CheckVisitTask", "result: " + result);
			try {
				JSONObject resultObj = new JSONObject(result);
				// getString throws JSONException when returnCode is missing; that is caught below
				// and leaves the date unsaved.
				String code = resultObj.getString("returnCode");
				if (code.equals("0000")) { // 成功，将启动日期写入到文件
					SharedPreferences sp2 = context
							.getSharedPreferences(
									"ule_log_preference",
									Context.MODE_PRIVATE);
					sp2.edit().putString("check_visit_time", todayDate)
							.commit();
				}

			} catch (JSONException e) {
				Logger.exception(e);
			}
		}
		
		UleMobileLog.canCheckVisitTask = true;
	}
	
	private String getTodayDate(){
		// SimpleDateFormat uses the device's default time zone, so the day changes at local
		// midnight and the result is an eight-digit year-month-day string.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

}
