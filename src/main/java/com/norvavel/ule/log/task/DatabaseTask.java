/*
 * Abstract base for tasks that carry one database object, kept in data for the subclass's doTask.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.database.obj.BaseDatabaseObj;

public abstract class DatabaseTask extends BaseTask{
	protected BaseDatabaseObj data;
	
	public DatabaseTask(Handler handler, BaseDatabaseObj data){
		super(handler);
		this.data = data;
	}
	
}
