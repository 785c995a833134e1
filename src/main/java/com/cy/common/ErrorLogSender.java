/*
 * Runs on its own thread to push every stored crash row to the server. It reads all cy_errorlog
 * rows, starts one ErrorLogUploader thread per row, and then deletes every row. The appInfo sent
 * for each row is "appname|package|version|errortype".
 */
package com.cy.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.chogndian.yh.guanj.R;

/**
 * A Thread send the error log to the Server
 */
public class ErrorLogSender extends Thread {

	private Context context;

	public ErrorLogSender(Context ctx) {
		context = ctx;
	}

	public void run() {
		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;

				// Built once per run. Each record appends its own errortype after the trailing
				// "|".
				String appInfo = context.getString(R.string.appname) + "|" + pi.packageName + "|" + versionName
						+ "|";

				JsonBundle[] records = ErrorLogDatabase.queryRecordsNoArgs("select errortype,error_content,error_time,invalid from cy_errorlog ");

				for (JsonBundle bundle : records) {
					String recordAppInfo = appInfo+ bundle.getString("errortype");

					ErrorLogUploader uploader = new ErrorLogUploader(recordAppInfo, bundle.getString("error_content"),
							bundle.getString("error_time"));
					// Each upload runs on its own thread and this loop does not wait for them, so
					// uploads can finish in any order.
					uploader.start();

					Log.d("CrashHandler", "error : " + recordAppInfo);

				}
				
				// Runs straight after the uploads are started, without waiting for them to finish.
				ErrorLogDatabase.execSql("delete from cy_errorlog");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

}
