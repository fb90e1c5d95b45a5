/*
 * Receiver of a download's byte counts: bytes read, total and whether finished.
 */
package com.norvavel.ule.basenet.download;

public interface DownTaskProgressListener {

	void onProgress(long progress, long total, boolean done);
}
