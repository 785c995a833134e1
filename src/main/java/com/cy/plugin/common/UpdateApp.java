/*
 * checkUpdate sends the version query through WebClient. Its success callback either calls
 * showDialog or reports the app as newest, and the dialog's OK button starts download. download
 * runs an AsyncTask that writes the apk to a fixed file while updating one notification, then
 * hands the file to PackageUtils.installNormal. All resources are looked up by name at run time
 * through id().
 */
package com.cy.plugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server (string cy_plugin_download_domain) whether a newer version of this app exists:
 * GET /checkupdate?pkgname=&lt;package&gt;&amp;versioncode=&lt;installed versionCode&gt; answers
 * {"versioncode":n,"versionname":"..","apkurl":"http://.."} with the newest version. A newer one is
 * offered in a dialog; on OK its apk is downloaded under a progress notification and handed to
 * the installer. Mode 1 (at start) says nothing else; mode 2 (from settings) also says when the
 * app is the newest or the network is missing.
 */
public class UpdateApp {
	/**
	 * One id for the whole download, so each progress update replaces the same notification and
	 * cancel removes it.
	 */
	private static final int NOTIFICATION_ID = 7301;
	private Activity activity;
	private int icon;
	private int mode;

	public UpdateApp(Activity activity, int icon, int mode) {
		this.activity = activity;
		this.icon = icon;
		this.mode = mode;
	}

	private int id(String type, String name) {
		// Looks resources up by type and name through CyPluginResource rather than compiled R
		// fields.
		return CyPluginResource.getIdByName(activity, type, name);
	}

	private void tell(String name) {
		if (mode == 2) {
			Toast.makeText(activity, id("string", name), Toast.LENGTH_SHORT).show();
		}
	}

	public void checkUpdate() {
		if (!Utils.isNetworkConnected(activity)) {
			tell("cy_plugin_nonetworktip");
			return;
		}
		// Stays 0 if the package lookup fails, so any positive versioncode from the server is then
		// treated as newer.
		int code = 0;
		try {
			code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		final int versionCode = code;
		String domain = activity.getString(id("string", "cy_plugin_download_domain"));
		WebClient.ajax("http://" + domain + "/checkupdate?pkgname=" + activity.getPackageName()
				+ "&versioncode=" + versionCode, new ICallBack() {

			@Override
			public void result(Json j) {
				// The answer can arrive after the activity has finished; it is then dropped rather
				// than shown as a dialog or toast.
				if (activity.isFinishing()) {
					return;
				}
				// For example, with 12 installed, a server answer of 13 opens the dialog and 12
				// reports the app as newest.
				if (j.getInt("versioncode") > versionCode) {
					showDialog(j.getString("versionname"), j.getString("apkurl"));
				} else {
					tell("update_dialog_newest_title");
				}
			}
		}, new ICallBack() {

			@Override
			public void result(Json j) {
				// The second callback only shows the no-network tip, and only in mode 2.
				tell("cy_plugin_nonetworktip");
			}
		});
	}

	private void showDialog(String versionName, final String apkUrl) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(id("layout", "cy_plugin_alertdialog"), null);
		((TextView) view.findViewById(id("id", "cy_plugin_content"))).setText(versionName + "\n"
				+ activity.getString(id("string", "cy_plugin_update_dialog_contenttip")));
		view.findViewById(id("id", "cy_plugin_dialog_ok")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				download(apkUrl);
			}
		});
		view.findViewById(id("id", "cy_plugin_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	private void download(String apkUrl) {
		File dir = new File(Utils.getSingleSdcardPath(activity) + "/download_CyPlugin");
		dir.mkdirs();
		// A fixed name, so each download overwrites the previous update file.
		final File apk = new File(dir, activity.getPackageName() + "_update.apk");
		// The task uses the application context, not the activity, for the notification, the toast
		// and the installer.
		final Context context = activity.getApplicationContext();
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final RemoteViews views = new RemoteViews(context.getPackageName(), id("layout", "cy_plugin_update"));
		views.setImageViewResource(id("id", "cy_plugin_update_icon"), icon);
		// Ongoing, so the user cannot swipe the progress notification away while it runs.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(icon)
				.setContent(views).setOngoing(true).setTicker(context.getString(id("string", "cy_plugin_update_noti_loading")));
		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected void onPreExecute() {
				// Shows the notification at 0 percent before the transfer starts.
				onProgressUpdate(0);
			}

			@Override
			protected Boolean doInBackground(String... params) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
					connection.setConnectTimeout(5000);
					// -1 when the server sends no length; progress then never updates, and any
					// complete read counts as success.
					int length = connection.getContentLength();
					InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int done = 0, percent = 0, n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// For example, with a length of 2,000,000 and 20,000 bytes read, done *
						// 100 / length is 1, which is above 0, so 1 percent is published. Progress
						// is published only when the whole percent grows, so at most 100 times.
						// The long multiply keeps done * 100 from overflowing an int.
						if (length > 0 && done * 100L / length > percent) {
							percent = (int) (done * 100L / length);
							publishProgress(percent);
						}
					}
					out.close();
					in.close();
					connection.disconnect();
					// With a known length, a short read returns false.
					return length <= 0 || done == length;
				} catch (Exception e) {
					return false;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				views.setProgressBar(id("id", "cy_plugin_update_pb"), 100, values[0], false);
				views.setTextViewText(id("id", "cy_plugin_update_percent"), values[0] + "%");
				manager.notify(NOTIFICATION_ID, builder.build());
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// The notification is removed before either the installer or the error toast
				// appears.
				manager.cancel(NOTIFICATION_ID);
				if (ok) {
					PackageUtils.installNormal(context, apk.getPath());
				} else {
					Toast.makeText(context, id("string", "cy_plugin_nonetworktip"), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(apkUrl);
	}
}
