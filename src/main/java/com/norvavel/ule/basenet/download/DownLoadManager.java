/*
 * Singleton registry that keeps one download task per URL, so repeat calls for the same URL reuse,
 * pause or drop that task instead of starting another.
 */
package com.norvavel.ule.basenet.download;

import java.util.HashMap;
import java.util.Map;

public class DownLoadManager {

	private Map<String, DownLoadTask> taskMap = new HashMap<>();
	private volatile static DownLoadManager INSTANCE;

	public static DownLoadManager getInstance() {
		if (INSTANCE == null) {
			synchronized (DownLoadManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new DownLoadManager();
				}
			}

		}
		return INSTANCE;
	}

	public void download(String url, String destFileDir, String destFileName,
	                     boolean breakpoint, DownLoadCallBack callBack) {
		DownLoadTask task;
		// A known URL keeps its task and its progress, but takes the newest callback and
		// breakpoint flag.
		if (taskMap.containsKey(url)) {
			task = taskMap.get(url);
			task.setProgressListener(callBack).setBreakpoint(breakpoint);
		} else {
			task = new DownLoadTask(url, destFileDir, destFileName)
					.setProgressListener(callBack)
					.setBreakpoint(breakpoint);
			taskMap.put(url, task);
		}
		task.download();
	}

	public void pauseTask(String url) {
		if (taskMap.containsKey(url)) {
			DownLoadTask task = taskMap.get(url);
			// Only breakpoint tasks pause here, since only they ask the server again from the
			// saved read length.
			if (task.isBreakpoint()) {
				task.onPause();
			}
		}
	}

	public void stopTask(String url) {
		if (taskMap.containsKey(url)) {
			taskMap.get(url).onPause();
		}
		remove(url);
	}

	public void remove(String url) {
		taskMap.remove(url);
	}


}
