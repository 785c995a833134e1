/*
 * Saves, restores and applies device settings for power saving through SystemSettings and
 * AudioManager. exportSettings writes ten comma-separated values, and importSettings reads the
 * same positions back, so both must keep the same order. applyPowerMode applies a fixed set of
 * settings for two level codes.
 */
package com.cy.betterymanage.logic;

import android.content.Context;
import android.media.AudioManager;

import com.cy.common.SystemSettings;

public class PowerSaveSettings {

	public static String exportSettings(Context context, AudioManager audioManager) {
		// Positions 0 (mode) and 6 (bluetooth) are always written as "0", and import skips them. A
		// result looks like "0,false,50,30000,true,false,0,true,false,true".
		String modeValue = "0";
		String airplaneMode = String.valueOf(SystemSettings.isAirplaneModeOn(context));
		String screenBrightness = String.valueOf(SystemSettings.getBrightnessPercent(context));
		String lockTime = String.valueOf(SystemSettings.getScreenTimeout(context));
		String dataEnable = String.valueOf(SystemSettings.isMobileDataEnabled(context));
		String wifiOn = String.valueOf(SystemSettings.isWifiEnabled(context));

		String bluetoothState = "0";

		String autoSync = String.valueOf(SystemSettings.isBackgroundSyncEnabled(context));
		String silent = String.valueOf(SystemSettings.isSilentOrMuted(audioManager));
		String vibrate = String.valueOf(SystemSettings.isSilentOrVibrating(audioManager, context));
		return modeValue + "," + airplaneMode + "," + screenBrightness + ","
				+ lockTime + "," + dataEnable + "," + wifiOn + ","
				+ bluetoothState + "," + autoSync + "," + silent + ","
				+ vibrate;
	}

	public static void importSettings(Context context, AudioManager audioManager,
							   String modeSetting) {
		// String.split drops trailing empty strings, so a value with empty final fields gives
		// fewer than ten parts. Any length other than ten is ignored and changes nothing.
		String[] value = modeSetting.split(",");
		if (value.length == 10) {
			// Both numbers are parsed before any setter runs, so non-numeric text throws
			// NumberFormatException with no setting changed; this parsing sits outside the try
			// below.
			int brightness = Integer.parseInt(value[2]);
			int lockTime = Integer.parseInt(value[3]);
			// Boolean.valueOf gives true only for "true" in any letter case, so any other text
			// turns the setting off.
			SystemSettings.setAirplaneMode(context, Boolean.valueOf(value[1]));
			SystemSettings.setScreenBrightnessPercent(brightness, context);
			SystemSettings.setScreenTimeout(context, lockTime);
			SystemSettings.setMobileData(context, Boolean.valueOf(value[4]));
			SystemSettings.setWifi(context, Boolean.valueOf(value[5]));

			SystemSettings.setAutoSync(Boolean.valueOf(value[7]));
			// Only the ringer changes are inside the try, and any exception there is swallowed
			// after the earlier settings have already been applied.
			try {
				boolean silent = Boolean.valueOf(value[8]);
				boolean vibrate = Boolean.valueOf(value[9]);
				// Silent plus vibrate gives the vibrate ringer, and silent alone gives the silent
				// ringer. Not silent gives the normal ringer, with the ringer vibrate setting on
				// or off.
				if (silent) {
					audioManager
							.setRingerMode(vibrate ? AudioManager.RINGER_MODE_VIBRATE
									: AudioManager.RINGER_MODE_SILENT);
				} else {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					audioManager.setVibrateSetting(
							AudioManager.VIBRATE_TYPE_RINGER,
							vibrate ? AudioManager.VIBRATE_SETTING_ON
									: AudioManager.VIBRATE_SETTING_OFF);
				}
			} catch (Exception e) {
			}
		}
	}

	public static void applyPowerMode(Context context, int batteryLevel, AudioManager audioManager) {
		// Level 3 sets a 15000 ms screen timeout and 16 percent brightness, and turns off sync,
		// mobile data and Wi-Fi. Level 4 only switches the ringer to vibrate, and any other value
		// does nothing.
		if (batteryLevel == 3) {
			int lockTime = 15000;
			SystemSettings.setScreenTimeout(context, lockTime);
			int brightness = 16;
			SystemSettings.setScreenBrightnessPercent(brightness, context);
			SystemSettings.setAutoSync(false);
			SystemSettings.setMobileData(context, false);
			SystemSettings.setWifi(context, false);
			SystemSettings.setRingerVibrate(audioManager);
		} else if (batteryLevel == 4) {
			SystemSettings.setRingerVibrate(audioManager);
		}
	}
}
