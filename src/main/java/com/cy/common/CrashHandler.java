/*
 * Installs itself as the process-wide default uncaught-exception handler and records each crash to
 * a database. init saves the previously installed handler and the context. On a crash, package
 * details and every android.os.Build field are gathered into deviceInfo. Those lines, followed by
 * the stack trace and cause chain, are inserted as one row of cy_errorlog through
 * ErrorLogDatabase. The process then sleeps one second and kills itself. ErrorLogSender later
 * uploads these rows and deletes them.
 */
package com.cy.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Crash handler
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Eagerly created singleton. The private constructor makes getInstance the only way to reach
	 * it.
	 */
	private static CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	/**
	 * Keys are overwritten on each crash and never cleared, so values from an earlier collection
	 * persist if a later lookup fails.
	 */
	private Map deviceInfo = new HashMap();

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * The stored content is built as "key=value" lines from deviceInfo, then the printed stack
	 * trace, then each cause printed again in turn.
	 */
	private String saveCrashInfo(Throwable ex, Context context) {
		StringBuffer paramErrorInfo = new StringBuffer();
		Iterator iter = deviceInfo.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			paramErrorInfo.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();

		String errorInfo = writer.toString();
		paramErrorInfo.append(errorInfo);
		String errorType = "OtherError";
		try {

			// errorType is the second colon-separated piece of the message: "a:b:c" gives "b". A
			// message without a colon, or no message at all, keeps "OtherError".
			if (ex.getMessage() != null) {
				String[] strs = ex.getMessage().split(":");
				if (strs != null && strs.length > 1) {
					errorType = strs[1];
				}
			}

			String errorTime = dateFormat.format(new Date());

			String sql = "insert into cy_errorlog (errortype,error_content,error_time,invalid) values (?,?,?,?)";
			// Columns are type, full text, time formatted as yyyy-MM-dd-HH-mm-ss, and invalid
			// fixed at "1". Any failure is only logged, and the method returns null either way.
			ErrorLogDatabase.execSqlWithArgs(sql, new String[] { errorType, paramErrorInfo.toString(), errorTime, "1" });


			return null;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * Returns false only for a null throwable. Otherwise it collects device info into the shared
	 * map before saving, because saveCrashInfo reads that map.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		collectDeviceInfo(context);

		saveCrashInfo(ex, context);
		return true;
	}

	/**
	 * Must run before any crash reaches this handler, because handleException uses the stored
	 * context for package lookups.
	 */
	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}


	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("pkgName", pi.packageName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		// Build's fields are static, so get(null) reads them. A field whose value is null makes
		// toString throw, and that exception is caught per field, so the remaining fields are
		// still recorded.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so the previous handler is
		// reached only for a null one.
		if (!handleException(ex) && defaultHandler != null) {

			defaultHandler.uncaughtException(thread, ex);
		} else {  

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// After recording, the process is ended outright with killProcess and exit(1), so the
			// system's own crash handling does not run.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
