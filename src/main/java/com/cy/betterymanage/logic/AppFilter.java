/*
 * Builds the list of installed user apps that appear among battery-usage entries and are not on
 * the white list. getCandidateApps fills the shared SystemSettings.userApps cache from AppLister
 * when it is empty. It then matches each entry's package name against that cache and returns the
 * cached AppInfo2 objects, not the battery entries.
 */
package com.cy.betterymanage.logic;

import android.content.Context;

import com.cy.batterymanage.batteryinfo.BatterySipper;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.List;

public class AppFilter {
	/**
	 * Collects the package names currently in SystemSettings.userApps, whose entries are cast to
	 * AppInfo2.
	 */
	private static ArrayList getAppPackageNames() {
		ArrayList result = new ArrayList();
		for (int i = 0; i < SystemSettings.userApps.size(); i++)
			result.add(((AppInfo2) SystemSettings.userApps.get(i))
					.getPkgName());

		return result;
	}

	public static List getCandidateApps(Context context, List batteryStats) {
		List candidateApps = new ArrayList();
		List whiteList = BatteryRule.getWhiteArrayList();
		// The cache is loaded only when it is empty, so on a device where AppLister finds no user
		// apps it is loaded again on every call.
		if (SystemSettings.userApps.size() == 0)
			SystemSettings.userApps = AppLister.getUserApps(context);
		ArrayList userAppPackageNames = getAppPackageNames();
		for (int i = 0; i < batteryStats.size(); i++) {
			BatterySipper sipper = (BatterySipper) batteryStats.get(i);
			boolean isUserApp = sipper.isUserApp();
			// An entry counts as a user app if it reports itself as one or if its package is in
			// the cached list.
			if (isUserApp || userAppPackageNames.contains(sipper.getPkgName()))
				isUserApp = true;
			else
				isUserApp = false;
			if (isUserApp && !whiteList.contains(sipper.getPkgName())) {
				// Each cache entry with the same package name is added, so two battery entries for
				// one package add that app twice.
				for (int j = 0; j < SystemSettings.userApps.size(); j++) {
					AppInfo2 app = (AppInfo2) SystemSettings.userApps.get(j);
					if (sipper.getPkgName().equals(app.getPkgName()))
						candidateApps.add(app);
				}

			}
		}

		return candidateApps;
	}
}
