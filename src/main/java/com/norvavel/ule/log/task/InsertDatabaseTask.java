/*
 * Inserts its single database object through the shared main database helper when doTask runs.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;

public class InsertDatabaseTask extends DatabaseTask{
	
	public InsertDatabaseTask(Handler handler, BaseDatabaseObj data) {
		super(handler, data);
	}

	@Override
	public void doTask() {
		// If the helper has not been set yet, the object is dropped without an insert.
		if(UleMobileLog.mainDatabaseHelper != null){
			UleMobileLog.mainDatabaseHelper.insert(data);
		}
	}

}
