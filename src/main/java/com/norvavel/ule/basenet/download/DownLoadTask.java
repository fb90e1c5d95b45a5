/*
 * Downloads one URL to a file through Retrofit with an RxJava Flowable, saving the body on io
 * threads and reporting start, progress, pause, completion and errors to a DownLoadCallBack on the
 * main thread. The constructor builds a client for the URL's host, download() starts or resumes
 * the stream, and onPause marks the task paused and cancels it. The shared DownLoadInfo carries
 * state and byte counts between these steps. In breakpoint mode its read length becomes a RANGE
 * header, so a resumed transfer appends to the saved file.
 */
package com.norvavel.ule.basenet.download;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.exception.RetryWhenNetworkException;
import com.norvavel.ule.basenet.util.HttpsSSLUtil;
import com.norvavel.ule.basenet.util.MyTrustManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownLoadTask implements DownTaskProgressListener {

	private DownLoadInfo mDownLoadInfo;
	private boolean isBreakpoint = false;
	private Retrofit mRetrofit;
	private DownLoadCallBack progressListener;
	private Subscription mSubscription;
	/**
	 * Last percentage sent to the callback; it only grows and is never reset, so repeats are
	 * filtered even after a resume.
	 */
	private int progress;

	/**
	 * Streaming keeps Retrofit from buffering the whole body, so saveFile reads it as it arrives;
	 * the second call adds a RANGE header to ask for the rest of the file.
	 */
	public interface DownLoadService {

		@Streaming
		@GET
		Flowable<Response<ResponseBody>> download(@Url String url);

		@Streaming
		@GET
		Flowable<Response<ResponseBody>> downloadByBreakpoint(
				@Header("RANGE") String start, @Url String url);
	}

	public DownLoadTask(String url, String destFileDir, String destFileName) {
		mDownLoadInfo = new DownLoadInfo();
		// The base URL is cut from the full URL because Retrofit needs one to build; the full URL
		// is still passed with each call through @Url.
		mDownLoadInfo.setBaseUrl(getBasUrl(url));
		mDownLoadInfo.setUrl(url);
		mDownLoadInfo.setDestFileDir(destFileDir);
		mDownLoadInfo.setDestFileName(destFileName);
		progress = 0;
		buildNetWork();
	}

	public DownLoadTask setBreakpoint(boolean isBreakpoint) {
		this.isBreakpoint = isBreakpoint;
		return this;
	}

	public boolean isBreakpoint() {
		return isBreakpoint;
	}

	public DownLoadTask setProgressListener(DownLoadCallBack progressListener) {
		this.progressListener = progressListener;
		return this;
	}

	private void buildNetWork() {

		DownLoadInterceptor downLoadInterceptor = new DownLoadInterceptor(this);
		OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder()
				.hostnameVerifier(HttpsSSLUtil.getHostnameVerifier())
				.addInterceptor(downLoadInterceptor)
				.connectTimeout(20, TimeUnit.SECONDS);
		// If the SSL setup throws, the error is only printed and the client is built without this
		// socket factory.
		try {
			mOkHttpClient.sslSocketFactory(HttpsSSLUtil.getSSLSocketFactory(),
					new MyTrustManager()).hostnameVerifier(HttpsSSLUtil.getHostnameVerifier());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		OkHttpClient client = mOkHttpClient.build();
		mRetrofit = new Retrofit.Builder()
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(mDownLoadInfo.getBaseUrl())
				.build();


	}

	public void download() {
		DownLoadService service;
		// The service is created once; after that only a paused task restarts, and a call while
		// started, in progress, finished or failed returns without doing anything.
		if (mDownLoadInfo.getService() == null) {
			service = mRetrofit.create(DownLoadService.class);
			mDownLoadInfo.setService(service);
		} else if (mDownLoadInfo.getService() != null &&
				mDownLoadInfo.getState() == DownLoadState.PAUSE) {
			service = mDownLoadInfo.getService();
		} else {
			return;
		}
		// Network and file writing run on io threads, and only the subscriber callbacks move to
		// the main thread. The map writes the whole body before emitting, so onNext comes once per
		// response.
		getDownObservable(service).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.retryWhen(new RetryWhenNetworkException())
				.map(new Function<Response<ResponseBody>, DownLoadInfo>() {
					@Override
					public DownLoadInfo apply(Response<ResponseBody> response) throws Exception {
						if (null != response) {
							if (TextUtils.isEmpty(mDownLoadInfo.getDestFileName())) {
								mDownLoadInfo.setDestFileName(getFileName(response.headers()));
							}
							if (null != response.body()) {
								// A 206 status means the server honoured the range, so bytes are
								// appended instead of overwriting the file.
								saveFile(response.body().byteStream(), mDownLoadInfo.getDestFileDir()
										, mDownLoadInfo.getDestFileName(), response.code() == 206);
							}
						}
						return mDownLoadInfo;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(getDownObserver());
	}

	private Flowable<Response<ResponseBody>> getDownObservable(DownLoadService service) {
		if (isBreakpoint) {
			// Asks from the saved read length to the end, e.g. 4096 bytes read gives
			// "bytes=4096-".
			return service.downloadByBreakpoint(
					"bytes=" + mDownLoadInfo.getReadLength() + "-", mDownLoadInfo.getUrl());
		} else {
			return service.download(mDownLoadInfo.getUrl());
		}
	}

	private Subscriber<DownLoadInfo> getDownObserver() {
		return new Subscriber<DownLoadInfo>() {
			@Override
			public void onSubscribe(Subscription s) {
				Logger.i("onSubscribe");
				// Demand is unbounded, and the subscription is kept so onPause can cancel the
				// stream.
				s.request(Long.MAX_VALUE);
				mSubscription = s;
				mDownLoadInfo.setState(DownLoadState.START);
				if (progressListener != null) {
					progressListener.onStart(mDownLoadInfo.getDestFileName());
				}
			}

			@Override
			public void onNext(DownLoadInfo downloadInfo) {
				Logger.i("onNext");
			}


			@Override
			public void onError(Throwable t) {
				Logger.i("onError " + t.getMessage());
				mDownLoadInfo.setState(DownLoadState.ERROR);
				// Removing the URL from the manager lets a later download for it build a fresh
				// task.
				DownLoadManager.getInstance().remove(mDownLoadInfo.getUrl());
				if (progressListener != null) {
					progressListener.onError(mDownLoadInfo.getDestFileName(), t);
				}
			}

			@Override
			public void onComplete() {
				Logger.i("onComplete path " + mDownLoadInfo.getDestFileDir() + mDownLoadInfo.getDestFileName());
				mDownLoadInfo.setState(DownLoadState.FINISH);
				DownLoadManager.getInstance().remove(mDownLoadInfo.getUrl());
				if (progressListener != null) {
					progressListener.onComplete(mDownLoadInfo.getDestFileDir(),
							mDownLoadInfo.getDestFileName());
				}
			}
		};
	}

	@Override
	public void onProgress(long progress, long total, boolean done) {

		// a resumed download reports only the remaining part, so add the part already read
		if (mDownLoadInfo.getContentLength() > total) {
			// Example: with 1000 bytes stored, a resumed response of 600 bytes at 100 read gives
			// 100 + 400 = 500.
			progress += mDownLoadInfo.getContentLength() - total;
		} else {
			mDownLoadInfo.setContentLength(total);
		}
		mDownLoadInfo.setReadLength(progress);
		mDownLoadInfo.setState(DownLoadState.PROGRESS);
		int tempProgress;
		if (mDownLoadInfo.getContentLength() > 0) {
			// With 500 of 1000 read this gives 50; multiplying before dividing keeps the integer
			// result from dropping to 0.
			tempProgress = (int) (mDownLoadInfo.getReadLength() * 100
					/ mDownLoadInfo.getContentLength());
		} else {
			tempProgress = 0;
		}
		// Only a higher percentage is posted, so a stream sends at most 100 steps, e.g. 50, 50, 51
		// sends 50 and 51.
		if (tempProgress > this.progress && tempProgress <= 100) {
			this.progress = tempProgress;
			Logger.i("onProgress " + this.progress);
			if (progressListener != null) {
				// Progress arrives on the io thread, so the callback is posted to the main thread
				// like the other callbacks.
				Flowable.just(progressListener)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<DownLoadCallBack>() {
							@Override
							public void accept(DownLoadCallBack downLoadCallBack) throws Exception {
								// the task's end can reach the main thread before its queued progress steps
								if (mDownLoadInfo.getState() == DownLoadState.FINISH
										|| mDownLoadInfo.getState() == DownLoadState.ERROR) {
									return;
								}
								downLoadCallBack.onProgress(mDownLoadInfo.getDestFileName(),
										mDownLoadInfo.getReadLength(),
										mDownLoadInfo.getContentLength(),
										done);
							}
						});
			}
		}
	}

	/**
	 * Setting PAUSE is what lets a later download() restart this task; cancelling the kept
	 * subscription stops the transfer.
	 */
	public void onPause() {
		if (mDownLoadInfo != null) {
			mDownLoadInfo.setState(DownLoadState.PAUSE);
		}
		if (progressListener != null) {
			progressListener.onPause(mDownLoadInfo.getDestFileName());
		}
		if (mSubscription != null) {
			mSubscription.cancel();
		}
	}

	private String getBasUrl(String url) {
		String head = "";
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		int indexHead = url.indexOf("://");
		if (indexHead != -1) {
			head = url.substring(0, indexHead + 3);
			url = url.substring(indexHead + 3);
		}
		int indexTail = url.indexOf("/");
		if (indexTail != -1) {
			url = url.substring(0, indexTail + 1);
		}
		return head + url;

	}

	/**
	 * Order: Content-Disposition name, then the URL's last path segment, then a millisecond
	 * timestamp with .temp, e.g. a URL ending in "/" falls through to the timestamp.
	 */
	private String getFileName(Headers headers) {
		String fileName = getFileNameFromNet(headers);
		if (TextUtils.isEmpty(fileName)) {
			if (mDownLoadInfo.getUrl().indexOf("/") != -1) {
				fileName = mDownLoadInfo.getUrl().substring(mDownLoadInfo.getUrl().lastIndexOf("/") + 1);
			}
			if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
				fileName = System.currentTimeMillis() + ".temp";
			}
		}
		return fileName;
	}

	private String getFileNameFromNet(Headers headers) {
		String result = "";
		if (null != headers) {
			String content = headers.get("Content-Disposition");
			if (TextUtils.isEmpty(content)) {
				return "";
			}
			// Pulls the filename value with or without quotes, e.g. attachment; filename="r.pdf"
			// gives r.pdf.
			result = content.replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
			// Keeps only the part after the last / or \, so a name like ../x/r.pdf cannot leave
			// the target directory; . and .. are rejected below.
			result = result.substring(Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\')) + 1);
			if (".".equals(result) || "..".equals(result)) {
				return "";
			}
		}
		return result;
	}

	private void saveFile(InputStream inputStream, String destFileDir, String destFileName, boolean append)
			throws Exception {

		// Copies in 2048-byte chunks after creating missing directories; file and I/O errors are
		// rethrown as ResponseThrowable so they reach the subscriber's onError.
		byte[] buf = new byte[2048];
		int len;
		FileOutputStream fos = null;

		try {
			File dir = new File(destFileDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, destFileName);
			// a resumed download (206, the rest after RANGE) goes after what was saved before
			fos = new FileOutputStream(file, append);
			while ((len = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			throw new ResponseThrowable(e.getMessage(), "100000");
		} catch (IOException e) {
			throw new ResponseThrowable(e.getMessage(), "100001");
		} finally {
			// Closes the response stream and then the file; a close failure also becomes a
			// ResponseThrowable.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				throw new ResponseThrowable(e.getMessage(), "100001");
			}
		}
	}
}
