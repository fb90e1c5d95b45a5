/*
 * Holds the changing description of one download. It records where the file comes from, as a base
 * address plus the full address, and where it is saved, as a directory plus a file name. It also
 * keeps the total and already-read byte counts, the current state and the service used to fetch
 * it. Callers read and update everything through plain getters and setters.
 */
package com.norvavel.ule.basenet.download;

/**
 * 一个下载任务的信息
 */
public class DownLoadInfo {

	/**
	 * 文件地址的域名部分，作为Retrofit的baseUrl
	 */
	private String baseUrl;
	/**
	 * 文件地址
	 */
	private String url;
	/**
	 * 保存的目录
	 */
	private String destFileDir;
	/**
	 * 保存的文件名
	 */
	private String destFileName;
	/**
	 * 文件总长度
	 */
	private long contentLength;
	/**
	 * 已下载的长度
	 */
	private long readLength;
	/**
	 * Volatile, so a state written on one thread, such as a pause, is seen by another thread that
	 * checks it; the other fields have no such guarantee.
	 */
	private volatile DownLoadState state;
	private DownLoadTask.DownLoadService service;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDestFileDir() {
		return destFileDir;
	}

	public void setDestFileDir(String destFileDir) {
		this.destFileDir = destFileDir;
	}

	public String getDestFileName() {
		return destFileName;
	}

	public void setDestFileName(String destFileName) {
		this.destFileName = destFileName;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public long getReadLength() {
		return readLength;
	}

	public void setReadLength(long readLength) {
		this.readLength = readLength;
	}

	public DownLoadState getState() {
		return state;
	}

	public void setState(DownLoadState state) {
		this.state = state;
	}

	public DownLoadTask.DownLoadService getService() {
		return service;
	}

	public void setService(DownLoadTask.DownLoadService service) {
		this.service = service;
	}
}
