/*
 * Reads the rows that readAll returns for the four log tables (action, click, launch, operate)
 * from the main database helper. It sends them in one gzip-compressed logData post and then
 * decides whether to delete them. Result codes: 514 when there is nothing valid to send, 512 after
 * the rows are deleted, 513 when the server rejected them but they are kept for a retry, and 515
 * when the request itself failed. A rejection count shared through
 * MobileLogConsts.UPLOAD_FAILURE_TIMES limits how many times rejected rows are resent.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;
import android.util.Log;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogTask extends BaseTask{
	private static final String TAG = "UploadLogTask";
	private ArrayList<String> actionIds = new ArrayList<String>();
	private ArrayList<String> clickIds = new ArrayList<String>();
	private ArrayList<String> launchIds = new ArrayList<String>();
	private ArrayList<String> operateIds = new ArrayList<String>();
	
	/**
	 * Maps each row class's fully qualified name to its id list, so logToString can find the right
	 * list from obj.getClass(); it is filled in the constructor.
	 */
	private HashMap<String, ArrayList<String>> ids = new HashMap<String, ArrayList<String>>();
	
	public UploadLogTask(Handler handler){
		super(handler);
		ids.put(MBLogAction.class.getName(), actionIds);
		ids.put(MBLogClick.class.getName(), clickIds);
		ids.put(MBLogLaunch.class.getName(), launchIds);
		ids.put(MBLogOperate.class.getName(), operateIds);
	}

	@Override
	public void doTask() {
		HttpsEntity entity = new HttpsEntity("/apiLog/log/mobileLog.do");
		entity.setGzipRequest(true);
		Map<String, String> params = new HashMap<String, String>();
		String oriData = loadLogFromDatabase();
		Logger.info("UploadLogTask", "data: " + oriData);
		
		// 校验data是否是一个json格式
		String data = oriData;
		try{
			// Parsing is only a check: an empty string from loadLogFromDatabase, or any non-JSON
			// text, fails here and becomes empty data.
			new JSONObject(oriData);
		}catch(JSONException e){
			Log.e(TAG, e.getMessage());
			data = "";
		}
		
		if(data.equals("")){
			sendResult(514, null);
			return;
		}
		
		params.put("logData", data);
		String url = "logData=" + data;
		
		boolean success = entity.run(params);
		
		Logger.info("UploadLogTask", "success: " + success);
		if(success){
			String result = entity.getResult();
			Logger.info("UploadLogTask", "result: " + result);
			try {
				JSONObject resultObj = new JSONObject(result);
				// A missing returnCode throws and falls through to the failure count, the same as
				// a code other than "0000".
				String code = resultObj.getString("returnCode");
				if(code.equals("0000")){
					MobileLogConsts.UPLOAD_FAILURE_TIMES = 0;
					deleteLogs();
					sendResult(512, entity.getResult());
					return;
				}
			} catch (JSONException e) {
				Logger.exception(e);
			}
			
			// 代码走到这一步，说明上传日志失败了，这时需要检查失败的次数
			if(MobileLogConsts.UPLOAD_FAILURE_TIMES >= 3){  // 如果失败的次数已经超过3次，则删除日志，以免日志超标
				MobileLogConsts.UPLOAD_FAILURE_TIMES = 0;
				deleteLogs();
				sendResult(512, entity.getResult());
				return;
			}else {  // 否则记录上传失败的次数，下次继续上传，因为可能是网络错误
				MobileLogConsts.UPLOAD_FAILURE_TIMES++;
				sendResult(513, entity.getResult());
				return;
			}
		}else{  // 如果是网络问题导致上传失败，则继续下次发送
			// The counter is left unchanged here, so transport failures alone never lead to
			// deletion.
			sendResult(515, entity.getResult());
		}
	}
	
	private String loadLogFromDatabase(){
		String data = "";
		if(UleMobileLog.mainDatabaseHelper != null){
			List<MBLogAction> actions = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_ACTION", MBLogAction.class);
			List<MBLogClick> clicks = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_CLICK", MBLogClick.class);
			List<MBLogLaunch> launchs = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_LAUNCH", MBLogLaunch.class);
			List<MBLogOperate> operates = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_OPERATE", MBLogOperate.class);

			// Empty tables return the empty string, which doTask turns into result 514.
			if(actions.size() == 0 && clicks.size() == 0 && launchs.size() == 0 && operates.size() == 0){
				return data;
			}
			
			JSONObject json = new JSONObject();
			try {
				if(actions.size() > 0){
					// Only non-empty tables get a key, so the posted object holds one to four of
					// the MB_LOG_* arrays.
					json.put("MB_LOG_ACTION", logToString(actions));
				}
				if(clicks.size() > 0){
					json.put("MB_LOG_CLICK", logToString(clicks));
				}
				if(launchs.size() > 0){
					json.put("MB_LOG_LAUNCH", logToString(launchs));
				}
				if(operates.size() > 0){
					json.put("MB_LOG_OPERATE", logToString(operates));
				}
				data = json.toString();
			} catch (JSONException e) {
				Logger.exception(e);
			}
		}
		return data;
	}
	
	private <T extends BaseDatabaseObj> JSONArray logToString(List<T> list){
		JSONArray jsonArray = new JSONArray();
		
		for(int i = 0; i < list.size(); i++){
			BaseDatabaseObj obj = list.get(i);
			
			// The id is recorded while the row is serialized, so each id list holds exactly the
			// rows placed in this upload.
			ArrayList<String> currList = ids.get(obj.getClass().getName());
			currList.add(String.valueOf(obj.id));
			jsonArray.put(obj.toJSONObject());
		}
		
		return jsonArray;
	}
	
	private void deleteLogs(){
		if(UleMobileLog.mainDatabaseHelper != null){
			// Deleting by the recorded ids rather than clearing tables keeps rows inserted between
			// the read and this call.
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_ACTION", actionIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_CLICK", clickIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_LAUNCH", launchIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_OPERATE", operateIds);
		}
	}

}
