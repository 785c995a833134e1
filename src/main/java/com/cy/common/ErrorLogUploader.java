/*
 * Posts one crash record to the server on its own thread. It sends form fields appInfo, content
 * and time via HttpUtil.postForm to the URL held in string resource errorlog_url.
 */
package com.cy.common;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.chogndian.yh.guanj.R;

public class ErrorLogUploader extends Thread {
	private String appInfo;
	private String content;
	private String time;

	public ErrorLogUploader(String appInfo, String content, String time) {
		this.appInfo = appInfo;
		this.content = content;
		this.time = time;
	}

	@Override
	public void run() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appInfo", appInfo));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("time", time));
		// Depends on CyApplication.onCreate having stored the application context, because
		// getAppContext is static and starts as null.
		HttpUtil.postForm(
				CyApplication.getAppContext().getString(R.string.errorlog_url), params);
	}
}
