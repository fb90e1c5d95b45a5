/*
 * Callbacks a download task reports to, each keyed by the target file name.
 */
package com.norvavel.ule.basenet.download;

public interface DownLoadCallBack {

	void onStart(String fileName);

	void onProgress(String fileName, long progress, long total, boolean done);

	void onPause(String fileName);

	void onComplete(String path, String fileName);

	void onError(String fileName, Throwable t);

}
