/*
 * Tests the plug-in app walls and the update check against a PluginServer on port 8089 that serves
 * the apps in stubs/server/apps.json. Each test starts a fresh server, creates the download folder
 * on the sd-card path and empties the static Utils.map_down. tearDown stops the server and
 * restores the default locale, which one test changes. Downloads and list loads run on other
 * threads, so waitFor alternates main-looper runs with real sleeps. The tests cover list order,
 * row states, paging, resumed and paused downloads, failure states and the update dialog.
 */
package com.cy.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.plugin.common.CyPluginResource;
import com.cy.plugin.common.ICallBack;
import com.cy.plugin.common.LanguageControl;
import com.cy.plugin.common.UpdateApp;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.WebClient;
import com.cy.plugin.download.DownloadInfo;
import com.dalneRen.DownloadListAdapter;
import com.dalneRen.download.DownloadRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import server.PluginServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommended-apps wall and the update check against the server stand-in on 127.0.0.1:8089
 * (string cy_plugin_download_domain).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	private Application app;
	private PluginServer server;
	private String dir;
	/**
	 * Holds the default locale seen at setUp, which tearDown puts back because listLoadsWithStates
	 * sets Locale.GERMANY for the whole JVM.
	 */
	private Locale locale;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new PluginServer(8089, new File("stubs/server/apps.json")).start();
		dir = Utils.getSingleSdcardPath(app) + "/download_CyPlugin/";
		new File(dir).mkdirs();
		// map_down is static and outlives a test, so clearing it keeps downloads from an earlier
		// test out of the counts here.
		Utils.map_down.clear();
		locale = Locale.getDefault();
	}

	@After
	public void tearDown() {
		server.stop();
		Locale.setDefault(locale);
	}

	/**
	 * Polls up to 1000 times, 20 ms apart (about 20 s), running the main looper each time. The
	 * final assert fails with "timed out" if the condition never held.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	/**
	 * Resource ids are looked up by type and name through CyPluginResource, not through a
	 * generated R class.
	 */
	private int id(String type, String name) {
		return CyPluginResource.getIdByName(app, type, name);
	}

	/**
	 * Returns as soon as the list has rows or the no-network image shows, whichever way loading
	 * ends.
	 */
	private CyPluginActivity openWall() throws Exception {
		final CyPluginActivity wall = Robolectric.buildActivity(CyPluginActivity.class).setup().get();
		waitFor(() -> wall.mAdapter.getCount() > 0 || wall.mImageNoNet.getVisibility() == View.VISIBLE);
		return wall;
	}

	/**
	 * Builds a fresh row view for the position and reads its state label, so no scrolling is
	 * needed.
	 */
	private String rowState(CyPluginActivity wall, int row) {
		View v = wall.mAdapter.getView(row, null, wall.mListView);
		return ((TextView) v.findViewById(id("id", "cy_plugin_item_typepercent"))).getText().toString();
	}

	@Test
	public void listLoadsWithStates() throws Exception {
		// Torch is installed, notes.apk is already complete in the download folder, and weather is
		// neither. These give the three row states Open, Install and Download.
		PackageInfo torch = new PackageInfo();
		torch.packageName = "com.example.torch";
		torch.versionCode = 3;
		shadowOf(app.getPackageManager()).installPackage(torch);
		Files.write(new File(dir + "com.example.notes.apk").toPath(), server.apk("notes.apk"));
		// a whole apk is whole where a comma is the decimal separator too
		Locale.setDefault(Locale.GERMANY);

		CyPluginActivity wall = openWall();
		assertEquals(View.VISIBLE, wall.mListView.getVisibility());
		String[] names = new String[3];
		int[] types = new int[3];
		for (int i = 0; i < 3; i++) {
			names[i] = ((DownloadInfo) wall.mAdapter.getItem(i)).getApp().getAppname();
			types[i] = ((DownloadInfo) wall.mAdapter.getItem(i)).getApp_type();
		}
		assertArrayEquals(new String[] { "Notes", "Weather", "Torch" }, names);
		// The expected types pair with the states below: 0 for the complete file, 50 for not yet
		// downloaded and 60 for installed.
		assertArrayEquals(new int[] { 0, 50, 60 }, types);
		assertEquals("Install", rowState(wall, 0));
		assertEquals("Download", rowState(wall, 1));
		assertEquals("Open", rowState(wall, 2));

		// the lock screen's copy lists the same apps under the title it is given
		final com.dalneRen.CyPluginActivity other = Robolectric.buildActivity(com.dalneRen.CyPluginActivity.class,
				new Intent(app, com.dalneRen.CyPluginActivity.class).putExtra("title", "Apps")).setup().get();
		final ListView list = (ListView) other.findViewById(id("id", "cy_plugin_xListView"));
		// The list has header or footer views, so its adapter is a HeaderViewListAdapter, with the
		// app's DownloadListAdapter wrapped inside.
		final DownloadListAdapter adapter = (DownloadListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 3);
		assertEquals("Apps", ((TextView) other.findViewById(id("id", "cy_plugin_title_text"))).getText().toString());
		// The second row must carry type 50 here too, as it does in the first wall.
		assertEquals(50, ((DownloadRecord) adapter.getItem(1)).getAppType());
	}

	@Test
	public void lockScreenWallLoadsTheNextPageFromItsFooter() throws Exception {
		// Adds 40 copies of the first served app, with new names and packages, giving 43 apps:
		// more than two pages of 20.
		for (int i = 4; i <= 43; i++) {
			Map<String, String> more = new LinkedHashMap<String, String>(server.apps.get(0));
			more.put("appname", "App " + i);
			more.put("pkgname", "com.example.app" + i);
			server.apps.add(more);
		}
		com.dalneRen.CyPluginActivity wall = Robolectric.buildActivity(com.dalneRen.CyPluginActivity.class).setup().get();
		ListView view = (ListView) wall.findViewById(id("id", "cy_plugin_xListView"));
		final ListAdapter list = view.getAdapter();
		final DownloadListAdapter adapter = (DownloadListAdapter) ((HeaderViewListAdapter) list).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 20);
		// Selecting the last position brings the footer view into the list's visible range.
		view.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();

		// Clicking the footer asks for the second page. The touch gesture that follows comes while
		// that page is still loading.
		list.getView(list.getCount() - 1, null, null).performClick();
		// pulling the footer up while that page loads asks for no other page
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
		// the second page's twenty rows come below the first page's twenty
		waitFor(() -> adapter.getCount() >= 40);
		// The extra pause and looper run give a second, unwanted page time to arrive, so exactly
		// 40 rows shows that only one page was added.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, adapter.getCount());
	}

	@Test
	public void downloadResumesToApkAndInstalls() throws Exception {
		final byte[] apk = server.apk("weather.apk");
		// The first 10000 bytes go into the .temp file that a download of the same package resumes
		// from.
		FileOutputStream part = new FileOutputStream(dir + "com.example.weather.apk.temp");
		part.write(apk, 0, 10000);
		part.close();

		CyPluginActivity wall = openWall();
		int row = rowOf(wall, "Weather");
		// With only a partial file present, the Weather row's type is DOWNLOAD_OTHER.
		assertEquals(CyPluginActivity.DOWNLOAD_OTHER, ((DownloadInfo) wall.mAdapter.getItem(row)).getApp_type());
		wall.mAdapter.getView(row, null, wall.mListView).findViewById(id("id", "cy_plugin_item_typeimage")).performClick();

		// the resumed request asks for the rest only; progress is handled once the file is whole
		final String ranged = "weather.apk bytes=10000-" + (apk.length - 1);
		// The server logs each request's file and Range header. The expected entry asks for byte
		// 10000 through the last byte, for example 10000-49999 for a 50000-byte apk.
		waitFor(() -> server.ranges.contains(ranged));
		final File done = new File(dir + "com.example.weather.apk");
		// The finished apk appears under its final name. This loop waits up to 10 s of real time,
		// and waitFor then gives the looper time to start the installer.
		for (int i = 0; i < 500 && !done.exists(); i++)
			Thread.sleep(20);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertArrayEquals(apk, Files.readAllBytes(done.toPath()));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer intent must point at the completed file itself, not at the .temp one.
		assertEquals(done.getPath(), installer.getData().getPath());
	}

	@Test
	public void pausedDownloadResumesAtOnceAndAFailedOneCanContinue() throws Exception {
		server.apps.get(2).put("appsize", "16");
		final byte[] apk = server.apk("weather.apk");
		CyPluginActivity wall = openWall();
		View weather = wall.mAdapter.getView(rowOf(wall, "Weather"), null, wall.mListView);
		View button = weather.findViewById(id("id", "cy_plugin_item_typeimage"));
		button.performClick();
		// The first click starts the download. The wait ends once map_down holds exactly one entry
		// whose downloader is running.
		waitFor(() -> Utils.map_down.size() == 1 && Utils.map_down.values().iterator().next().getDownloader().isRunning());
		// The second click pauses it, and the third, after 300 ms, continues it.
		button.performClick();
		Thread.sleep(300);
		// continued within a second of the start: the rest comes, written once
		button.performClick();
		final File done = new File(dir + "com.example.weather.apk");
		waitFor(() -> done.exists());
		// The file must match byte for byte, so data written before the pause and after it may be
		// neither lost nor written twice.
		assertArrayEquals(apk, Files.readAllBytes(done.toPath()));

		// a download that cannot reach the server stops as paused, ready to continue
		waitFor(() -> Utils.map_down.isEmpty());
		// The server is stopped only after the first download has left map_down, so the next one
		// fails to connect.
		server.stop();
		View torch = wall.mAdapter.getView(rowOf(wall, "Torch"), null, wall.mListView);
		torch.findViewById(id("id", "cy_plugin_item_typeimage")).performClick();
		final TextView percent = (TextView) torch.findViewById(id("id", "cy_plugin_item_typepercent"));
		waitFor(() -> "Continue".equals(percent.getText().toString()));
		// The failed download stays in map_down as paused, which is what lets a later click
		// continue it.
		assertTrue(Utils.map_down.values().iterator().next().getDownloader().isPaused());
	}

	/**
	 * Finds the first row with the given app name. The loop ends only on a match, so the name must
	 * be one that is listed.
	 */
	private int rowOf(CyPluginActivity wall, String name) {
		int row = 0;
		while (!name.equals(((DownloadInfo) wall.mAdapter.getItem(row)).getApp().getAppname()))
			row++;
		return row;
	}

	@Test
	public void downloadsAndNetworkTypeReportWhatHappened() throws Exception {
		// Callbacks may run on download threads, hence the synchronized list.
		final List<String> results = Collections.synchronizedList(new ArrayList<String>());
		ICallBack ok = output -> results.add("success");
		ICallBack failed = output -> results.add("error");
		// the file cannot be written where a plain file stands in for the folder
		new File(dir + "blocker").createNewFile();
		// blocker is a plain file, so a path under dir + blocker/ cannot be written and the
		// download must report an error.
		WebClient.downLoad("http://127.0.0.1:8089/apk/torch.apk", dir + "blocker/", "torch.apk", ok, failed);
		waitFor(() -> results.size() == 1);
		// a secure url is fetched too; the stand-in speaks no TLS, so it fails
		WebClient.downLoad("https://127.0.0.1:8089/apk/torch.apk", dir, "torch.apk", ok, failed);
		waitFor(() -> results.size() == 2);
		assertEquals(Arrays.asList("error", "error"), results);

		// a mobile network without extra info
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// For this connected mobile network, getAPNType must return 2.
		assertEquals(2, WebClient.getAPNType(app));
	}

	@Test
	@Config(qualifiers = "in")
	public void indonesianSystemLanguageIsTheChosenEntry() {
		// The Config qualifier in makes Indonesian the system language. In getMapData, exactly one
		// row must have ischoose set to "1".
		LanguageControl languages = new LanguageControl(app);
		assertEquals("Indonesian", languages.getCurrentLanguage());
		int chosen = 0;
		for (Object row : languages.getMapData())
			chosen += "1".equals(((Map) row).get("ischoose")) ? 1 : 0;
		assertEquals(1, chosen);
	}

	@Test
	public void networkLossShowsPanelAndRetries() throws Exception {
		// The server is stopped before the wall opens, so its first load fails with the panel and
		// toast checked below.
		server.stop();
		final CyPluginActivity wall = openWall();
		assertEquals(View.VISIBLE, wall.mImageNoNet.getVisibility());
		assertEquals(View.GONE, wall.mListView.getVisibility());
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

		// A new server on the same port answers the retry started from the cy_plugin_imrl panel.
		server = new PluginServer(8089, new File("stubs/server/apps.json")).start();
		wall.findViewById(id("id", "cy_plugin_imrl")).performClick();
		waitFor(() -> wall.mAdapter.getCount() == 3);
		assertEquals(View.VISIBLE, wall.mListView.getVisibility());
		assertEquals(View.GONE, wall.mImageNoNet.getVisibility());
	}

	@Test
	public void updateCheckSaysNewestOrOffersTheNewer() throws Exception {
		// A plain Activity hosts UpdateApp's toast and dialog.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		final String newest = app.getString(id("string", "update_dialog_newest_title"));

		// A served versioncode equal to the app's own means no update: a toast with
		// update_dialog_newest_title and no dialog.
		server.update.put("versioncode", String.valueOf(own));
		new UpdateApp(activity, android.R.drawable.stat_sys_download, 2).checkUpdate();
		waitFor(() -> newest.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ShadowDialog.getLatestDialog());

		// A served versioncode one above the app's own makes the check show a dialog. Its ok
		// button downloads guanj_update.apk and starts the installer on the file.
		server.update.put("versioncode", String.valueOf(own + 1));
		new UpdateApp(activity, android.R.drawable.stat_sys_download, 1).checkUpdate();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id("id", "cy_plugin_dialog_ok")).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file the installer points at must equal the served update apk byte for byte.
		assertTrue(Arrays.equals(server.apk("guanj_update.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
	}
}
