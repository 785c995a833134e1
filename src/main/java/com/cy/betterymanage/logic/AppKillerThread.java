/*
 * On its own thread, reads the battery-usage entries and asks ActivityManager to kill the
 * background processes of each user-app entry whose package is not on the white list. Each such
 * entry is kept so callers can show what was stopped.
 */
package com.cy.betterymanage.logic;

import android.app.ActivityManager;
import android.content.Context;

import com.cy.batterymanage.batteryinfo.BatterySipper;
import com.cy.batterymanage.batteryinfo.BatterymanageInfo;
import com.cy.batterymanage.rule.BatteryRule;

import java.util.ArrayList;
import java.util.List;

public class AppKillerThread extends Thread {

	private Context context;
	private List batteryStats;
	private List whiteList;
	/**
	 * Assigned only inside run, so getKilledApps returns null before run starts; read it after the
	 * thread has finished to see the full list.
	 */
	private List killedApps;

	public AppKillerThread(Context context) {
		super();
		this.context = context;
	}

	public List getKilledApps() {
		return killedApps;
	}

	public void run() {
		BatterymanageInfo batterymanageInfo = new BatterymanageInfo(context);
		batteryStats = batterymanageInfo.getBatteryStats();
		killedApps = new ArrayList();
		whiteList = BatteryRule.getWhiteArrayList();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (int i = 0; i < batteryStats.size(); i++) {
			BatterySipper sipper = (BatterySipper) batteryStats.get(i);
			if (sipper.isUserApp() && !whiteList.contains(sipper.getPkgName())) {
				killedApps.add(sipper);
				// The entry is recorded before the kill request, so it appears in the list
				// whatever the request achieves.
				activityManager.killBackgroundProcesses(sipper.getPkgName());
			}
		}
	}
}
