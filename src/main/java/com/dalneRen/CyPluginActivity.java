/*
 * Shows the server's recommended apps, and each row can download, pause, resume, install or open
 * its app. When the list comes back empty and a home url is known, a web page is shown instead.
 * onCreate prepares the download folder, the handler, the views and the adapter before loadData
 * sends the request, whose answer goes to AppListCallback or RefreshCallback. toggleDownload
 * starts FileSizeTask. updateDownloadItem keeps one DownloadInfo per apk url in Utils.map_down,
 * which lets the progress handler reach a row's current views.
 */
package com.dalneRen;

import static com.cy.plugin.CyPluginActivity.DOWNLOAD_CONTINUE;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_DOWNEDED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_FREE;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_INSTALLED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_LOADING;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_OTHER;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_RETRY;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.plugin.common.AppProvider;
import com.cy.plugin.common.CyPluginResource;
import com.cy.plugin.common.Json;
import com.cy.plugin.common.LanguageControl;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.WebClient;
import com.cy.plugin.download.DownloadInfo;
import com.dalneRen.download.DownloadConfig;
import com.dalneRen.download.DownloadRecord;
import com.dalneRen.download.PreparedDownload;
import com.dalneRen.download.Downloader;
import com.dalneRen.service.CyPluginService;
import com.dalneRen.view.NoConnectionView;
import com.dalneRen.view.OnRefreshListener;
import com.dalneRen.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Recommended apps opened from the lock screen (extra "title"): the server's list with
 * downloads, and the server's web page when the list is empty. Its former inner classes are
 * the helpers in this package.
 */
public class CyPluginActivity extends Activity implements OnRefreshListener {
	/**
	 * Sent as size in every list request; pageIndex supplies the page number.
	 */
	private static final int pagesize = 20;
	/**
	 * Static default that onCreate replaces with the download_CyPlugin folder. The value always
	 * ends in a slash, so pkg + ".apk" can be appended directly.
	 */
	static String downloadDir = "/mnt/sdcard/";

	XListView listView;
	Json[] recommendedApps;
	Json[] apps;
	String homeUrl;
	/**
	 * Starts at 1. onRefresh resets it to 1 and onLoadMore increments it, each before calling
	 * loadData.
	 */
	int pageIndex = 1;
	/**
	 * The same list the adapter shows; showContent treats an empty list as having no apps.
	 */
	ArrayList items = new ArrayList();
	DownloadListAdapter adapter;
	NoConnectionView noConnectionView;
	View listProgress, listProgressText;
	View webProgress;
	/**
	 * Raised when a tap starts a download and lowered when a tap pauses one.
	 */
	int downloadingCount;
	ConnectivityManager connectivityManager;
	private WebView webView;
	private String domain;
	private Handler handler;
	private NetworkChangeReceiver networkReceiver;
	private PackageChangeReceiver packageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CyPluginResource.getIdByName(getApplicationContext(), "layout", "cy_plugin_main"));
		// Lifts StrictMode's thread checks, so network and disk access on the main thread raise no
		// violation.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		startService(new Intent(this, CyPluginService.class));
		// mkdir creates only the final folder, so the sd card path itself must already exist.
		File dir = new File(Utils.getSingleSdcardPath(this) + "/" + "download_CyPlugin");
		if (!dir.exists())
			dir.mkdir();
		downloadDir = dir.getPath() + "/";
		domain = getResources().getString(CyPluginResource.getIdByName(getApplicationContext(), "string", "cy_plugin_download_domain"));
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Created before loadData and before any downloader, because toggleDownload hands this
		// handler to every new Downloader.
		handler = new DownloadProgressHandler(this);

		String title = getIntent().getStringExtra("title");
		// Without the extra, the layout's own title text stays.
		if (title != null)
			((TextView) findViewById(id("cy_plugin_title_text"))).setText(title);
		listView = (XListView) findViewById(id("cy_plugin_xListView"));
		noConnectionView = (NoConnectionView) findViewById(id("no_connection"));
		listProgress = findViewById(id("cy__plugin_list_progressbar"));
		listProgressText = findViewById(id("cy__plugin_list_progressbar_text"));
		webProgress = findViewById(id("web_load_progress"));
		webView = (WebView) findViewById(id("cy_plugin_more_web"));
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeEventClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		noConnectionView.setConnectionListener(new ReloadCallback(this));

		// Only pull-to-refresh is enabled, and it reloads page 1 through onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The adapter must exist before loadData, because buildDownloadList stores it on every
		// record.
		adapter = new DownloadListAdapter(this, this, items);
		listView.setAdapter(adapter);
		loadData();
		// Registered last; onDestroy unregisters both receivers, so both fields are set whenever
		// onCreate has completed.
		registerReceivers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		unregisterReceiver(packageReceiver);
	}

	/**
	 * Resolves view ids by resource name at runtime through CyPluginResource instead of R
	 * constants.
	 */
	private int id(String name) {
		return CyPluginResource.getIdByName(getApplicationContext(), "id", name);
	}

	private void registerReceivers() {
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry package: URIs, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		packageReceiver = new PackageChangeReceiver(this);
		registerReceiver(packageReceiver, filter);
	}

	public void BackEvent(View view) {
		finish();
	}

	/**
	 * "zh" gives 1, "zh-TW" gives 3, and anything else, including null, gives 2. The result is
	 * sent as languageid.
	 */
	private int getLanguage() {
		String language = LanguageControl.getCurrentLanguageCode(this);
		if ("zh".equals(language))
			return 1;
		return "zh-TW".equals(language) ? 3 : 2;
	}

	/**
	 * The request carries pageIndex, pagesize, the language code and this app's own package name.
	 * AppListCallback and RefreshCallback receive the outcome.
	 */
	void loadData() {
		String pkgname = AppProvider.getPackgeName(this, getPackageManager());
		WebClient.ajax("http://" + domain + "/ProductManager/Service/openadvt.asmx/getrecommendlist?index=" + pageIndex
				+ "&size=" + pagesize + "&languageid=" + getLanguage() + "&pkgname=" + pkgname,
				new AppListCallback(this), new RefreshCallback(this));
	}

	/**
	 * Ends both list spinners whichever way the load finished.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * The list has come: the list shows, or the web page when there are no apps.
	 */
	void showContent() {
		onLoad();
		noConnectionView.hide();
		listProgress.setVisibility(View.GONE);
		listProgressText.setVisibility(View.GONE);
		// The web page replaces the list only when there are no rows and a home url is known. With
		// no rows and no url, the empty list is shown.
		if (items.isEmpty() && !Utils.IsNullOrEmpty(homeUrl)) {
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webProgress.setVisibility(View.VISIBLE);
			webView.loadUrl(homeUrl);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	void showListError() {
		onLoad();
		listView.setVisibility(View.GONE);
		listProgress.setVisibility(View.GONE);
		listProgressText.setVisibility(View.GONE);
		noConnectionView.show();
		Toast.makeText(getApplicationContext(), getResources().getString(
				CyPluginResource.getIdByName(getApplicationContext(), "string", "cy_plugin_nonetwork")), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The rows of the list, sorted by state.
	 */
	ArrayList buildDownloadList(Json[] data) {
		ArrayList list = new ArrayList();
		// An empty array gives an empty list.
		for (int i = 0; i < data.length; i++) {
			DownloadConfig config = new DownloadConfig();
			config.setAppName(data[i].getString("appname"));
			config.setTitle(data[i].getString("appname"));
			config.setDescription(data[i].getString("appdesc"));
			config.setIconUrl(data[i].getString("iconurl"));
			config.setDownloadCount(data[i].getString("download"));
			config.setPkgName(data[i].getString("pkgname"));
			config.setApkUrl(data[i].getString("apkurl"));
			File apk = new File(downloadDir + config.getPkgName() + ".apk");
			File temp = new File(apk.getPath() + ".temp");
			// When both files are present, the temp file is removed so computeDownloadState sees
			// only the finished apk.
			if (apk.exists() && temp.exists())
				temp.delete();
			DownloadRecord info = new DownloadRecord();
			info.setConfig(config);
			info.setUrl(config.getApkUrl());
			info.setAdapter(adapter);
			info.setAppType(computeDownloadState(config, apk, temp));
			list.add(info);
		}
		// Sorts by state code compared as text, through AppTypeComparator.
		Collections.sort(list, new AppTypeComparator());
		return list;
	}

	/**
	 * 0 install, 10 downloading, 20 continue, 25 partial from before, 30 retry, 50 download,
	 * 60 open. An apk whose length differs from the size stored when its download began is
	 * taken as broken (30).
	 */
	int computeDownloadState(DownloadConfig config, File apk, File temp) {
		String pkg = config.getPkgName();
		boolean online = Utils.isNetworkConnected(this);
		// An empty temp file found while online is dropped, so it counts as no download at all.
		if (online && temp.exists() && temp.length() == 0)
			temp.delete();
		// The expected apk length saved per package; the default 0 means none was saved. A
		// non-numeric stored value makes parseLong throw NumberFormatException.
		long size = Long.parseLong(getSharedPreferences("downfilesize", Context.MODE_PRIVATE).getString(pkg, "0"));
		// && binds tighter than ||, so this returns retry in two cases: offline with an empty temp
		// file, or a saved size that differs from the apk's length. For example, a saved size of
		// 10000 and an apk of 9000 bytes gives retry.
		if (!online && temp.exists() && temp.length() <= 0 || apk.exists() && size > 0 && apk.length() != size)
			return DOWNLOAD_RETRY;
		// An installed app whose apk is still on disk falls through to the downloaded state
		// instead.
		if (AppProvider.IsInstallPackageName(pkg, getPackageManager()) && !apk.exists())
			return DOWNLOAD_INSTALLED;
		if (apk.exists()) {
			if (temp.exists())
				temp.delete();
			return DOWNLOAD_DOWNEDED;
		}
		// For partial data, the state depends on whether Utils.map_down holds a downloader for the
		// apk url.
		if (temp.exists() && temp.length() > 0) {
			DownloadInfo info = Utils.map_down.get(config.getApkUrl());
			if (info == null)
				return DOWNLOAD_OTHER;
			Downloader downloader = info.getDownloader();
			if (downloader.isRunning() && online)
				return DOWNLOAD_LOADING;
			// A download still running while offline is paused, so the row shows continue rather
			// than loading.
			if (downloader.isRunning())
				downloader.pause();
			return DOWNLOAD_CONTINUE;
		}
		return DOWNLOAD_FREE;
	}

	/**
	 * A tap (clicked != null) pauses a running download or starts it; a rebind (clicked null)
	 * takes the running download onto the row's new views.
	 */
	void toggleDownload(View clicked, DownloadConfig config, String url, String pkg, View[] views, File tempFile) {
		Downloader downloader;
		// There is one Downloader per url. An existing record's downloader is reused, so a tap
		// pauses the same one that is running. A new downloader writes to downloadDir + pkg +
		// ".apk" with one thread.
		if (Utils.map_down.get(url) == null)
			downloader = new Downloader(url, downloadDir + pkg + ".apk", 1, this, handler);
		else
			downloader = Utils.map_down.get(url).getDownloader();
		// Indices used here are 4 (speed text), 5 (percent text) and 6 (button image);
		// updateDownloadItem also reads 1, 2, 7 and 8.
		if (clicked != null) {
			if (downloader.isRunning()) {
				downloader.pause();
				downloadingCount--;
				((ImageView) views[6]).setImageResource(CyPluginResource.getIdByName(getApplicationContext(), "drawable", "cy_plugin_down_free"));
				((TextView) views[5]).setText(CyPluginResource.getIdByName(getApplicationContext(), "string", "cy_plugin_continue"));
				((TextView) views[4]).setText(CyPluginResource.getIdByName(getApplicationContext(), "string", "cy_plugin_pause"));
				// A pause ends here, and no size lookup is started.
				return;
			}
			downloadingCount++;
			((ImageView) views[6]).setImageResource(CyPluginResource.getIdByName(getApplicationContext(), "drawable", "cy_plugin_down_pause"));
			((TextView) views[5]).setText(CyPluginResource.getIdByName(getApplicationContext(), "string", "cy_plugin_wait"));
			((TextView) views[4]).setText("0KB/s");
		}
		// Both a tap that starts a download and a rebind end here.
		new FileSizeTask(this, downloader, config, url, views, tempFile, pkg).execute();
	}

	/**
	 * Runs off the main thread: asks the server for the length and records the row's views
	 * for the progress handler.
	 */
	void updateDownloadItem(Downloader downloader, DownloadConfig config, String url, View[] views, File tempFile) {
		PreparedDownload prepared = downloader.prepare();
		ProgressBar pb = (ProgressBar) views[7];
		// prepare runs fetchFileLength, which is a blocking HTTP request.
		pb.setMax(prepared.getFileSize());
		// The start value is the existing record's completed bytes. When that is 0 or no record
		// exists, it comes from the temp file through WebClient.getSizeFromFile. The long is cast
		// to int for the bar.
		int size = Utils.map_down.get(url) != null ? (int) Utils.map_down.get(url).getCompleteSize() : 0;
		pb.setProgress(size == 0 ? WebClient.getSizeFromFile(tempFile) : size);
		DownloadInfo info = new DownloadInfo();
		info.setDownloader(downloader);
		info.setConfig(config);
		info.setUrl(url);
		info.setProgressBar(pb);
		info.setPercentView((TextView) views[5]);
		info.setSpeedView((TextView) views[4]);
		info.setAppSizeView((TextView) views[1]);
		info.setFinishSizeView((TextView) views[8]);
		info.setBaseInfoLayout((RelativeLayout) views[2]);
		info.setAdapter(adapter);
		// Replaces any earlier record for the url, so from then on the progress handler updates
		// these views. The new record starts with completeSize 0.
		Utils.map_down.put(url, info);
	}

	/**
	 * Tells the server that a download of the app begins (the answer is not used).
	 */
	void reportHit(DownloadConfig config) {
		// appid carries the target app's package name and pkgname carries this app's. Both
		// callbacks ignore the answer.
		WebClient.ajax("http://" + domain + "/ProductManager/Service/openadvt.asmx/downloadrecord?pkgname="
				+ AppProvider.getPackgeName(this, getPackageManager()) + "&appid=" + config.getPkgName() + "&type=0",
				new HitReportedCallback(this), new HitReportFailedCallback(this));
	}

	/**
	 * Opens target when it is an installed package, else installs the apk at path when there is
	 * one, else views target (a web download's url) in the browser.
	 */
	static void openOrDownload(Context context, String target, String path) {
		PackageManager pm = context.getPackageManager();
		Intent intent;
		// Checked first, so an installed app is opened even when its apk is still on disk.
		if (AppProvider.IsInstallPackageName(target, pm)) {
			intent = pm.getLaunchIntentForPackage(target);
		} else if (path != null && new File(path).exists()) {
			installApk(context, path);
			return;
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		}
		// getLaunchIntentForPackage returns null for a package with no launcher activity, and then
		// nothing starts.
		if (intent != null) {
			// Required because context need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	static void installApk(Context context, String path) {
		com.cy.plugin.CyPluginActivity.install(context, path);
	}

	public void onRefresh() {
		pageIndex = 1;
		apps = null;
		loadData();
	}

	public void onLoadMore() {
		// The incremented value becomes the index parameter of the next request.
		pageIndex++;
		loadData();
	}
}
