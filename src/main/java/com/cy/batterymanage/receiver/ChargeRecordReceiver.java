/*
 * Tracks one charge session at a time across battery broadcasts and stores finished sessions in
 * the chargerecord table. The flag "charge_start_staus" in the "charge_record_preference" file is
 * true while no session is open. When charging is seen with the flag true, the start percent and
 * time are stored and the flag is set to false. While charging continues, the static level follows
 * the latest percent. When charging stops with the flag false, saveRecordToDb writes a row and the
 * flag returns to true.
 */
package com.cy.batterymanage.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.cy.common.ChargeDatabase;
import com.cy.common.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充电记录广播
 */
public class ChargeRecordReceiver extends BroadcastReceiver {

	private Context context;
	private IntentFilter filter;
	private SimpleDateFormat timeFormat;
	/**
	 * Mirrors the stored flag; onReceive re-reads it on each broadcast rather than trusting this
	 * copy.
	 */
	boolean isFirstRecord;
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Eight placeholders, bound in column order by saveRecordToDb.
	 */
	public static String sql_charge = "insert into chargerecord (_yearmonth,_day,_starttime,_endtime,_state,_recordtime,_orilevel,_currentlevel) values (?,?,?,?,?,?,?,?)";

	/**
	 * 充电记录广播
	 * 
	 * @param context
	 */
	@SuppressLint("SimpleDateFormat")
	public ChargeRecordReceiver(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Start and end columns hold only hour and minute. The day and year-month come from
		// TimeUtil at save time, so they give the end date.
		timeFormat = new SimpleDateFormat("HH:mm");
		preferences = this.context.getSharedPreferences(
				"charge_record_preference", Context.MODE_PRIVATE);
		editor = this.context.getSharedPreferences("charge_record_preference",
				Context.MODE_PRIVATE).edit();
		isFirstRecord = preferences.getBoolean("charge_start_staus", true);
	}

	// 充电记录存到数据库
	private void saveRecordToDb() {
		Date endTime = new Date();
		SharedPreferences preferences = context.getSharedPreferences(
				"charge_record_preference", Context.MODE_PRIVATE);
		// With no stored session, both start values read as 0.
		int startStatusLevel = preferences.getInt("charge_start_level", 0);
		long startTime= preferences.getLong("charge_start_time",0);
		String starttime = timeFormat.format(startTime);
		// Elapsed milliseconds from the stored start time to now.
		long recordTime =  endTime.getTime() - startTime;
		String currentTime = timeFormat.format(endTime.getTime());
		String recordTimes = TimeUtil.toMinutes(recordTime);
		String day = TimeUtil.getDayOfMonth();
		String yearmonth = TimeUtil.getYearMonth();
		try {
			// 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes. Shorter sessions write no row, but
			// level is still reset.
			if (recordTime >= (20 * 60 * 1000)) {
				// State "0" when the session began at 20% or more. Otherwise it is "1" if it ended
				// at 90% or more, else "0". For example, start 15 and end 95 give "1", start 15
				// and end 60 give "0", and start 30 and end 100 give "0".
				if (startStatusLevel >= 20) {
					Object[] detailInsertParam = new Object[] {
							yearmonth,
							day,
							starttime,
							currentTime,
							"0",
							"" + recordTimes,
							startStatusLevel, "" + level};
					ChargeDatabase.execSqlWithArgs(sql_charge, detailInsertParam);
				} else if (level >= 90) {
					Object[] detailInsertParam = new Object[] {
							yearmonth,
							day,
							starttime,
							currentTime,
							1 + "",
							"" + recordTimes,
							startStatusLevel, "" + level};
					ChargeDatabase.execSqlWithArgs(sql_charge, detailInsertParam);
				} else {
					Object[] detailInsertParam = new Object[] {
							yearmonth,
							day,
							starttime,
							currentTime,
							0 + "",
							"" + recordTimes,
							startStatusLevel, "" + level};
					ChargeDatabase.execSqlWithArgs(sql_charge, detailInsertParam);
				}
			}
			// Resetting to -100 keeps the next session from ending with this session's last
			// percent.
			level = -100;
		} catch (Exception e) {
		} finally {
			level = -100;
		}
	}


	/**
	 * [注册]
	 */
	public void Regist() {
		if (context != null)
			try {
				context.registerReceiver(this, filter);
			} catch (Exception e) {
			}
	}

	
	/**
	 * Static, so it is shared by every instance. -100 means no charging percent has been seen
	 * since the last save or since the process started.
	 */
	private static int level = -100;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// This local shadows the static level; the static is always reached through the class
			// name below.
			int level = intent.getIntExtra("level", 0);
			int statusFlag = intent.getIntExtra("status", -1);
			int scale = intent.getIntExtra("scale", 100);
			int chargePlug = intent.getIntExtra("plugged", -1);
			boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
			// Power counts as attached when it is plugged into AC or USB, or when the status is
			// charging or full.
			boolean isCharging = acCharge || usbCharge;
			int percent = (level * 100) / scale;
			boolean batteryCharge = statusFlag == BatteryManager.BATTERY_STATUS_CHARGING
					|| statusFlag == BatteryManager.BATTERY_STATUS_FULL;
			if (batteryCharge || isCharging) {
				isFirstRecord = preferences.getBoolean("charge_start_staus",
						true);
				if (isFirstRecord) {
					// clear() drops every key in this preferences file before the new start values
					// are written. commit() writes them synchronously.
					editor.clear();
					editor.putInt("charge_start_level", percent);
					editor.putLong("charge_start_time", new Date().getTime()).putBoolean("charge_start_staus", false).commit();
				}
				// Only the last percent seen while charging matters; saveRecordToDb stores it as
				// the end level.
				if(ChargeRecordReceiver.level != percent){
					ChargeRecordReceiver.level = percent;
				}
			} else {
				isFirstRecord = preferences.getBoolean("charge_start_staus",
						true);
				if (!isFirstRecord) {
					// After a restart no charging percent has been seen: the session ends at this one.
					if (ChargeRecordReceiver.level == -100)
						ChargeRecordReceiver.level = percent;
					// 存入数据库
					saveRecordToDb();
					// Closes the session after saving; saveRecordToDb catches its own errors, so
					// this always runs.
					editor.putBoolean("charge_start_staus", true).commit();
				}
			}
		}
	}

	/**
	 * [注销]
	 */
	public void unRegist() {
		if (context != null)
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
	}
}
