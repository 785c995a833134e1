/*
 * Holds one row of battery usage: a name, icon, drain type, usage value and percentage, for either
 * an installed package or a BatteryStats uid. The uid constructor resolves name and icon through
 * the PackageManager, using a per-object cache keyed by the uid string, and classifies uids that
 * have no packages. The package constructor reads label and icon directly. Sorting orders rows by
 * value, largest first.
 */
package com.cy.batterymanage.batteryinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import java.util.HashMap;

public class BatterySipper implements Comparable {

	private final Context mContext;
	private Drawable icon;
	private boolean isUserApp;
	private String pkgname;
	private String name;
	private BatterymanageInfo.DrainType drainType;
	private double value;
	private double percent;
	private double[] values;
	/**
	 * Maps the uid, as a decimal string, to a UidToDetail. It is an instance field, so only
	 * lookups made by this same object can hit it.
	 */
	private final HashMap mUidCache = new HashMap();

	private BatteryStats.Uid uidObj;
	private String defaultPackageName;
	double noCoveragePercent;
	long tcpBytesReceived;
	long tcpBytesSent;
	long cpuTime;
	long gpsTime;
	long cpuFgTime;
	long wakeLockTime;
	long usageTime;
	long wifiRunningTime;

	public BatterySipper(Context context,
			BatterymanageInfo.DrainType drainType, BatteryStats.Uid uid,
			double[] values) {
		mContext = context;
		this.values = values;
		this.drainType = drainType;
		pkgname = "";
		// The first array element becomes the value, and a null array leaves it at 0.0.
		if (values != null)
			this.value = values[0];
		uidObj = uid;
		if (uid != null) {
			getQuickNameIconForUid(uidObj);
		}
	}

	public BatterySipper(Context context, String pkg_name, double value,
			boolean isUserApp) {
		mContext = context;
		this.value = value;
		// Package rows are always typed APP, while uid rows keep an empty pkgname.
		drainType = BatterymanageInfo.DrainType.APP;
		pkgname = pkg_name;

		setUserApp(isUserApp);
		getQuickNameIcon(pkg_name);
	}

	
	private void getNameIcon() {
		PackageManager pm = mContext.getPackageManager();

		int uid = uidObj.getUid();
		Drawable defaultIcon = pm.getDefaultActivityIcon();

		String[] packages = pm.getPackagesForUid(uid);

		if (packages != null) {
			String[] packageLabels = new String[packages.length];
			// packageLabels starts as a copy of the package names, and each entry is replaced by
			// its label as it is read.
			System.arraycopy(packages, 0, packageLabels, 0, packages.length);

			for (int j = 0; j < packageLabels.length; j++) {
				try {
					ApplicationInfo ai = pm.getApplicationInfo(
							packageLabels[j], 0);

					CharSequence label = ai.loadLabel(pm);
					if (label != null) {
						packageLabels[j] = label.toString();
					}

					// The loop stops at the first package with a non-zero icon resource, so later
					// entries keep their package names. If no package has one, the platform's
					// default activity icon is used.
					if (ai.icon != 0) {
						defaultPackageName = packages[j];
						icon = ai.loadIcon(pm);
						break;
					}
				} catch (NameNotFoundException e) {
				}
			}
			if (icon == null) {
				icon = defaultIcon;
			}

			// A single package names the row by its label. With several, the first package whose
			// shared-user label resolves supplies the name and, if it has an icon, the icon; if
			// none resolves, name stays null.
			if (packageLabels.length == 1) {
				name = packageLabels[0];
			} else {
				// several packages share this uid: prefer the shared user label
				for (String pkgName : packages) {
					try {
						PackageInfo pi = pm.getPackageInfo(pkgName, 0);

						if (pi.sharedUserLabel != 0) {
							CharSequence nm = pm.getText(pkgName,
									pi.sharedUserLabel, pi.applicationInfo);
							if (nm != null) {
								name = nm.toString();
								if (pi.applicationInfo.icon != 0) {
									defaultPackageName = pkgName;
									icon = pi.applicationInfo.loadIcon(pm);
								}
								break;
							}
						}
					} catch (NameNotFoundException e) {
					}
				}
			}

			String uidString = Integer.toString(uidObj.getUid());
			UidToDetail uidDetail = new UidToDetail();
			uidDetail.name = name;
			uidDetail.icon = icon;
			uidDetail.packageName = defaultPackageName;
			// The resolved name, icon and icon-supplying package are stored so a later lookup of
			// this uid skips the PackageManager.
			mUidCache.put(uidString, uidDetail);

		} else {
			name = Integer.toString(uid);
		}
	}

	private void getQuickNameIcon(String pkg_name) {

		PackageManager pm = mContext.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(pkg_name, 0);

			icon = ai.loadIcon(pm);
			name = ai.loadLabel(pm).toString();
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}

	}

	private void getQuickNameIconForUid(BatteryStats.Uid uidObj) {
		int uid = uidObj.getUid();
		String uidString = Integer.toString(uid);
		if (mUidCache.containsKey(uidString)) {
			UidToDetail uidDetail = (UidToDetail) mUidCache.get(uidString);
			defaultPackageName = uidDetail.packageName;
			name = uidDetail.name;
			icon = uidDetail.icon;
		} else {
			PackageManager pm = mContext.getPackageManager();
			String[] packages = pm.getPackagesForUid(uid);
			// A uid without packages gets no name lookup, and uid 0 is classed as KERNEL.
			// getNameIcon runs only when packages exist.
			if (packages == null) {
				if (uid == 0) {
					drainType = BatterymanageInfo.DrainType.KERNEL;
				} else if ("mediaserver".equals(name)) {
					drainType = BatterymanageInfo.DrainType.MEDIASERVER;
				}
			} else {
				getNameIcon();
			}
		}
	}

	/**
	 * Larger values first.
	 */
	public int compareTo(BatterySipper other) {

		// The arguments are reversed: with other at 5.0 and this at 3.0, Double.compare(5.0, 3.0)
		// is 1, so this row sorts after the larger one.
		return Double.compare(other.getValue(), getValue());
	}

	public BatterymanageInfo.DrainType getDrainType() {
		return drainType;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public double getPercentOfTotal() {
		return percent;
	}

	public String getPkgName() {
		return pkgname;
	}

	public double getValue() {
		return value;
	}

	public double[] getValues() {
		return values;
	}

	public boolean isUserApp() {
		return isUserApp;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public void setPkgName(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setUserApp(boolean isUserApp) {
		this.isUserApp = isUserApp;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public int compareTo(Object arg0) {
		// Entry point for the raw Comparable interface. Because of the cast, comparing with
		// anything but a BatterySipper throws ClassCastException.
		return compareTo((BatterySipper) arg0);
	}

	/**
	 * Cached result of a uid lookup: the display name, the icon and the package that supplied the
	 * icon.
	 */
	static class UidToDetail {
		Drawable icon;
		String name;
		String packageName;
	}

}
