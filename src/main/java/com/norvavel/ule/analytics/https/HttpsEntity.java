/*
 * Sends one HTTPS POST to a URL built from a domain and path, either as a UTF-8 JSON body or as a
 * URL-encoded form, and reports whether the status was below 300. Each run opens a fresh
 * connection via connect, which installs a TLS socket factory and the headers. It then encodes the
 * body with processData, writes it in sendData, and ends in isResponseSuccess, which reads the
 * body into result on 200 and disconnects. Extra headers must be added with addHeader before run,
 * since setHeaders copies headMap when the connection is made.
 */
package com.norvavel.ule.analytics.https;

import android.text.TextUtils;

import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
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
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Description: HttpsEntity
 */
public class HttpsEntity {

  /**
   * Body of the last 200 response, or null when reading it failed; empty until then, and only
   * reassigned on a 200.
   */
  private String result = "";
  private String mapedUrl = "";

  private HashMap<String, String> headMap = new HashMap<String, String>();

  public HttpsEntity(String uleApiDomain, String apiReplacement) {
    mapedUrl = "https://" + uleApiDomain + apiReplacement;
  }

  /**
   * Posts jsonStr as application/json; returns false if connecting, encoding or writing fails,
   * otherwise the status check decides.
   */
  public boolean run(String jsonStr) {

    // Turns off keep-alive process-wide through a system property, in line with the Connection:
    // close header.
    System.setProperty("https.keepAlive", "false");
    HttpsURLConnection conn = this.connect("application/json");
    if (conn == null) {
      return false;
    }
    byte[] entity = processData(jsonStr);
    if (entity == null) {
      conn.disconnect();
      return false;
    }
    // Content-Length is the UTF-8 byte count, not the character count.
    conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
    // 发送数据
    if (!sendData(entity, conn)) {
      conn.disconnect();
      return false;
    }

    return isResponseSuccess(conn);
  }

  /**
   * Same flow as the JSON variant, but the body is a URL-encoded form; a null or empty map sends
   * an empty body.
   */
  public boolean run(Map<String, Object> params) {
    System.setProperty("https.keepAlive", "false");
    HttpsURLConnection conn = this.connect("application/x-www-form-urlencoded");
    if (conn == null) {
      return false;
    }
    byte[] entity = processData(params);
    if (entity == null) {
      conn.disconnect();
      return false;
    }
    conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
    // 发送数据
    if (!sendData(entity, conn)) {
      conn.disconnect();
      return false;
    }

    return isResponseSuccess(conn);
  }

  private boolean isResponseSuccess(HttpsURLConnection conn) {

    // -1 marks that no status was obtained because getResponseCode threw.
    int responseCode = -1;
    try {
      responseCode = conn.getResponseCode();
      UleAnalyticsPrintLogUtil.d("HttpsEntity responseCode: " + responseCode);
      if (responseCode == 200) {
        result = readResponse(conn);
      }
    } catch (IOException e) {
    }
    conn.disconnect();
    // Any status from 0 to 299 counts as success, though only 200 has its body read into result.
    if (responseCode != -1 && responseCode < 300) {
      return true;
    } else {
      if (result == null) {
        return false;
      }
      UleAnalyticsPrintLogUtil.d("HttpsEntity result: " + result);
      return false;
    }
  }

  public String getResult() {
    return result;
  }

  /**
   * Returns null when the URL is malformed, opening fails or TLS is unavailable; the caller then
   * reports failure.
   */
  private HttpsURLConnection connect(String contentType) {
    try {
      UleAnalyticsPrintLogUtil.d("HttpsEntity mapedUrl: " + mapedUrl);
      URL url = new URL(mapedUrl);
      HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
      SSLContext sslcontext = SSLContext.getInstance("TLS");
      try {
        // default trust managers verify the server certificate
        sslcontext.init(null, null, new SecureRandom());
      } catch (KeyManagementException e) {
      }
      conn.setSSLSocketFactory(sslcontext.getSocketFactory());
      setHeaders(conn, contentType);
      return conn;
    } catch (MalformedURLException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity MalformedURLException");
      return null;
    } catch (IOException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
      return null;
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }

  /**
   * Sets the fixed headers first, then adds headMap entries with trimmed values;
   * addRequestProperty appends, so a name already set here gets a second value.
   */
  private void setHeaders(HttpsURLConnection conn, String contentType) {
    conn.setDoInput(true);
    conn.setDoOutput(true);
    try {
      conn.setRequestMethod("POST");
    } catch (ProtocolException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity ProtocolException");
    }
    conn.setUseCaches(false);
    conn.setRequestProperty("Accept", "*/* ");
    conn.setRequestProperty("Content-Type",
        TextUtils.isEmpty(contentType) ? "application/x-www-form-urlencoded" : contentType);
    conn.setRequestProperty("Charset", "UTF-8");
    conn.setRequestProperty("version-no", "apr_2010_build01");
    conn.setRequestProperty("Connection", "close");

    if (headMap != null) {

      for (String headerName : headMap.keySet()) {
        UleAnalyticsPrintLogUtil.d(
            "HttpsEntity headerName:" + headerName + ",value:" + headMap.get(headerName).trim());
        conn.addRequestProperty(headerName, headMap.get(headerName).trim());
      }
    }

    conn.setReadTimeout(10000);
    conn.setConnectTimeout(10000);
  }

  public void addHeader(String name, String value) {

    if (headMap != null) {

      headMap.put(name, value);
    }
  }

  /**
   * Null or empty JSON becomes a zero-length body, so the request is still sent.
   */
  private byte[] processData(String jsonStr) {
    byte[] entity = null;
    try {
      if (TextUtils.isEmpty(jsonStr)) {
        jsonStr = "";
      }
      entity = jsonStr.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity UnsupportedEncodingException");
    }
    return entity;
  }

  private byte[] processData(Map<String, Object> params) {
    byte[] entity = null;
    try {
      if (params != null && params.size() > 0) {
        entity = encodeParameters(params, "UTF-8");
      } else {
        entity = "".getBytes("UTF-8");
      }
    } catch (UnsupportedEncodingException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity UnsupportedEncodingException");
    }
    return entity;
  }

  /**
   * Builds key=value pairs joined by &, encoding both sides and turning null keys or values into
   * empty strings; e.g. {a=1, b=null} gives "a=1&b=" in the map's iteration order.
   */
  private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding)
      throws UnsupportedEncodingException {
    StringBuilder encodedParams = new StringBuilder();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      String keyStr = entry.getKey() == null ? "" : entry.getKey();
      encodedParams.append(URLEncoder.encode(keyStr, paramsEncoding));
      encodedParams.append('=');
      String valueStr = entry.getValue() == null ? "" : "" + entry.getValue();
      encodedParams.append(URLEncoder.encode(valueStr, paramsEncoding));
      encodedParams.append('&');
    }
    String str = encodedParams.toString();
    // Drops the trailing & left by the loop; the empty branch keeps substring from running on an
    // empty builder.
    if (str.equals("")) {
      str = "";
    } else {
      str = encodedParams.toString().substring(0, encodedParams.toString().length() - 1);
    }
    UleAnalyticsPrintLogUtil.d("HttpsEntity Entity: " + str.toString());
    return str.getBytes(paramsEncoding);
  }

  private boolean sendData(byte[] entity, HttpsURLConnection conn) {
    OutputStream os = null;
    try {
      // connect can throw for network or TLS errors, which return false just like a write failure.
      conn.connect();
      os = conn.getOutputStream();
      os.write(entity);
      os.flush();
      os.close();
    } catch (IOException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
      return false;
    } finally {
      // Closing again covers a write or flush that threw before the close inside the try.
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
        }
      }
    }
    return true;
  }

  /**
   * Each line gets a "\n" appended, and the stream is decoded with the default charset.
   */
  private String readResponse(HttpsURLConnection conn) {
    // Returns null on read failure, and isResponseSuccess stores that null in result.
    try {
      InputStreamReader isr = new InputStreamReader(conn.getInputStream());
      BufferedReader br = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      String s = null;
      while ((s = br.readLine()) != null) {
        sb.append(s + "\n");
      }
      return sb.toString();
    } catch (IOException e) {
      UleAnalyticsPrintLogUtil.e("HttpsEntity IOException");
      return null;
    }
  }
}
