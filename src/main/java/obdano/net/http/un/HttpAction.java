/*
 * Performs a GET or POST with HttpURLConnection on a new thread per call, reads the whole body as
 * text and passes it to an IHttpResultHandler on that same background thread. The body is joined
 * line by line without separators, and a failed request gives the handler null instead of an
 * exception.
 */
package obdano.net.http.un;

import obdano.Logcat;
import obdano.net.http.IHttpResultHandler;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用UrlConnection的HTTP METHOD实现GET，POST
 */
public class HttpAction {

	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";
	/**
	 * 120000 ms, two minutes, used as the connect timeout only; no read timeout is set.
	 */
	public static final int HTTP_TIME_OUT = 120 * 1000;// 超时毫秒
	private static final String TAG = "HttpAction";
	/**
	 * 根据URL（HTTP协议），获取XML数据,以String方式给予返回。
	 * 
	 * @param urlValue
	 *            XML URL 地址
	 * @return String XML文档内容
	 */
	private String getHttpResponseByURL(String urlValue, String httpMethod) {
		Logcat.d(TAG, "to getHttpResponseByURL(" + httpMethod + ") : "
				+ urlValue);
		String strResponse = null;
		HttpURLConnection httpConn = null;
		BufferedReader br = null;
		try {
			URL url = new URL(urlValue);
			httpConn = (HttpURLConnection) url.openConnection();
			/** SDK 13以上关闭连接复用 */
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				httpConn.setRequestProperty("Connection", "close");
			}
			int sdkVersion = Build.VERSION.SDK_INT;// Android
																	// System
																	// SDK
																	// Current
																	// Version.
			Logcat.d(TAG, "current sdk version : " + sdkVersion);
			// Only on API 10 and earlier.
			if (sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				httpConn.setDoOutput(true);
			}
			httpConn.setConnectTimeout(HTTP_TIME_OUT);// 链接超时设置			
			httpConn.setRequestMethod(httpMethod);
			httpConn.connect();
			br = new BufferedReader(
					new InputStreamReader(httpConn.getInputStream()));// 获取输入流
			String line;
			// starts empty once the response arrives; stays null when the request fails
			strResponse = "";
			Logcat.d(TAG, "received response...");
			while (br != null && (line = br.readLine()) != null) {
				// Line breaks are dropped: a body "a\nb" becomes "ab".
				strResponse += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				Logcat.d(TAG, "received over, so to close buffer and diconnect HttpConnect");
				if (br != null) {
					br.close();
				}
				if (httpConn != null) {
					httpConn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logcat.d(TAG, "getHttpResponseByURL response = " + strResponse);
		return strResponse;
	}

	public void sendHttpRequest(final String url, final String method,
			final IHttpResultHandler responseHandler) {
		// Without a handler no thread is started and no request is made.
		if (responseHandler == null) {
			Logcat.d(TAG, "sendHttpRequest : responseHandler null...");
			return;
		}
		Thread thread = new Thread() {
			public void run() {
				try {
					// 获取URL返回的内容
					String xmlContent = getHttpResponseByURL(url, method);
					// 进行XML内容处理
					responseHandler.handleHttpResponse(xmlContent);
				} catch (Exception e) {
					// Exceptions from the handler are printed here and end the thread.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
}
