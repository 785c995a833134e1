/*
 * Opening screen: onCreate sends a one-time request to add a shortcut to ShortcutActivity, shows
 * the welcome layout, starts BetteryService and BetteryWidgetService, runs ShortcutHelper with
 * ic_launcher, and posts LaunchMainRunnable to open MainActivity after 1500 ms. The one-time
 * behaviour rests on the appwidget flag in the widget preferences. onPause finishes the activity,
 * so it leaves the back stack once MainActivity covers it.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanage.service.BetteryWidgetService;
import com.cy.common.AppPreferences;
import com.cy.common.ShortcutHelper;

public class WelcomeActivity extends Activity {


	private AppPreferences prefs;
	
	private void startServices() {
		startService(new Intent(this, BetteryService.class));
		startService(new Intent(this, BetteryWidgetService.class));
	}

	
	/**
	 * The inner intent targets ShortcutActivity by package and class name with action MAIN; the
	 * broadcast wraps it with the shortcut_icon drawable, the shortcut_name label and duplicate
	 * set to false.
	 */
	private void createShortcut(Activity activity) {
		if (consumeShortcutFlag(activity)) {
			Intent i = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			i.setComponent(new ComponentName(this.getPackageName(), "com.cy.batterymanagement."
					+ ShortcutActivity.class.getSimpleName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			i.setAction("android.intent.action.MAIN");
			Intent shortcutCard = new Intent();
			shortcutCard.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ShortcutIconResource
					.fromContext(activity, R.drawable.shortcut_icon));
			shortcutCard.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getResources().getString(R.string.shortcut_name));
			shortcutCard.putExtra("duplicate", false);
			shortcutCard.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
			shortcutCard.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			activity.sendBroadcast(shortcutCard);
		}
	}

	
	/**
	 * Reads appwidget with true as the default and, when true, commits false before returning
	 * true, so only the first call on a fresh store returns true and later calls return false
	 * while it stays false.
	 */
	private boolean consumeShortcutFlag(Context ctx) {
		SharedPreferences baseFile = ctx.getSharedPreferences("widget", MODE_PRIVATE);
		boolean isnotify = baseFile.getBoolean("appwidget", true);
		Editor edit = baseFile.edit();
		if (isnotify) {
			edit.putBoolean("appwidget", false);
			edit.commit();
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, and here it runs before
		// super.onCreate as well.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		createShortcut(this);
		
		setContentView(R.layout.welcome);
		prefs = new AppPreferences(this, "IsFistStart");
		startServices();
		ShortcutHelper shortcutHelper = new ShortcutHelper(this,
				R.drawable.ic_launcher);
		shortcutHelper.installShortcutIfNeeded();
		
		new Handler().postDelayed(new LaunchMainRunnable(this), 1500);

	}
	/**
	 * Finishing on pause drops this screen from the back stack once MainActivity comes to the
	 * front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
