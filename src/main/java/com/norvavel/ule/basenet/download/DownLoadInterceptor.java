/*
 * Wraps each response body that passes through the OkHttp chain so that every read from it reports
 * progress to a listener. intercept swaps the body for a counting wrapper. The wrapper's source
 * forwards reads to the real body and adds up the bytes they return. The listener gets the running
 * total, the body's declared length and whether the end was reached.
 */
package com.norvavel.ule.basenet.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载拦截器，读取响应体时回调下载进度
 */
public class DownLoadInterceptor implements Interceptor {

	private DownTaskProgressListener listener;

	public DownLoadInterceptor(DownTaskProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		// A response without a body has nothing to count, so it is passed on untouched.
		if (response.body() == null) {
			return response;
		}
		return response.newBuilder()
				.body(new DownLoadResponseBody(response.body(), listener))
				.build();
	}

	/**
	 * 统计已读取的字节数，每次读取后回调 onProgress(已读长度, 响应体长度, 是否读完)
	 */
	private static class DownLoadResponseBody extends ResponseBody {

		private final ResponseBody responseBody;
		private final DownTaskProgressListener listener;
		private BufferedSource bufferedSource;

		DownLoadResponseBody(ResponseBody responseBody, DownTaskProgressListener listener) {
			this.responseBody = responseBody;
			this.listener = listener;
		}

		@Override
		public MediaType contentType() {
			return responseBody.contentType();
		}

		@Override
		public long contentLength() {
			return responseBody.contentLength();
		}

		@Override
		public BufferedSource source() {
			// Built once and cached so that every reader shares a single running total; a second
			// wrapper would start counting again from zero.
			if (bufferedSource == null) {
				bufferedSource = Okio.buffer(source(responseBody.source()));
			}
			return bufferedSource;
		}

		private Source source(Source source) {
			return new ForwardingSource(source) {
				long totalBytesRead = 0L;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long bytesRead = super.read(sink, byteCount);
					// read() returns -1 when the body is exhausted
					totalBytesRead += bytesRead != -1 ? bytesRead : 0;
					if (listener != null) {
						// Called on every read, including the final one that returns -1. For a
						// 1000-byte body read as 600 then 400 bytes, the calls are (600, 1000,
						// false), (1000, 1000, false), (1000, 1000, true). The length is -1 when
						// the server did not declare it.
						listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
					}
					return bytesRead;
				}
			};
		}
	}
}
