/*
 * Sends one POST request over HTTPS to a URL fixed at construction and keeps the response body as
 * text. run drives the sequence: connect opens the connection and sets its headers, processData
 * turns the parameter map into bytes, sendData writes them (gzip-compressed when the flag is set),
 * and readResponse reads the body. The gzip flag must be set before run, because both setHeaders
 * and sendData read it. The static sign method sits outside this path and signs a given string
 * with the configured app secret.
 */
package com.norvavel.ule.log.http;

import android.text.TextUtils;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.secret.SignEnc;
import com.norvavel.ule.log.secret.SignEncException;
import com.norvavel.ule.log.tools.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsEntity {
	/**
	 * Last response body. It starts empty and is set to null when the status is not 200 or reading
	 * fails. Failures before reading leave the previous value in place.
	 */
	private String result = "";

	private String mapedUrl = "";
	private boolean gzipRequestFlag = false;

	public HttpsEntity(String strUrl) {
		// The path is appended with no separator, so any slash must already be part of strUrl or
		// the server value.
		this.mapedUrl = "https://" + MobileLogConsts.server + strUrl;
	}

	public HttpsEntity(String server, String strUrl) {
		this.mapedUrl = "https://" + server + strUrl;
	}

	public void setGzipRequest(boolean gzipRequestFlag) {
		this.gzipRequestFlag = gzipRequestFlag;
	}

	public boolean run(Map<String, String> data) {

		// This is a process-wide system property, so it affects every HTTPS connection in the JVM,
		// not only this one.
		System.setProperty("https.keepAlive", "false"); // 关闭，则每次都会重新建立SSL连接

		HttpsURLConnection conn = this.connect();

		if (conn == null) {
			return false;
		}
		byte[] bytesData = this.processData(data);
		if (bytesData == null) {
			conn.disconnect();
			return false;
		}

		// Each early exit disconnects before returning false, so the connection is released even
		// though no response is read.
		if (this.sendData(bytesData, conn) == false) {
			conn.disconnect();
			return false;
		}
		this.result = this.readResponse(conn);

		conn.disconnect();

		// readResponse gives null for a non-200 status or an I/O error.
		if (this.result == null) {
			return false;
		}
		Logger.debug("HttpsEntity", "result: " + this.result);
		return true;
	}

	public String getResult() {
		return this.result;
	}

	private HttpsURLConnection connect() {
		// SSL
		HttpsURLConnection https = null;
		try {
			Logger.debug("HttpsEntity", "mapedUrl: " + this.mapedUrl);
			URL httpsUrl = new URL(this.mapedUrl);
			https = (HttpsURLConnection) httpsUrl.openConnection();

			// SSL Version, default trust managers
			SSLContext sslContext = SSLContext.getInstance("TLS");

			// Passing null key managers and null trust managers selects the platform defaults.
			try {
				sslContext
						.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
			}

			// The connection is only opened here, not connected, so headers can still be set.
			// sendData connects later.
			https.setSSLSocketFactory(sslContext.getSocketFactory());

			this.setHeaders(https);
		} catch (MalformedURLException e) {
			Logger.exception(e);
			return null;
		}
		catch (IOException e) {
			Logger.exception(e);
			return null;
		}
		catch (NoSuchAlgorithmException e) {
			// Unlike the other failures, this one returns without logging.
			return null;
		}
		return https;
	}

	private void setHeaders(HttpsURLConnection conn) {
		conn.setDoInput(true);
		conn.setDoOutput(true);
		try {
			// If this throws, the exception is logged and the method stays at the connection
			// default.
			conn.setRequestMethod("POST");
		}
		catch (ProtocolException e) {
			Logger.exception(e);
		}
		conn.setUseCaches(false);

		// Header
		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		conn.setRequestProperty("Accept", "*/* ");

		// A compressed body is sent as octet-stream with a gzip Content-Encoding header. A plain
		// body is sent as form-urlencoded.
		if (this.gzipRequestFlag) {
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		}
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("appkey", MobileLogConsts.appkey);
		conn.setRequestProperty("version_no", "apr_2010_build01");
		conn.setRequestProperty("session_id", MobileLogConsts.deviceId);
		conn.setRequestProperty("user_token", "");
		conn.setRequestProperty("uuid", "");
		conn.setRequestProperty("Connection", "close");

		// Timeouts
		if (MobileLogConsts.HTTP_TIME_OUT <= 0)
		{
			// A non-positive shared timeout is replaced by 10000 ms and written back to the shared
			// field, so later entities use that value too.
			MobileLogConsts.HTTP_TIME_OUT = 10000;
		}
		conn.setReadTimeout(MobileLogConsts.HTTP_TIME_OUT);
		conn.setConnectTimeout(MobileLogConsts.HTTP_TIME_OUT);
	}

	private byte[] processData(Map<String, String> data) {
		byte[] bytesData = null;
		try {
			// A null or empty map produces a zero-length body instead of a failure.
			if (data != null && data.size() > 0) {
				bytesData = encodeParameters(data, "UTF-8");
			} else {
				bytesData = "".getBytes("UTF-8");
			}
		}
		catch (UnsupportedEncodingException e) {
			Logger.exception(e);
			return null;
		}
		return bytesData;
	}

	/**
	 * Pairs follow the map's iteration order, and null keys or values become empty strings. For
	 * example, {a="1 2", b=null} becomes "a=1+2&b=": each pair gets a trailing '&', and the last
	 * one is cut off below.
	 */
	private byte[] encodeParameters(Map<String,String> params, String paramsEncoding) throws UnsupportedEncodingException {
		StringBuilder encodedParams = new StringBuilder();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			encodedParams.append(URLEncoder.encode(entry.getKey() == null ? "" : entry.getKey(), paramsEncoding));
			encodedParams.append('=');
			encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
			encodedParams.append('&');
		}
		String paramsString = "";
		if (encodedParams.toString().equals("")) {
			paramsString = "";
		} else {
			paramsString = encodedParams.toString()
					.substring(0, encodedParams.toString().length() - 1);
		}
		Logger.debug("HttpsEntity", "Entity: " + paramsString.toString());
		return paramsString.getBytes(paramsEncoding);
	}

	public static String sign(String entity) {
		Logger.info("HttpsEntity sign", "params: " + entity);
		try {
			return SignEnc.sign(entity, MobileLogConsts.appSercet);
		}
		catch (SignEncException e) {
			Logger.exception(e);
			return "";
		}
	}

	private boolean sendData(byte[] bytesData, HttpsURLConnection conn) {
		OutputStream os = null;
		try {
			// The connection must be connected before getOutputStream. With gzip, the whole
			// payload is compressed in memory and then written in one call.
			conn.connect();
			os = conn.getOutputStream();

			if (this.gzipRequestFlag) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gzip = null;
				try {
					gzip = new GZIPOutputStream(baos);
					gzip.write(bytesData, 0, bytesData.length);
					// finish writes the remaining deflate data and the gzip trailer, which must
					// happen before toByteArray or the output is truncated.
					gzip.finish();
					os.write(baos.toByteArray());

					os.flush();
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
					if (gzip != null) {
						try {
							gzip.close();
						} catch (IOException closeError) {
						}
					}
					return false;
				} finally {
					try {
						baos.close();
						os.close();
					} catch (IOException e) {
						return false;
					}
				}
			} else {
				os.write(bytesData);
				os.flush();
				os.close();
			}

			return true;

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private String readResponse(HttpsURLConnection conn) {

		InputStream is = null;
		GZIPInputStream gzip = null;
		BufferedReader br = null;

		try {
			// Only status 200 counts as success; any other code, including other 2xx codes, yields
			// null.
			if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				//gzip
				if (!TextUtils.isEmpty(conn.getContentEncoding()) && conn.getContentEncoding().equalsIgnoreCase("gzip")) {
					// The body is decompressed only when the response Content-Encoding header is
					// gzip. Either way it is decoded with the platform default charset.
					gzip = new GZIPInputStream(is);
					br = new BufferedReader(new InputStreamReader(gzip));
				} else {
					br = new BufferedReader(new InputStreamReader(is));
				}
				String line = "";
				StringBuilder sb = new StringBuilder();
				// readLine strips each line ending and the loop appends "\n", so a body "ok\r\n"
				// becomes "ok\n".
				do {
					line = br.readLine();
					if (line != null) {
						sb.append(line);
						sb.append("\n");
					}
				} while (line != null);

				return sb.toString();
			} else {
				return null;
			}
		} catch (IOException e) {
			Logger.exception(e);
			return null;
		}
		finally
		{
			try {
				if (gzip != null) {
					gzip.close();
				}
				if (is != null) {
					is.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
