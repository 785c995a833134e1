/*
 * Builds a ranked list of BatterySipper entries, one per installed app used in the last 24 hours.
 * getBatteryStats sums foreground time per package, turns each sum into its share of the total and
 * sorts the list. getAppListUsageTime then drops entries under the threshold set by
 * setMinPercentOfTotal.
 */
package com.cy.batterymanage.batteryinfo;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.cy.betterymanage.logic.AppLister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ranks installed apps by their use over the last day. An app reads no battery statistics, so
 * each app's value is its time in the foreground (ms) from UsageStatsManager, which needs the
 * usage access the user grants; without it the lists are empty.
 */
public class BatterymanageInfo {

	public enum DrainType {
		APP, KERNEL, MEDIASERVER
	}

	private final Context mContext;
	/**
	 * 0 by default, which keeps every listed app.
	 */
	private double mMinPercentOfTotal = 0;

	public BatterymanageInfo(Context context) {
		mContext = context;
	}

	/**
	 * In percent, as getPercentOfTotal gives it: 0.01 drops apps under 0.01 %.
	 */
	public void setMinPercentOfTotal(double minPercentOfTotal) {
		mMinPercentOfTotal = minPercentOfTotal;
	}

	/**
	 * The apps that used at least the minimum percent, largest first.
	 */
	public List getAppListUsageTime() {
		List list = getBatteryStats();
		// Walks backwards so a removal never skips the entry that follows it.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (((BatterySipper) list.get(i)).getPercentOfTotal() < mMinPercentOfTotal) {
				list.remove(i);
			}
		}
		return list;
	}

	/**
	 * Every installed app that was used, with its percent of the total, largest first.
	 */
	public List getBatteryStats() {
		List list = new ArrayList();
		UsageStatsManager usm = (UsageStatsManager) mContext
				.getSystemService(Context.USAGE_STATS_SERVICE);
		// A null service yields an empty list.
		if (usm == null) {
			return list;
		}
		long now = System.currentTimeMillis();
		// Daily buckets that overlap the last 24 hours are requested.
		List stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
				now - 24 * 60 * 60 * 1000L, now);
		if (stats == null) {
			return list;
		}
		// A package can come in several daily buckets; its times are added up.
		Map times = new HashMap();
		for (int i = 0; i < stats.size(); i++) {
			UsageStats us = (UsageStats) stats.get(i);
			Long time = (Long) times.get(us.getPackageName());
			long sum = us.getTotalTimeInForeground()
					+ (time == null ? 0 : time.longValue());
			times.put(us.getPackageName(), Long.valueOf(sum));
		}
		PackageManager pm = mContext.getPackageManager();
		String ownPkg = mContext.getPackageName();
		double total = 0;
		Iterator it = times.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String pkg = (String) entry.getKey();
			double value = ((Long) entry.getValue()).doubleValue();
			// Packages with zero time, and this app itself, are left out and do not count toward
			// the total.
			if (value <= 0 || pkg.equals(ownPkg)) {
				continue;
			}
			try {
				ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
				list.add(new BatterySipper(mContext, pkg, value, AppLister.isUserApp(ai)));
				// Only packages still installed add to total, so the shares of the listed apps sum
				// to 100.
				total += value;
			} catch (NameNotFoundException e) {
				// uninstalled since
			}
		}
		for (int i = 0; i < list.size(); i++) {
			BatterySipper sipper = (BatterySipper) list.get(i);
			// For example, 3 h and 1 h of foreground time give 75 and 25 percent. total is above
			// zero whenever the list is non-empty, since only positive values are added to it.
			sipper.setPercent(sipper.getValue() / total * 100);
		}
		// The order comes from BatterySipper's own compareTo.
		Collections.sort(list);
		return list;
	}
}
