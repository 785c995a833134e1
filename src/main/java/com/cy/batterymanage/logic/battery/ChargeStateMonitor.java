/*
 * Learns how many seconds one percent of charge takes on the current plug type, timing successive
 * level rises while plugged in, and stores the result as a key-value pair. Level handling runs
 * before plug handling, so an entry logged on the same event that brings a new nonzero plug state
 * is cleared.
 */
package com.cy.batterymanage.logic.battery;

import com.cy.common.AppUtils;
import com.cy.common.ChargeDatabase;
import com.cy.common.JsonBundle;

import java.util.ArrayList;
import java.util.List;

public class ChargeStateMonitor {

	private int _pluginState;
	private int lastPlugged = -1;
	private int lastLevel = -1;
	
	private List levelChangeLog;

	JsonBundle plugData;

	private static ChargeStateMonitor monitor;

	/**
	 * State 2 defaults to 90 s per percent, and any other state to 77.
	 */
	private int getDefaultSpeed(int i) {
		if (i == 2)
			return 90;
		return 77;
	}

	private String getKey(int plugFlag) {
		// The key follows the stored plug state, not the argument: 1 maps to ac, and anything else
		// to usb.
		return "plugged_" + (this._pluginState == 1 ? "ac" : "usb");
	}

	protected static ChargeStateMonitor getMonitor() {
		if (monitor == null)
			monitor = new ChargeStateMonitor();
		return monitor;
	}

	public ChargeStateMonitor() {
		levelChangeLog = new ArrayList();
		plugData = new JsonBundle();
	}

	private void clearLevelLog() {
		levelChangeLog = new ArrayList();
	}

	private void operateLevelChange(int level,int pluggIn)
	{
		this._pluginState =  pluggIn;
		if (lastLevel != level && _pluginState!=0)
		{
			// A first reading or a drop only moves the baseline, so only rises are timed.
			if(lastLevel==-1 ||lastLevel> level)
			{
				lastLevel = level;
				return;
			}
			levelChangeLog.add(JsonBundle.of("level", String
					.valueOf(level), "time", String.valueOf(AppUtils
					.currentTimeMillis())));
			lastLevel = level;
			savePluggSpeed(getKey(_pluginState));
		}
	}
	
	private void operatePlugged(int pluggIn) {
		// Changing to a new nonzero plug state restarts the timing log.
		if (lastPlugged != pluggIn && pluggIn!=0)
			this.clearLevelLog();
		lastPlugged = pluggIn;
	}

	/**
	 * Needs at least two logged rises. Stores the whole seconds elapsed since the rise before the
	 * newest entry, the time of one percent, under the plug-type key.
	 */
	private void savePluggSpeed(String name) {
		
		if(levelChangeLog.size()>=2)
		{	
			
			JsonBundle lastLevelChange = (JsonBundle)levelChangeLog.get(levelChangeLog.size()-2);
			
			long ltime = lastLevelChange.getLong("time");
			
			ChargeDatabase.putKv(name, String.valueOf((AppUtils
				.currentTimeMillis() - ltime)/1000));			
		}
	}

	protected int getPluggSpeed() {
		int s = AppUtils.parseIntSafe(ChargeDatabase.getKv(getKey(_pluginState)));
		// A stored value of 0 falls back to the default for the plug state.
		if (s == 0) {
			return getDefaultSpeed(_pluginState);
		}
		return s;
	}

	protected void levelChange(int level,int pluggIn)
	{
		this.operateLevelChange(level,pluggIn);
		this.operatePlugged(pluggIn);
	}
}
