/*
 * Sends HTTP requests on a shared thread pool and reports each outcome to an HttpHandler. doPost
 * and doPostFile append the request's API path to the server base, doGet takes a full URL, and all
 * feed execute, which picks form POST, multipart POST or GET by which payload is non-null. Handler
 * callbacks run on the pool thread.
 */
package com.app_sdk.net_work;

import android.content.Context;

import com.app_sdk.net_work.http_handler.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.NameValuePair;

/**
 * 网络工具: 请求在后台线程执行, 结果交给 HttpHandler。
 * 服务器地址取系统属性 shosho.server, 默认 http://localhost:8080/ 。
 */
public class HttpUtil {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static String getServer() {
		String server = System.getProperty("shosho.server", "http://localhost:8080/");
		// Adds a trailing slash if missing, so getUrl can append a bare path.
		return server.endsWith("/") ? server : server + "/";
	}

	/** 接口路径接到服务器地址后面, 路径有无开头的 / 都可以 **/
	public static String getUrl(String path) {
		// Strips every leading slash, so "/a" and "//a" both become "a" after the base.
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		return getServer() + path;
	}

	/** 表单 POST **/
	public static void doPost(Context context, List<NameValuePair> params, HttpHandler handler) {
		StringBuilder body = new StringBuilder();
		try {
			// A null or empty list yields an empty but non-null body, so the request still goes
			// out as a POST.
			if (params != null) {
				for (NameValuePair pair : params) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					body.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
		} catch (Exception e) {
			// Encoding failure is reported on the calling thread and nothing is sent.
			handler.onFailure(e.getMessage());
			return;
		}
		execute(getUrl(handler.getRequest().getApiMethodName()), body.toString().getBytes(), null, handler);
	}

	/** multipart POST **/
	public static void doPostFile(Context context, Part[] parts, HttpHandler handler) {
		execute(getUrl(handler.getRequest().getApiMethodName()), null, parts, handler);
	}

	/** GET 给出的完整地址 **/
	public static void doGet(Context context, HttpHandler handler, String url) {
		execute(url, null, null, handler);
	}

	/** 地址里的空格和非 ASCII 字符按 UTF-8 百分号编码 **/
	private static String toAscii(String url) throws java.io.UnsupportedEncodingException {
		StringBuilder ascii = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			// Bytes of multi-byte UTF-8 characters are negative in Java, so this catches every
			// non-ASCII byte plus spaces; "a b" becomes "a%20b", and masking with 0xff turns a
			// byte like -28 into 228, printed as E4.
			if (b < 0 || b == ' ') {
				ascii.append(String.format("%%%02X", b & 0xff));
			} else {
				ascii.append((char) b);
			}
		}
		return ascii.toString();
	}

	/** 有 body 时表单 POST, 有 parts 时 multipart POST, 都没有时 GET **/
	private static void execute(final String url, final byte[] body, final Part[] parts, final HttpHandler handler) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(toAscii(url)).openConnection();
					// Timeouts of 10 s to connect and 20 s per read end in the generic failure
					// below.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (body != null || parts != null) {
						// The same time-based boundary goes into the header and into
						// Part.sendParts, so the two always match.
						String boundary = "----ShoShoBoundary" + System.currentTimeMillis();
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", body != null ? "application/x-www-form-urlencoded; charset=UTF-8"
								: "multipart/form-data; boundary=" + boundary);
						OutputStream out = conn.getOutputStream();
						if (body != null) {
							out.write(body);
						} else {
							Part.sendParts(out, parts, boundary.getBytes("US-ASCII"));
						}
						out.close();
					}
					int status = conn.getResponseCode();
					// Any status but 200 is a failure, other 2xx codes included, and the body is
					// not read.
					if (status != HttpURLConnection.HTTP_OK) {
						handler.onFailure("网络请求失败:" + status);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] data = new byte[4096];
					int len;
					while ((len = in.read(data)) != -1) {
						buffer.write(data, 0, len);
					}
					in.close();
					handler.onResult(buffer.toString("UTF-8"));
				} catch (Exception e) {
					handler.onFailure("网络请求失败");
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}
}
