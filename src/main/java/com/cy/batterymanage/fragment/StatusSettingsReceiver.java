/*
 * Reacts to the app's own ACTION_UPDATE_ACTIVITY broadcast, whose "setting" extra names the quick
 * toggle that changed: "3g", "volumn" or "shake". For each one it reads the current system state
 * through SystemSettings and updates the matching icon on the fragment. For the two sound cases it
 * also re-applies the ringer or vibrate mode. It writes the fragment's isShake and uses the
 * fragment's mAudioManager, which initGloble sets during onCreateView, before onResume registers
 * this receiver.
 */
package com.cy.batterymanage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.chogndian.yh.guanj.R;
import com.cy.common.SystemSettings;

class StatusSettingsReceiver extends BroadcastReceiver {

	final TabSaveFragment fragment;
	private Context context;
	private IntentFilter filter;

	public StatusSettingsReceiver(TabSaveFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		filter = new IntentFilter();
		filter.addAction(fragment.ACTION_UPDATE_ACTIVITY);
	}

	public void Regist() {
		if (context != null) {
			try {
				context.registerReceiver(this, filter);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The three checks are separate ifs, but the extra holds a single string, so at most one
		// branch runs per broadcast.
		if (fragment.ACTION_UPDATE_ACTIVITY.equals(intent.getAction())) {
			String action = intent.getStringExtra("setting");
			if ("3g".equals(action)) {
				if (SystemSettings.isMobileDataEnabled(context)) {
					fragment.setDrawbleTop(R.drawable.dateconn_press,
							fragment.tv_head_deteconn);
				} else {
					fragment.setDrawbleTop(R.drawable.dateconn_default,
							fragment.tv_head_deteconn);
				}
			}
			// When the ringer is not normal, this shows level 0 and the silent label, then sets
			// vibrate if isShake is true and silent if not. Otherwise it shows level 30 and the
			// sound label and applies vibrate or sound mode, passing isRingerNormal.
			if ("volumn".equals(action)) {
				boolean isRingerNormal = SystemSettings.isRingerNormal(
						fragment.mAudioManager, context);
				fragment.isShake = SystemSettings.isSilentOrVibrating(fragment.mAudioManager, context);
				if (!isRingerNormal) {
					fragment.setDrawbleTop(R.drawable.sound_level0,
							fragment.tv_head_sound);
					fragment.tv_head_sound.setText(context.getResources().getString(R.string.save_soundslient));
					if (fragment.isShake) {
						SystemSettings.setRingerVibrate(fragment.mAudioManager);
					} else {
						SystemSettings.setRingerSilent(fragment.mAudioManager);
					}
				} else {
					fragment.setDrawbleTop(R.drawable.sound_level30,
							fragment.tv_head_sound);
					fragment.tv_head_sound.setText(context.getResources().getString(R.string.save_sound));
					if (fragment.isShake) {
						SystemSettings.setVibrateMode(fragment.mAudioManager, context,isRingerNormal);
					} else {
						SystemSettings.setSoundMode(fragment.mAudioManager,isRingerNormal);
					}
				}
			}
			// Follows the vibrate state: when isShake is true it shows the pressed icon and
			// applies vibrate mode, otherwise the plain icon and sound mode. Both keep the
			// ringer-normal flag read just below.
			if ("shake".equals(action)) {
				fragment.isShake = SystemSettings.isSilentOrVibrating(
						fragment.mAudioManager, context);
				boolean isRingerNormal = SystemSettings.isRingerNormal(
						fragment.mAudioManager, context);
				if (fragment.isShake) {
					fragment.setDrawbleTop(R.drawable.shake_press, fragment.tv_head_shake);
					SystemSettings.setVibrateMode(fragment.mAudioManager,context,isRingerNormal);
				} else {
					fragment.setDrawbleTop(R.drawable.shake_default, fragment.tv_head_shake);
					SystemSettings.setSoundMode(fragment.mAudioManager,isRingerNormal);
				}
			}
		}
	}

	public void unRegist() {
		if (context != null) {

		}
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {

		}
	}
}
