/*
 * Network helpers built on AsyncHttpClient and HttpURLConnection. ajax and downLoad send
 * asynchronous GET requests and report back through ICallBack with a Json object. On success that
 * object holds the response body or the saved file path; on failure it is "{error:1}". downLoad
 * passes the downloaded bytes to Utils.saveToFile. getAPNType classifies the active connection.
 * getFileSize and getSizeFromFile report remote and local sizes in bytes.
 */
package com.cy.plugin.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebClient {

	public static void ajax(String url, final ICallBack success, final ICallBack error) {
		// A new client is created for each call. The callbacks are handled by
		// AsyncHttpResponseHandler, not on the calling thread's stack.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (success != null) {
					// The body is decoded with the platform default charset and parsed as Json.
					success.result(new Json((new String(responseBody))));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				if (error != null) {
					// Every failure, whatever its status code, is reported as the same "{error:1}"
					// object.
					error.result(new Json("{error:1}"));
				}
			}
		});
	}

	public static void downLoad(String url, final String path, final String fileName, final ICallBack success,
			final ICallBack error) {
		if (url.indexOf("http://") >= 0 || url.indexOf("https://") >= 0 || success == null) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, null, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// A file that could not be written is reported as an error.
					if (!Utils.saveToFile(responseBody, path, fileName)) {
						if (error != null) {
							error.result(new Json("{error:1}"));
						}
					} else if (success != null) {
						// fullpath is path + fileName, the same string saveToFile wrote to.
						success.result(new Json("{success:1,fullpath:\"" + path + fileName + "\"}"));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
					if (error != null) {
						error.result(new Json("{error:1}"));
					}
				}
			});
		} else {
			// Not a web url: reports success with no request and no file check.
			success.result(new Json("{success:1,fullpath:\"" + path + fileName + "\"}"));
		}
	}

	/**
	 * 获取网络类型
	 * 1: wifi, 2: mobile, 3: mobile (cmnet), -1: none
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		// Connection types other than mobile and wifi keep -1. A mobile network whose extra info
		// is null or differs from "cmnet" (ignoring case) gives 2.
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
				netType = 3;
			} else {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}

	/**
	 * 
	 * @param urlPath
	 *            根据文件路径获取文件大小
	 * @return
	 */
	public static int getFileSize(String urlPath) {
		int i = 0;
		try {
			URL url = new URL(urlPath);
			// Blocks until it connects, with a 15-second connect timeout. Android throws when a
			// connection like this runs on the main thread.
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			// getContentLength is -1 when the server sends no length. Any exception leaves i at 0.
			i = urlConnection.getContentLength();
			urlConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int getSizeFromFile(File file) {
		int i = 0;
		if (file.exists()) {
			// A missing file gives 0. The int cast wraps lengths above Integer.MAX_VALUE.
			i = (int) file.length();
		}
		return i;
	}

}
