/*
 * Shows a paged list of apps fetched as JSON from a server whose host comes from a string
 * resource, and lets the user download, install, update or open each one. loadData turns every
 * server entry into a DownloadInfo, gives it a status from the local .apk/.apk.temp files and the
 * installed packages (getDownType), sorts the list and hands it to CyPluginListAdapter. Tapping a
 * row's image starts or pauses a Downloader, which reports progress to mHandler; Utils.map_down,
 * keyed by download URL, is the shared state that links the downloader, the handler and the row
 * views. When a download completes, the handler calls install(). Two broadcast receivers redraw
 * the list on package changes and on loss of network; onCreate must set SD_PATH before initData,
 * because every local path is built from it.
 */
package com.cy.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cy.plugin.common.AppProvider;
import com.cy.plugin.common.CyPluginResource;
import com.cy.plugin.common.ICallBack;
import com.cy.plugin.common.Json;
import com.cy.plugin.common.LanguageControl;
import com.cy.plugin.common.PackageUtils;
import com.cy.plugin.common.ShellUtils;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.WebClient;
import com.cy.plugin.download.DownloadAppInfo;
import com.cy.plugin.download.DownloadInfo;
import com.dalneRen.download.Downloader;
import com.dalneRen.download.PreparedDownload;
import com.dalneRen.service.CyPluginService;
import com.dalneRen.view.XListView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("UseValueOf")
public class CyPluginActivity extends Activity implements
	com.dalneRen.view.OnRefreshListener {
	
    /**
     * Prefix prepended to each entry's icon path by getIConUrl; it is refreshed from every
     * successful list response.
     */
    String rooticonurl;
    /**
     * Prefix prepended to each entry's apkurl in getAppInfo; the result is also the key into
     * Utils.map_down.
     */
    String rootapkurl;
    /**
     * All pages loaded so far; onRefresh sets it to null, and later pages are appended with
     * Utils.concat.
     */
    Json[] _data;
    Json[] tempData;
    /**
     * One-based page index sent to the server; onLoadMore increments it and onRefresh resets it to
     * 1.
     */
    int page = 1;
    private final static int pagesize = 20;
    XListView mListView;
    CyPluginListAdapter mAdapter;
    PackageManager pm;
    String domain;
    private String pakagename;
    private static final String goolgeMarketName = "com.android.vending";
    /**
     * Raw list of DownloadInfo rows; loadData replaces it with the sorted list, and the adapter
     * keeps its own reference, which setNewData updates.
     */
    ArrayList all_loadinfo = new ArrayList();
    ConnectivityManager mConnectivityManager;
    RelativeLayout mImageNoNet, mProRlNoNet;
    private ImageView mImRlNoNet;
    public static final int DOWNLOAD_LOADING = 10;
    public static final int DOWNLOAD_CONTINUE = 20;
    /**
     * Row status codes used by getDownType and setStatus; DOWNLOAD_DOWNEDED is 0, so it is also
     * the status getDownType returns when no branch assigns one.
     */
    public static final int DOWNLOAD_DOWNEDED = 0;
    public static final int DOWNLOAD_OTHER = 25;
    public static final int DOWNLOAD_RETRY = 30;
    public static final int DOWNLOAD_UPDATE = 40;
    public static final int DOWNLOAD_FREE = 50;
    public static final int DOWNLOAD_INSTALLED = 60;
    /**
     * onCreate replaces this with the download directory plus a trailing slash; a finished file is
     * SD_PATH + package + ".apk" and a partial one has ".temp" appended.
     */
    static String SD_PATH = "/mnt/sdcard";
    /**
     * Receives Downloader messages: what == 1 carries progress ("length", "percent", "speed",
     * "localfile") for the URL in obj, and what == 2 marks that URL as paused.
     */
    private Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
	    if (msg.what == 1) {
		String url = (String) msg.obj;
		if (!Utils.IsNullOrEmpty(url)
			&& Utils.map_down.containsKey(url)) {
		  
		    // The byte count is narrowed to int because ProgressBar works in int; showProgress
		    // sets the bar's max in the same byte units.
		    Long length = new Long(msg.getData().getLong("length"));
		    int l = length.intValue();
		    int percent = msg.getData().getInt("percent");
		    int speed = msg.getData().getInt("speed");
		    ProgressBar pb = Utils.map_down
			    .get(url).getPb();
		    RelativeLayout ll = Utils.map_down.get(url)
			    .getBaseInfo();
		    TextView percentTv = Utils.map_down.get(url)
			    .getTv_Percent();
		    TextView appsize = Utils.map_down.get(url)
			    .getTv_Appsize();
		    TextView speedTv = Utils.map_down.get(url)
			    .getTv_Speed();
		    Utils.map_down.get(url).getApp()
			    .getAPPID();
		    percentTv.setText(percent + "%");
		    speedTv.setText(speed + "KB/s");
		    pb.setProgress(l);
		    //finish_size/total_size
		    TextView finish_size = Utils.map_down.get(url).getTv_FinishSize();
		    DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	        // Bytes are shown as megabytes with two decimals, e.g. l = 3,145,728 gives "3.00",
	        // which becomes "3.00M/5.2M" when the size text is "5.2M".
	        String kilometre=decimalFormat.format(l/(1024.0*1024.0));
		    finish_size.setText(kilometre+"M/" + appsize.getText().toString());
		    
		    //cache the data
		    Utils.map_down.get(url).setCompeleteSize(pb.getProgress());
		    Utils.map_down.get(url).setDownload_speed(speedTv.getText().toString());
		    Utils.map_down.get(url).setDownload_finish(finish_size.getText().toString());
		    Utils.map_down.get(url).setFinish_percent(percentTv.getText().toString());
		    
		    // The download counts as finished once progress reaches the max, which is either the
		    // size from Downloader.prepare or the estimate built from appsize.
		    if (pb.getProgress() >= pb.getMax() ) {
		    	
			Toast.makeText(
				getApplicationContext(),
				getString(CyPluginResource.getIdByName(
					getApplicationContext(),
					"string",
					"cy_plugin_downloaded")), Toast.LENGTH_SHORT)
				.show();
				// Order matters: install the file, redraw so getDownType now sees the .apk, then
				// reset the downloader and drop the map entry so a later tap builds a new
				// Downloader.
				ll.setVisibility(View.VISIBLE);
				install(getApplicationContext(),
					msg.getData().getString("localfile"));
               
				Utils.map_down.get(url).getAdapter().notifyDataSetChanged();
				Utils.map_down.get(url).getDownloader().reset();
				Utils.map_down.remove(url);
		    }
		}
	    } else if (msg.what == 2) {
		// A pause message only relabels the cached row's texts as continue/paused; progress and
		// the map entry are kept so the download can resume.
		String url = (String) msg.obj;
		if (url != null) {
		    Utils.map_down
			    .get(url)
			    .getTv_Percent()
			    .setText(
				    CyPluginResource.getIdByName(
					    getApplicationContext(),
					    "string",
					    "cy_plugin_continue"));
		    Utils.map_down
			    .get(url)
			    .getTv_Speed()
			    .setText(
				    CyPluginResource.getIdByName(
					    getApplicationContext(),
					    "string",
					    "cy_plugin_pause"));
		}
		
	    }
	}
    };
    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {

	public void onReceive(Context context, Intent intent) {
   		// Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the
   		// package name.
   		String packageName = intent.getData().getSchemeSpecificPart();
		// Local .apk for that package; it is deleted once the package is added or replaced,
		// because it is no longer needed for installing.
		String path = SD_PATH + packageName +".apk";
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
		    File tempFile = new File(path);
		    if (tempFile.exists()) {
			tempFile.delete();
		    }
		    // The redraw makes getDownType re-run for every row, so this app now shows as
		    // installed or open.
		    mAdapter.notifyDataSetChanged();
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
		    mAdapter.notifyDataSetChanged();
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
		    File tempFile = new File(path);
		    if (tempFile.exists()) {
				tempFile.delete();
		    }
		    mAdapter.notifyDataSetChanged();
		}
    
	}
    };
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

	// Acts only when neither the mobile nor the Wi-Fi network is available; any exception (for
	// example a device with no Wi-Fi info) is swallowed and nothing happens.
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals(
		    ConnectivityManager.CONNECTIVITY_ACTION)) {
		try {
		    mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = mConnectivityManager
			    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    NetworkInfo wifiInfo = mConnectivityManager
			    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    if ((netInfo == null || !netInfo.isAvailable()) && !wifiInfo.isAvailable()) {
			String nonetwork = getResources()
				.getString(
					CyPluginResource.getIdByName(
						getApplicationContext(),
						"string",
						"cy_plugin_nonetwork"));
			Toast.makeText(getApplicationContext(), nonetwork,
				Toast.LENGTH_SHORT).show();
			// Redrawing while offline lets getDownType call DownLoadThreadsType, which pauses
			// running downloads and marks them as continuable.
			mAdapter.notifyDataSetChanged();
		    }
		} catch (Exception e) {
		}
	    }
	}
    };
    
    /**
     * Returns the text after the last '=', trimmed, e.g. "...details?id=com.example.app" gives
     * "com.example.app"; with no '=' it returns the whole URL trimmed.
     */
    private String GetGooglePkgName(String url)
    {
		url = url.substring(url.lastIndexOf("=")+1).trim();
		return url;
    }

    /**
     * Shows the no-network image and hides both the loading spinner and the list.
     */
    final void NoNetWork() {
	mProRlNoNet.setVisibility(View.GONE);
	mImageNoNet.setVisibility(View.VISIBLE);
	mListView.setVisibility(View.GONE);
    }

    /**
     * On an ascending list, returns key itself if found, otherwise one of the two entries the
     * search narrows to: the upper one if it is closer than half their gap, else the lower one.
     * Example: [36,48,72,96] with key 64 narrows to 48 and 72, the half-gap is 12 and |72−64| = 8,
     * so the result is 72. A single-element list returns that element, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public static int binarysearchKey(List<Integer> list, int key) {
	int low = 0;
	int high = list.size() - 1;
	do {
	    if (low == high)
		break;
	    int mid = (low + high) / 2;
	    int diff = high - low;
	    int value = list.get(mid);
	    if (key == value)
		return value;
	    else if (key > value)
		low = mid;
	    else
		high = mid;
	    // Stop once low and high are adjacent, because mid would keep landing on low and the loop
	    // would not end.
	    if (diff <= 1)
		break;
	} while (true);
	int value1 = list.get(high);
	int value2 = list.get(low);
	int dif = Math.abs((value1 - value2) / 2);
	int absdif1 = Math.abs(value1 - key);
	// When key lies exactly midway, the distance equals dif, so the lower value wins.
	if (dif > absdif1)
	    return value1;
	else
	    return value2;
    }

    /**
     * Recursive delete: a directory's children are removed first, because a directory can only be
     * deleted when it is empty.
     */
    private void deleteFile(File file) {
	if (file.exists()) { // 判断文件是否存在
	    if (file.isFile()) { // 判断是否是文件
		file.delete(); // 删除文件
	    } else if (file.isDirectory()) { // 否则如果它是一个目录
		File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
		for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
		    this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
		}
	    }
	    file.delete(); // 删除文件夹
	}
    }

    /**
     * Maps one server entry to a DownloadAppInfo: the download URL is rootapkurl + apkurl, and the
     * package used for installed checks comes from googleurl when isgoogle is "true".
     */
    private DownloadAppInfo getAppInfo(Json json) {
	DownloadAppInfo app = new DownloadAppInfo();

	String json_icon_url = json.getString("iconurl");
	String json_title = json.getString("appname");
	String json_des = json.getString("appdesc");
	String json_size = json.getString("appsize");
	String json_num = json.getString("download");
	String json_package = json.getString("pkgname");
	String json_down_url = json.getString("apkurl");
	String _down_url = rootapkurl + json_down_url;
	String icon_url = getIConUrl(rooticonurl, json_icon_url, json_package);
	String apkid = json.getString("apkid");
	String sort = json.getString("sort");
	int versioncode = json.getInt("versioncode");
	String versionname = json.getString("versionname");
	String isself = json.getString("isself");
	String isgoogle = json.getString("isgoogle");
	String googleurl = json.getString("googleurl"); //google play store page
	String googlePkgName = json_package;
	
	if(!TextUtils.isEmpty(googleurl) && "true".equals(isgoogle)) {
		googlePkgName = GetGooglePkgName(googleurl);
	}
	// Adds digit grouping to the count, e.g. "12345" becomes "12,345"; a count that is not numeric
	// makes parseLong throw, and getSortData does not catch it.
	if (!Utils.IsNullOrEmpty(json_num)) {
	    long k = Long.parseLong(json_num);
	    DecimalFormat df = new DecimalFormat("#,###");
	    json_num = df.format(k);
	}
	
	boolean isPlayStore = "true".equals(isgoogle);
	app.setAPPID(apkid);
	app.setAppSize(json_size);
	app.setDesriptrion(json_des);
	app.setAppname(json_title);
	app.setLogopath(icon_url);
	app.setNum(json_num);
	app.setPackageName(json_package);
	app.setUrl(_down_url);
	app.setVersionCode(versioncode);
	app.setSort(sort);
	app.setVersionName(versionname);
	app.setIsSelf(isself);
	app.setIsGoogle(isgoogle);
	app.setGoogleUrl(googleurl);
	app.setIsGooglePlay(isPlayStore);
	app.setGooglePkgName(googlePkgName);
	return app;
    }

    /**
     * Treats a local .apk as complete when its size in MB, rounded to two decimals, is within 0.03
     * of the appsize string. Example: appsize "5.20" and a file of 5,452,595 bytes (5.20 MB) pass,
     * while a 5.30 MB file fails. A non-numeric appsize returns false, so getDownType reports
     * RETRY.
     */
    private boolean getFileIsAvid(DownloadAppInfo app, File temp_file) {
	boolean tag = false;
	try {
	    float json_size = Float.parseFloat(app.getAppSize().trim());
	    double f = temp_file.length() / 1024.0 / 1024.0;
	    // Locale.US keeps '.' as the decimal separator so that parseFloat can read the formatted
	    // text back.
	    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
	    float t_f = Float.parseFloat(df.format(f));
	    tag = Math.abs(json_size - t_f) > 0.03 ? false : true;
	} catch (Exception ex) {
	}
	return tag;
    }

    /**
     * iconurl has the form "path|sizes", where sizes is a comma list. Example: "icons/|48,72,96"
     * on a density 1.5 screen gives rooticonurl + "icons/" + addr + "_72x72.png". An iconurl
     * without '|' throws ArrayIndexOutOfBoundsException.
     */
    private String getIConUrl(String rooticonurl, String json_icon_url,
	    String addr) {
	String myurl = "";
	if (!TextUtils.isEmpty(json_icon_url)) {
	    String[] temp = json_icon_url.split("\\|");
	    String s = temp[1];
	    int size = getSizeFromDensity(s);
	    myurl = rooticonurl + temp[0] + addr + "_" + size + "x" + size
		    + ".png";
	}
	return myurl;
    }

    /**
     * Returns the package of the activity that would handle the intent, or null if the intent is
     * null or nothing resolves; the null case from resolveActivity surfaces as an exception that
     * is caught.
     */
    public static String getIntentPackageName(Context context, Intent it) {
	String ret = null;
	if (it != null) {
	    ResolveInfo rInfo;
	    try {
		rInfo = context.getPackageManager().resolveActivity(it, 0);
		if (rInfo.activityInfo != null)
		    ret = rInfo.activityInfo.packageName;
	    } catch (Exception e) {
	    }

	}
	return ret;
    }

    /**
     * Language id sent to the server: 1 for "zh", 3 for "zh-TW" and 2 for anything else.
     */
    private int getLanguage() {
	String language = LanguageControl
		.getCurrentLanguageCode((Context) this);
	if ("zh".equals(language))
	    return 1;
	return "zh-TW".equals(language) ? 3 : 2;
    }

    private String getPath(String pkgname, int page, int pagesize,
	    int languageid) {
	return "http://" + domain
		+ "/ProductManager/Service/openadvt.asmx/getapplist?index="
		+ page + "&size=" + pagesize + "&languageid=" + languageid
		+ "&pkgname=" + pkgname;
    }

    public static float getScale(Context context) {
	return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The target icon size is 48 dp in pixels, e.g. density 2.0 gives 96. The server's sizes are
     * parsed, sorted ascending as binarysearchKey requires, and the closest one is chosen; a
     * non-numeric size throws NumberFormatException.
     */
    private int getSizeFromDensity(String s) {
	int dp = 48;
	int size = (int) (getScale(this) * dp);
	String[] temp = s.split(",");
	List<Integer> list = new ArrayList<Integer>();
	int i = 0;
	int temp1 = 0;
	for (i = 0; i < temp.length; i++) {
	    temp1 = Integer.parseInt(temp[i]);
	    list.add(temp1);
	}
	Collections.sort(list);

	return binarysearchKey(list, size);
    }

    /**
     * Report URL for a started download; type is "1" for Play-store-linked apps and "0" otherwise.
     */
    private String getUpRecordPath(DownloadInfo downinfo) {
		String linkedType = downinfo.getApp().getIsGooglePlay() ? "1" : "0";
		return "http://" + domain
				+ "/ProductManager/Service/openadvt.asmx/downloadrecord?pkgname="
				+ pakagename + "&appid="
				+ downinfo.getApp().getAPPID()
				+ "&type=" + linkedType;
    }

    private void initData() {
	mListView = ((XListView) findViewById(CyPluginResource
		.getIdByName(getApplicationContext(), "id",
			"cy_plugin_xListView")));
	mImageNoNet = (RelativeLayout) findViewById(CyPluginResource.getIdByName(
		getApplicationContext(), "id",
		"cy_plugin_imvnonet"));
	mImRlNoNet = (ImageView) findViewById(CyPluginResource.getIdByName(
		getApplicationContext(), "id", "cy_plugin_imrl"));
	mProRlNoNet = (RelativeLayout) findViewById(CyPluginResource.getIdByName(
		getApplicationContext(), "id",
		"cy_plugin_prononet"));
	// Load-more stays off until loadData receives a full page.
	mListView.setPullLoadEnable(false);
	mListView.setPullRefreshEnable(true);
	mListView.setXListViewListener(this);
	mAdapter = new CyPluginListAdapter(this, all_loadinfo);
	mListView.setAdapter(mAdapter);
	loadData();
	// Tapping the no-network image shows the spinner and reloads from page 1.
	mImRlNoNet.setOnClickListener(new android.view.View.OnClickListener() {
	    public void onClick(View v) {
		mProRlNoNet.setVisibility(View.VISIBLE);
		mImageNoNet.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		onRefresh();
	    }
	});
    }

    /**
     * Requests the current page. On success it merges the page into _data, rebuilds and sorts all
     * rows and refreshes the adapter; on failure it shows the no-network view.
     */
    private void loadData() {
	pakagename = AppProvider.getPackgeName(this,pm);
	WebClient.ajax(getPath(pakagename, page, pagesize,
		getLanguage()), new ICallBack() {

	    @Override
	    public void result(Json j) {
		mListView.setVisibility(View.VISIBLE);
		mImageNoNet.setVisibility(View.GONE);
		mProRlNoNet.setVisibility(View.GONE);
		// A null response or a "success" value other than "1" means there are no more entries.
		if (j == null) {
		    mListView.showNoMoreData();
		    return;
		}
		if (!IsHaveData(j)) {
		    mListView.showNoMoreData();
		    return;
		}
		rooticonurl = j.getString("rooticonurl");
		rootapkurl = j.getString("rootapkurl");
		tempData = j.getJSonArray("applist");
		if (page == 1)
		    _data = tempData;
		else
		    _data = Utils.concat(_data, tempData);
		// A page shorter than pagesize (20) is taken as the last one, so pulling up to load more
		// is disabled.
		if (tempData.length < pagesize) {
		    mListView.setPullLoadEnable(false);
		    mListView.setFooterDividersEnabled(false);
		} else {
		    mListView.setFooterDividersEnabled(true);
		    mListView.setPullLoadEnable(true);
		}
		// The list the adapter holds is emptied first, so if _data is empty the list ends up with
		// no rows; getSortData returns null for empty input.
		all_loadinfo.clear();
		if (_data != null && _data.length > 0)
		    all_loadinfo = getSortData(_data);
		mAdapter.setNewData(all_loadinfo);
		mAdapter.notifyDataSetChanged();
		onLoad();
	    }
	}, new ICallBack() {

	    @Override
	    public void result(Json j) {
		// Ends any pull animation, then shows the no-network view and a toast.
		onLoad();
		NoNetWork();
		String str = getResources()
			.getString(
				CyPluginResource.getIdByName(
					getApplicationContext(),
					"string",
					"cy_plugin_nonetwork"));
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT)
			.show();
	    }
	});
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations of XListView.
     */
    final void onLoad() {
	mListView.stopRefresh();
	mListView.stopLoadMore();
    }

    /**
     * The package filter needs the "package" data scheme, because package broadcasts carry a
     * package: URI and would not match without it; onDestroy unregisters both receivers.
     */
    private void registerReceivers() {
	IntentFilter filter = new IntentFilter(
		ConnectivityManager.CONNECTIVITY_ACTION);
	registerReceiver(mNetworkReceiver, filter);
	filter = new IntentFilter();
	filter.addAction(Intent.ACTION_PACKAGE_ADDED);
	filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
	filter.addDataScheme("package");
	registerReceiver(mInstallReceiver, filter);
    }

    /**
     * Runs inside StartDownLoad's AsyncTask before the download starts; it sizes and fills the
     * row's ProgressBar and then stores a DownloadInfo holding the row's views under url, so
     * mHandler updates this row.
     */
    final void showProgress(final Downloader downloader,
	    final DownloadAppInfo app, final String url, View[] views,
	    File temp_file) {
	int size;
	int len;
	PreparedDownload info = downloader.prepare();
	// If prepare reports no size, the max is estimated from appsize in MB, e.g. "5.2" gives
	// 5,452,595 bytes; an unparsable size leaves the max at 0.
	if (info.getFileSize() == 0) {
	    len = 0;
	    try {
		len = (int) (Float.parseFloat(app.getAppSize().trim()) * 1024 * 1024);
	    } catch (Exception ee) {
	    }
	    ((ProgressBar) views[7]).setMax(len);
	} else
	    ((ProgressBar) views[7]).setMax(info.getFileSize());
	// Progress resumes from the cached completed size; when there is none, the size of the .temp
	// file already on disk is used.
	if (Utils.map_down != null && Utils.map_down.get(url) != null)
	    size = (int) Utils.map_down.get(url).getCompeleteSize();
	else
	    size = 0;
	if (size == 0) {
	    size = WebClient.getSizeFromFile(temp_file);
	    ((ProgressBar) views[7]).setProgress(size);
	} else
	    ((ProgressBar) views[7]).setProgress(size);

	// views indices follow the array built in getView: 1 size text, 2 base layout, 4 speed, 5
	// percent, 7 progress bar, 8 finished-size text.
	DownloadInfo info_my = new DownloadInfo();
	info_my.setDownloader(downloader);
	info_my.setPb(((ProgressBar) views[7]));
	info_my.setTv_Percent((TextView) views[5]);
	info_my.setTv_Speed((TextView) views[4]);
	info_my.setApp(app);
	info_my.setTv_Appsize((TextView) views[1]);
	info_my.setTv_FinishSize((TextView) views[8]);
	info_my.setBaseInfo((RelativeLayout) views[2]);
	info_my.setAdapter(mAdapter);
	// put replaces any earlier entry, so a redrawn row takes over progress updates from the old
	// row's views.
	Utils.map_down.put(url, info_my);
    }

    /**
     * Opens url with a VIEW intent, optionally limited to one package; NEW_TASK lets a
     * non-Activity context start it, and the resolve check avoids starting an intent nothing can
     * handle.
     */
    public static void startMarks(Context content, String packagename,
	    String url) {
	Intent intent = new Intent("android.intent.action.VIEW");
	intent.setData(Uri.parse(url));
	if (packagename != null && !"".equals(packagename))
	    intent.setPackage(packagename);
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	String myPacakageName = getIntentPackageName(content, intent);
	if (myPacakageName != null)
	    content.startActivity(intent);
    }

    /**
     * No-argument helper that unregisters both receivers through the inherited one-argument
     * unregisterReceiver.
     */
    private void unregisterReceiver() {
	unregisterReceiver(mInstallReceiver);
	unregisterReceiver(mNetworkReceiver);
    }

    public void BackEvent(View view) {
	finish();
    }

    /**
     * Classifies the download for url. A running download while online gives LOADING. A paused
     * one, or a running one while offline, gives CONTINUE, and a running one is paused here first.
     * Any other map entry gives 0, and a URL with no map entry gives OTHER.
     */
    public int DownLoadThreadsType(String url) {
	int tag;
	boolean nettag = Utils.isNetworkConnected(this) ? false : true;
	if (Utils.map_down.containsKey(url)) {
	    Downloader download = Utils.map_down.get(url).getDownloader();
	    if (download.isRunning() && nettag == false) {
			tag = DOWNLOAD_LOADING;
	    } else if (download.isPaused() || download.isRunning() && nettag == true) {
			if (download.isRunning())
			    download.pause();
			tag = DOWNLOAD_CONTINUE;
	    } else
			tag = 0;
	} else {
	    tag = DOWNLOAD_OTHER;
	}
	return tag;
    }

    /**
     * True only when the response's "success" field is "1".
     */
    protected boolean IsHaveData(Json output) {
	String state = output.getString("success");
	if (state.equals("1"))
	    return true;
	else
	    return false;
    }

    /**
     * Launches packagename if it is installed; otherwise it installs the file at filepath.
     */
    protected void OpenApp(Context context, String packagename, String filepath) {
		final PackageManager packageManager = getPackageManager();
		if (AppProvider.IsInstallPackageName(packagename,pm)) {
		    final Intent intent = new Intent();
		    startActivity(packageManager.getLaunchIntentForPackage(packagename));
		} else {
		    install(getApplicationContext(),filepath);
		    
		}
    }

    /**
     * Starts or toggles the download for url, reusing the Downloader stored in Utils.map_down so
     * that pause and resume act on the same instance. A null view (from getView) skips the toggle
     * and only re-attaches the running download to the new row's views.
     */
    public void StartDownLoad(View view, final DownloadAppInfo app,
	    final String url, String packagename, final View[] views,
	    final File temp_file) {
	final String localfile = SD_PATH + packagename + ".apk";
		final Downloader downloader;
		if (Utils.map_down.get(url) == null)
		    downloader = new Downloader(url, localfile, 1, this, mHandler);
		else
		    downloader = Utils.map_down.get(url).getDownloader();
		
		// only a click (view != null) toggles pause / resume
		if (view != null) {
			// Tapping a running download pauses it, shows the continue state and returns without
			// starting anything.
			if (downloader.isRunning()) {
			    downloader.pause();

				((ImageView) views[6]).setImageResource(CyPluginResource.getIdByName(
							    getApplicationContext(),
							    "drawable",
					    "cy_plugin_down_free"));
						((TextView) views[5])
								.setText(CyPluginResource
										.getIdByName(
												getApplicationContext(),
												"string",
												"cy_plugin_continue"));
						((TextView) views[4])
								.setText(CyPluginResource
										.getIdByName(
												getApplicationContext(),
												"string",
												"cy_plugin_pause"));
						return;
			    } else {
			    	((ImageView) views[6])
						.setImageResource(CyPluginResource
									.getIdByName(
											getApplicationContext(),
											"drawable",
											"cy_plugin_down_pause"));
				((TextView) views[5])
						.setText(CyPluginResource.getIdByName(getApplicationContext(),
								"string", "cy_plugin_wait"));
				((TextView) views[4]).setText("0KB/s");
				}
		} 
		// showProgress runs off the UI thread, and startDownload runs in onPostExecute only after
		// the map entry exists, so mHandler always finds the entry for progress messages.
		new AsyncTask<Void, Void, Void>() {

	    @Override
	    protected Void doInBackground(Void... params) {
		showProgress(downloader, app, url, views, temp_file);
		return null;
	    }

	    protected void onPostExecute(Void paramView) {
		super.onPostExecute(paramView);
		downloader.startDownload();
	    }

	    protected void onPreExecute() {
		super.onPreExecute();
	    }
	}.execute(new Void[0]);
    }

    /**
     * Reports a download start to the server; both callbacks ignore the reply.
     */
    public void UpDownloadRecord(DownloadInfo info) {
	WebClient.ajax(getUpRecordPath(info), new ICallBack() {

	    @Override
	    public void result(Json output) {

	    }

	}, new ICallBack() {

	    @Override
	    public void result(Json j) {

	    }
	});
    }

    /**
     * Picks a row's status in priority order: RETRY, UPDATE, INSTALLED, a valid .apk (stays 0,
     * DOWNLOAD_DOWNEDED), a partial .temp (via DownLoadThreadsType), else FREE. Example: online,
     * no local files and not installed gives FREE, and a 1 MB .temp with its downloader running
     * online gives LOADING.
     */
    public int getDownType(DownloadAppInfo app, File file, File temp_down_file) {
	int __not_net_tag_value;
	int download_type = 0;
	int versioncode = app.getVersionCode();
	String _down_url = app.getUrl();
	__not_net_tag_value = Utils.isNetworkConnected(this) ? 0 : 1;
	// While online, an empty .temp is stale and removed, so the row falls through to FREE.
	if (__not_net_tag_value == 0 && temp_down_file.exists()
		&& temp_down_file.length() == 0)
	    temp_down_file.delete();
	// RETRY covers an empty .temp while offline (the marker created by the offline tap in getView)
	// and an .apk whose size does not match appsize.
	if (__not_net_tag_value != 0 && temp_down_file.exists()
		&& temp_down_file.length() <= 0
		|| file.exists() && !getFileIsAvid(app, file)) {
		download_type = DOWNLOAD_RETRY;
	} else if ((AppProvider.IsHaveNewVersion(pm,
		app.getGooglePkgName(), versioncode)
		|| AppProvider.IsHaveNewVersion(pm,
			app.getPackageName(), versioncode))
		&& !temp_down_file.exists() && !file.exists()) {
		download_type = DOWNLOAD_UPDATE;
	} else if ((AppProvider.IsInstallPackageName(app.getGooglePkgName(),pm) ||
		    AppProvider.IsInstallPackageName(app.getPackageName(),pm))
		&& !file.exists()) {
		download_type = DOWNLOAD_INSTALLED;
	} else if (file.exists()) {
		// a valid apk is present: DOWNLOAD_DOWNEDED
		if (temp_down_file.exists())
		    temp_down_file.delete();
	} else if (temp_down_file.exists() && temp_down_file.length() > 0) {
		switch (DownLoadThreadsType(_down_url)) {
		case DOWNLOAD_LOADING:
		    download_type = DOWNLOAD_LOADING;
		    break;
		case DOWNLOAD_CONTINUE:
		    download_type = DOWNLOAD_CONTINUE;
		    break;
		case DOWNLOAD_OTHER:
		    download_type = DOWNLOAD_OTHER;
		    break;
		// A downloader that is neither running nor paused (status 0) is offered as continue.
		default:
		    download_type = DOWNLOAD_CONTINUE;
		    break;
		}
	} else {
		download_type = DOWNLOAD_FREE;
	}
	return download_type;
    }

    /**
     * Builds one DownloadInfo per server entry with its current status and sorts them with
     * ComparatorDownType; it returns null for null or empty input, which the adapter shows as zero
     * rows.
     */
    protected ArrayList getSortData(Json[] data) {
	ArrayList _data = new ArrayList();
	_data.clear();
	if (data != null && data.length > 0) {
	    for (int i = 0, len = data.length; i < len; i++) {
			DownloadAppInfo app = getAppInfo(data[i]);
			String localfile = SD_PATH + app.getPackageName() + ".apk";
			String localfile_temp = localfile + ".temp";
			File file = new File(localfile);
			File temp_down_file = new File(localfile_temp);
			//delete the *.temp
			if(file.exists() && temp_down_file.exists())
			{
				temp_down_file.delete();
			}
			int type = getDownType(app, file, temp_down_file);
			DownloadInfo info = new DownloadInfo();
			info.setAdapter(mAdapter);
			info.setUrl(app.getUrl());
			info.setApp_type(type);
			info.setApp(app);
			_data.add(info);
	    }
	    Collections.sort(_data, new ComparatorDownType());
	    return _data;
	}
	return null;
    }
    
    /**
     * Setup order: content view and PackageManager, thread policy, service, download directory,
     * domain, SD_PATH, then initData and registerReceivers, so the adapter exists before any
     * broadcast can reach the receivers.
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(CyPluginResource.getIdByName(getApplicationContext(),
		"layout", "cy_plugin_main"));
	pm = getPackageManager();
	// permitAll lifts StrictMode's thread checks, so the main thread may do disk and network work
	// such as WebClient.getFileSize in getView.
	if (android.os.Build.VERSION.SDK_INT > 9) {
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		    .permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	}
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	Intent service = new Intent(CyPluginActivity.this,CyPluginService.class);
	startService(service);
	
	String oldFilePath = Utils.getSingleSdcardPath(this) + "/"
		+ "downloadAPP_CyPlugin";
	File oldFile = new File(oldFilePath);
	// Any directory left from the older download path is deleted recursively.
	if (oldFile.exists()) {
	    deleteFile(oldFile);
	}
	// download file path on the SD card
	String filepath = Utils.getSingleSdcardPath(this) + "/"
		+ "download_CyPlugin";
	File file = new File(filepath);
	// mkdir creates only the last directory level, so the SD card root must already exist.
	if (!file.exists())
	    file.mkdir();
	domain = getResources().getString(
		CyPluginResource.getIdByName(getApplicationContext(),
			"string", "cy_plugin_download_domain"));
	// Must be set before initData, because loadData and getSortData build every local path from
	// SD_PATH.
	SD_PATH = filepath + "/";
	initData();
	registerReceivers();
    }

    protected void onDestroy() {
	super.onDestroy();
	unregisterReceiver();
    }

    /**
     * Fetches the next page, which loadData appends to _data.
     */
    public void onLoadMore() {
	page++;
	loadData();
    }

    protected void onPause() {
	super.onPause();
    }

    /**
     * Starts over from page 1; clearing _data makes loadData replace rather than append.
     */
    public void onRefresh() {
	page = 1;
	_data = null;
	loadData();
    }

    protected void onResume() {
	super.onResume();
    }

    /**
     * Binds DownloadInfo rows to list items. getView inflates a new item every time, so per-row
     * state lives in Utils.map_down and not in the views.
     */
    public class CyPluginListAdapter extends BaseAdapter {
	Context _context;

	private LayoutInflater _inflater;

	private ArrayList _all_loadinfo;

	public CyPluginListAdapter(Context context, ArrayList all_loadinfo) {
	    _context = context;
	    _all_loadinfo = all_loadinfo;
	    _inflater = LayoutInflater.from(context);
	}

	/**
	 * Idle and finished states show the base layout, while LOADING, CONTINUE and OTHER show the
	 * progress layout; then the action icon and label are set. LOADING changes only the icon,
	 * leaving the percentage label from setViewValue.
	 */
	private void setStatus(int status, RelativeLayout ll,
		RelativeLayout downing, ImageView download_url, TextView status1) {
		if (status == DOWNLOAD_DOWNEDED || status == DOWNLOAD_RETRY
			|| status == DOWNLOAD_UPDATE || status == DOWNLOAD_FREE
			|| status == DOWNLOAD_INSTALLED) {
		    ll.setVisibility(View.VISIBLE);
		    downing.setVisibility(View.GONE);
		} else {
		    ll.setVisibility(View.GONE);
		    downing.setVisibility(View.VISIBLE);
		}
	if (status == DOWNLOAD_DOWNEDED) {
			download_url
				.setImageResource(
					CyPluginResource
					.getIdByName(
											getApplicationContext(),
															"drawable",
								"cy_plugin_down_install"));
			
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_install"));
		} 
		else if (status == DOWNLOAD_LOADING) {
				download_url
					.setImageResource(
								CyPluginResource
								.getIdByName(
										getApplicationContext(),
										"drawable",
										"cy_plugin_down_pause"));
		} 
		else if (status == DOWNLOAD_CONTINUE) {
			download_url
				.setImageResource(
					CyPluginResource
					.getIdByName(
							getApplicationContext(),
							"drawable",
							"cy_plugin_down_free"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_continue"));	
		}
		else if (status == DOWNLOAD_RETRY) {
			download_url
				.setImageResource(
					CyPluginResource
					.getIdByName(
							getApplicationContext(),
							"drawable",
							"cy_plugin_down_retry"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_retry"));
		} else if (status == DOWNLOAD_UPDATE) {
			download_url
				.setImageResource(
					CyPluginResource
					.getIdByName(
							getApplicationContext(),
							"drawable",
							"cy_plugin_down_update"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_update"));
		} else if (status == DOWNLOAD_FREE) {
			download_url
				.setImageResource(
					CyPluginResource
					.getIdByName(
							getApplicationContext(),
							"drawable",
							"cy_plugin_down_free"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_download"));
		} 
		else if (status == DOWNLOAD_INSTALLED)
		{
			download_url
			.setImageResource(
				CyPluginResource
				.getIdByName(
						getApplicationContext(),
						"drawable",
						"cy_plugin_down_open"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_open"));
	
		}
		else if(status == DOWNLOAD_OTHER){
			download_url.setImageResource(
					CyPluginResource
					.getIdByName(
							getApplicationContext(),
							"drawable",
							"cy_plugin_down_free"));
			status1.setText(CyPluginResource.getIdByName(
											getApplicationContext(),
											"string",
											"cy_plugin_continue"));
		}
	}

	/**
	 * Copies the cached speed, percent, finished-size text and progress for url into a new row,
	 * using "0KB/s" and the waiting text as defaults; the max and progress are taken from the
	 * ProgressBar stored in the map entry.
	 */
	private void setViewValue(String url, View[] views) {
	    ProgressBar pb = (ProgressBar) views[7];
	    if (Utils.map_down.containsKey(url)) {
		String speed = Utils.map_down.get(url).getDownload_speed();
		String finishpercent = Utils.map_down.get(url)
			.getFinish_percent();
		String finishstate = Utils.map_down.get(url).getDownload_finish();
		if (Utils.IsNullOrEmpty(speed) || speed.equals("0"))
		    speed = "0KB/s";
		if (Utils.IsNullOrEmpty(finishpercent))
		    ((TextView) views[5])
			    .setText(CyPluginResource.getIdByName(
				    getApplicationContext(),
				    "string", "cy_plugin_wait"));
		else
		    ((TextView) views[5]).setText(finishpercent);
		if (Utils.IsNullOrEmpty(finishstate)
				|| finishpercent.equals("0"))
				    finishstate = "";
		((TextView) views[4]).setText(speed);
		pb.setMax(Utils.map_down.get(url).getPb().getMax());
		pb.setProgress(Utils.map_down.get(url).getPb().getProgress());
		((TextView) views[8]).setText(finishstate);
	    } else {
		((TextView) views[4]).setText("0KB/s");
		((TextView) views[5])
			.setText(CyPluginResource.getIdByName(
				getApplicationContext(),
				"string", "cy_plugin_wait"));
		((TextView) views[8]).setText("");
	    }
	}

	public int getCount() {
	    return _all_loadinfo == null ? 0 : _all_loadinfo.size();
	}

	public Object getItem(int arg0) {
	    return _all_loadinfo == null ? null : _all_loadinfo.get(arg0);
	}

	public long getItemId(int i) {
	    return _all_loadinfo == null ? 0 : i;
	}

	/**
	 * Rows cannot be selected; the only action is the click listener on the status image.
	 */
	public boolean isEnabled(int position) {
	    return false;
	}

	/**
	 * Inflates the item, fills in the app details, clears a redundant .temp, restores cached
	 * progress, computes downType and applies the matching view state, then wires the image click
	 * to act on that downType.
	 */
	public View getView(int position, View v, ViewGroup p) {
	    final int downType;
	    final File file;
	    final DownloadInfo info = (DownloadInfo) _all_loadinfo.get(position);
	    v = _inflater.inflate(CyPluginResource.getIdByName(_context,
		    "layout", "cy_plugin_list_item"), null);
	    TextView tv_name = (TextView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_appname"));
	    TextView tv_description = (TextView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_description"));
	    TextView tv_appsize = (TextView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_appsize"));
	    TextView tv_download_num = (TextView) v
		    .findViewById(CyPluginResource.getIdByName(_context,
			    "id", "cy_plugin_item_downnum"));
	    RelativeLayout rl_downloading = (RelativeLayout) v
		    .findViewById(CyPluginResource.getIdByName(_context,
			    "id", "cy_plugin_downloading_rl"));
	    TextView tv_finish_rate = (TextView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_finishrate"));
	    TextView tv_download_speed = (TextView) v
		    .findViewById(CyPluginResource.getIdByName(_context,
			    "id", "cy_plugin_item_speed"));
	    TextView tv_download_per = (TextView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_typepercent"));
	    ImageView iv_image = (ImageView) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_typeimage"));
	    ProgressBar pb = (ProgressBar) v.findViewById(CyPluginResource
		    .getIdByName(_context, "id", "cy_plugin_pb"));
	    RelativeLayout ll_base = (RelativeLayout) v
		    .findViewById(CyPluginResource.getIdByName(_context,
			    "id", "cy_plugin_appbase_ll"));
	    // Index order here is the contract used by showProgress, StartDownLoad and setViewValue: 0
	    // name, 1 size, 2 base layout, 3 progress layout, 4 speed, 5 percent, 6 image, 7 bar, 8
	    // finished size.
	    final View[] views = { tv_name, tv_appsize, ll_base, rl_downloading,
		    tv_download_speed, tv_download_per, iv_image, pb,
		    tv_finish_rate };
	    AQuery vf = new AQuery(v);
	    View appLogo = v.findViewById(CyPluginResource
		    .getIdByName(_context, "id",
			    "cy_plugin_item_logo"));
	    // AQuery loads the icon URL into the logo view.
	    vf.id(appLogo).image(info.getApp().getLogopath());
	    tv_name.setText(info.getApp().getAppname());
	    tv_description.setText(info.getApp().getDesriptrion());
	    tv_appsize.setText(Utils.IsNullOrEmpty(info.getApp().getAppSize()) ? "0"
		    : info.getApp().getAppSize() + "M");
	    // The count gets a "k+" suffix, and a fixed text is shown when it is missing.
	    tv_download_num
		    .setText(Utils.IsNullOrEmpty(info.getApp().getNum()) ? "3,500k+"
			    : info.getApp().getNum() + "k+");
	    String LPackageName = info.getApp().getPackageName();
	    String LUrl = info.getApp().getUrl();
	    final String LLocalfile = SD_PATH + LPackageName + ".apk";
	    String LTemp = LLocalfile + ".temp";
	    file = new File(LLocalfile);
	    File temp_down_file = new File(LTemp);
	    // delete the *.temp
	    if (file.exists() && temp_down_file.exists()) {
		temp_down_file.delete();
	    }
	    // Cached values are applied first so that the status-specific texts set below override
	    // them.
	    setViewValue(LUrl, views);
	    downType = getDownType(info.getApp(), file, temp_down_file);
	    switch (downType) {
	    case DOWNLOAD_DOWNEDED:
		setStatus(DOWNLOAD_DOWNEDED, ll_base, rl_downloading, iv_image,
			tv_download_per);
		break;
	    case DOWNLOAD_LOADING:
		setStatus(DOWNLOAD_LOADING, ll_base, rl_downloading, iv_image,
			tv_download_per);
		// A running download is re-attached to this freshly inflated row; the null view means no
		// pause/resume toggle.
		StartDownLoad(null, info.getApp(), LUrl,
			LPackageName, views, temp_down_file);
		break;
	    case DOWNLOAD_CONTINUE:
		setStatus(DOWNLOAD_CONTINUE, ll_base, rl_downloading, iv_image,
			tv_download_per);
		tv_download_speed.setText(CyPluginResource.getIdByName(
			getApplicationContext(), "string",
			"cy_plugin_pause"));
		break;
	    case DOWNLOAD_OTHER:
		setStatus(DOWNLOAD_OTHER, ll_base, rl_downloading, iv_image,
						tv_download_per);
		tv_download_speed.setText(CyPluginResource.getIdByName(
					    getApplicationContext(),
					    "string",
					    "cy_plugin_pause"));
		// A partial file with no downloader in the map: the bar runs from the size reported for
		// the URL and the .temp size, e.g. 2,621,440 bytes shows "2.50M/5.2M".
		int url_size = WebClient.getFileSize(LUrl);
		int temp_file_size = WebClient.getSizeFromFile(temp_down_file);
		pb.setMax(url_size);
		pb.setProgress(temp_file_size);
		double f = temp_file_size / 1024.0 / 1024.0;
		DecimalFormat df = new DecimalFormat("0.00");
		tv_finish_rate.setText(df.format(f) + "M/"
			+ tv_appsize.getText().toString());
	  break;
	    case DOWNLOAD_FREE:
		setStatus(DOWNLOAD_FREE, ll_base, rl_downloading, iv_image,
			tv_download_per);
		break;
	    case DOWNLOAD_UPDATE:
		setStatus(DOWNLOAD_UPDATE, ll_base, rl_downloading, iv_image,
			tv_download_per);
		break;
	    case DOWNLOAD_RETRY:
		setStatus(DOWNLOAD_RETRY, ll_base, rl_downloading, iv_image,
			tv_download_per);
		break;
	    case DOWNLOAD_INSTALLED:
		setStatus(DOWNLOAD_INSTALLED, ll_base, rl_downloading, iv_image,
			tv_download_per);
		break;
	    }
	    // downType is captured when the row is bound; a redraw through notifyDataSetChanged is
	    // what refreshes it.
	    iv_image.setOnClickListener(new android.view.View.OnClickListener() {

		public void onClick(View v) {
		    switch (downType) //点击图片，图片变化并执行动作
		    {
		    case DOWNLOAD_DOWNEDED:
		    PackageUtils.installNormal(_context, LLocalfile);
			break;
		    case DOWNLOAD_INSTALLED:
			OpenApp(_context, info.getApp()
				.getGooglePkgName(), LLocalfile);
			break;
		    default:
			// Offline taps only show a toast. For a FREE row, the .apk is removed and an empty
			// .temp is created, which getDownType reads as RETRY while offline and deletes again
			// once online.
			if (!Utils.isNetworkConnected(CyPluginActivity.this)) {
			    String nonetwork = getResources()
				    .getString(
					    CyPluginResource.getIdByName(
						    getApplicationContext(),
						    "string",
						    "cy_plugin_nonetwork"));
			    Toast.makeText(getApplicationContext(), nonetwork,
				    Toast.LENGTH_SHORT).show();

			    if (downType == DOWNLOAD_FREE) {
				ll_base.setVisibility(View.VISIBLE);
				rl_downloading.setVisibility(View.GONE);
				iv_image.setImageResource(
							CyPluginResource
							.getIdByName(
									getApplicationContext(),
									"drawable",
									"cy_plugin_down_retry"));
				tv_download_per
					.setText(CyPluginResource
						.getIdByName(
								getApplicationContext(),
								"string",
								"cy_plugin_retry"));
				if (file.exists()) {
				    file.delete();
				}
				if (!temp_down_file.exists())
				    try {
					temp_down_file.createNewFile();
				    } catch (IOException e) {
					e.printStackTrace();
				    }
			    }
			    break;
			}

			// A report is sent only for a first download (FREE); its failures are ignored.
			if (downType == DOWNLOAD_FREE) {
				try {
				    UpDownloadRecord(info);
				} catch (Exception ex) {
				}
			}
			
			// Play-linked apps are never downloaded here: they open in the store package if it is
			// installed, otherwise through a plain VIEW intent (failures ignored) plus a hint
			// toast.
			if (info.getApp().getIsGooglePlay()) {
				if (AppProvider.IsInstallPackageName(goolgeMarketName, pm)) {
					startMarks(
							CyPluginActivity.this, goolgeMarketName,
						info.getApp().getGoogleUrl());

				} else {
						try {
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse(info.getApp().getGoogleUrl()));
							startActivity(intent);
						} catch (Exception ex) {
						}
						Toast.makeText(
								_context,
								CyPluginResource.getIdByName(
										getApplicationContext(),
										"string",
										"cy_plugin_noinstalltip"),
								Toast.LENGTH_SHORT).show();
					}
					break;
				}

				// For RETRY, the bad .apk and any old map entry are dropped so StartDownLoad
				// builds a new Downloader from scratch.
				ll_base.setVisibility(View.GONE);
				rl_downloading.setVisibility(View.VISIBLE);
				String _url = "";
				if (downType == DOWNLOAD_RETRY) {
				    if (file.exists()) {
				    file.delete();
				    }
				    _url = info.getApp().getUrl();
				    if (Utils.map_down.containsKey(_url)) {
					Utils.map_down.remove(_url);
				    }
				}
				// Passing the clicked view makes StartDownLoad toggle pause/resume.
				StartDownLoad(
					v,
					info.getApp(),
					info.getApp().getUrl(),
					info.getApp().getPackageName(),
					views,
					temp_down_file);
					break;
		    }
		}
	    });
	    return v;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setNewData(ArrayList all_loadinfo) {
	    _all_loadinfo = all_loadinfo;
	}
    }

    /**
     * Returns 1 or -3 from a normal install, depending on whether installNormal reports success; a
     * system app or one with root uses installSilent and returns its result.
     */
    public static final int install(Context context, String filePath) {
		// 静默安装需要root权限
		if (!PackageUtils.isSystemApplication(context) && !ShellUtils.checkRootPermission()) {
			return PackageUtils.installNormal(context, filePath) ? 1 : -3;
		} else {
			return PackageUtils.installSilent(context, filePath);
		}
	}
}
