/*
 * Checks what happens to a crash when the debugMode metadata is on. An uncaught exception on any
 * thread must land in cy_errorlog, with the type taken from the middle field of its message.
 * Creating BetteryWidgetService must then post that row as a form to the local PluginServer on
 * port 8089 and delete it. The metadata is set before onCreate runs again, so that the crash
 * handler sees it. NoExit is installed only around the crash, and the original default handler and
 * the server are restored in finally.
 */
package com.cy.common;

import android.app.Application;
import android.os.Looper;

import com.cy.batterymanage.service.BetteryWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.Permission;
import java.util.Map;

import server.PluginServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In debug mode a crash is recorded in cy_errorlog and the widget service's error-log run posts it
 * to the address in string errorlog_url: the stand-in server on 127.0.0.1:8089.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {

	/** The host's part of a crash: the process ends (System.exit), which this run must survive. */
	private static class NoExit extends SecurityManager {
		/**
		 * Allows every permission other than exit, so installing this manager changes nothing but
		 * System.exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Throwing here stops System.exit inside the crashing thread, which then ends, so join
			// returns and the test goes on.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void crashInDebugModeIsRecordedAndUploaded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sets debugMode in the package's application metadata before onCreate is called again
		// below.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putBoolean("debugMode", true);
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		PluginServer server = new PluginServer(8089, new File("stubs/server/apps.json")).start();
		try {
			app.onCreate();
			System.setSecurityManager(new NoExit());
			try {
				Thread crash = new Thread(new Runnable() {
					public void run() {
						throw new IllegalStateException("storage:DiskFull:no space left");
					}
				});
				crash.start();
				crash.join();
			} finally {
				// The manager is removed straight after the crash thread ends, so that later code
				// in the run can exit normally.
				System.setSecurityManager(null);
			}
			assertEquals("DiskFull", ErrorLogDatabase.queryRecordsNoArgs("select errortype from cy_errorlog")[0]
					.getString("errortype"));

			Robolectric.buildService(BetteryWidgetService.class).create();
			// The upload runs on another thread, so the loop runs the main looper and waits real
			// time, for up to about 5 s in 50 ms steps, until the server has a form.
			for (int i = 0; i < 100 && server.errorLogs.isEmpty(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertEquals(1, server.errorLogs.size());
			Map<String, String> form = server.errorLogs.get(0);
			// appInfo joins app name, package, version name and error type with '|'.
			assertEquals("Battery Manager|com.chogndian.yh.guanj|1.0|DiskFull", form.get("appInfo"));
			assertTrue(form.get("content").contains("versionCode=1\n"));
			assertTrue(form.get("content").contains("java.lang.IllegalStateException: storage:DiskFull:no space left"));
			// The time must have six dash-separated fields: a four-digit year followed by five
			// two-digit fields.
			assertTrue(form.get("time").matches("\\d{4}(-\\d\\d){5}"));
			// After a successful upload, the row is removed from cy_errorlog.
			assertEquals(0, ErrorLogDatabase.queryRecordsNoArgs("select id from cy_errorlog").length);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			server.stop();
		}
	}
}
