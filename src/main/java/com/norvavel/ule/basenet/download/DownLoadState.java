package com.norvavel.ule.basenet.download;

/**
 * 下载状态
 */
public enum DownLoadState {
	/**
	 * 开始下载
	 */
	START,
	/**
	 * 下载中
	 */
	PROGRESS,
	/**
	 * 暂停
	 */
	PAUSE,
	/**
	 * 下载出错
	 */
	ERROR,
	/**
	 * 下载完成
	 */
	FINISH
}
