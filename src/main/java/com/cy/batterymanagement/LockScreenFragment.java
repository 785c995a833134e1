/*
 * Shows the battery level as text and as a WaveView and, while charging, the estimated time to
 * full, reading SystemSettings and BatteryPower. onCreateView finds the views, draws them once
 * through refreshLevel, posts a ClockUpdater and wires the click listeners; onDestroy removes that
 * ClockUpdater. onResume redraws the level and registers a ChargeInfoListener with BetteryService.
 * Instances should come from newInstance, which sets the static context that showFinishTime reads.
 */
package com.cy.batterymanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.fragment.BaseFragment;
import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.batterymanage.service.BetteryService;
import com.cy.common.SystemSettings;
import com.cy.common.WaveView;

import java.text.SimpleDateFormat;

public class LockScreenFragment extends BaseFragment {

	final private String tag = "LockScreenActivity";
	/**
	 * Static, so every instance and LockScreenAppsClickListener share it; it holds whichever
	 * context the latest newInstance call passed.
	 */
	static Context context;
	static public int MSG_REFRESH = 1;
	
	AQuery viewHelper;
	private WaveView waveView;
	private ImageView appWallView;
	/**
	 * The ClockUpdater posted by scheduleRefresh; onDestroy removes it from handler so it does not
	 * run after destruction.
	 */
	Runnable refreshTask;
	TextView levelView;
	private ImageView rightIconView;
	LinearLayout finishTimeLayout;
	TextView finishTimeText;
	private TextView hoursText;
	private ImageView enterMainView;
	SimpleDateFormat timeFormat;
	
	private Handler refreshHandler = new LockScreenHandler(this);
	final Handler handler = new Handler();

	public static LockScreenFragment newInstance(Context ctx) {
		LockScreenFragment frag = new LockScreenFragment();
		context=ctx;
		return frag;
	}
	
	/**
	 * Builds the intent from the host activity's application context, so the fragment must be
	 * attached when this runs.
	 */
	void startMain(boolean userpresent) {
		Intent mainIntent = new Intent(getActivity()
				.getApplicationContext(), MainActivity.class);
		startActivity(mainIntent);
	}

	/**
	 * The finish-time row is visible only while isCharging is set, and a time is shown
	 * only below level 100. At exactly 100 the full-charge text replaces it. getCompleteTime() is
	 * divided by 60 first; e.g. 7500 becomes 125.
	 */
	void refreshLevel() {
		setLevelText(SystemSettings.batteryPercent);
		finishTimeLayout
				.setVisibility(SystemSettings.isCharging ? View.VISIBLE
						: View.INVISIBLE);
		if (SystemSettings.isCharging
				&& SystemSettings.batteryPercent < 100) {
			setLevelText(SystemSettings.batteryPercent);
			showFinishTime(
					BatteryPower.getBatteryPower().getCompleteTime() / 60);
		} else if (SystemSettings.batteryPercent == 100) {
			// At 100 only finishTimeText changes; the row's visibility still follows isCharging,
			// so when not charging the full text is set but stays hidden.
			finishTimeText.setText(R.string.ischarge_full);
		}
	}

	/**
	 * Posted without delay, so the first ClockUpdater run comes on a later pass of the handler's
	 * loop, after onCreateView returns.
	 */
	private void scheduleRefresh() {
		refreshTask = new ClockUpdater(this);
		handler.post(refreshTask);
	}
	
	/**
	 * time is in minutes: hours and leftover minutes are each drawn at 24 dip with their unit
	 * string, and a zero part is skipped. E.g. 125 shows 2 hour 5 minute, 60 shows only 1 hour. At
	 * level 100 or time 0 nothing is written.
	 */
	protected void showFinishTime(int time) {
		if (SystemSettings.batteryPercent != 100 && time != 0) {
			String hours = String.valueOf(time / 60);
			String minute = String.valueOf(time % 60);
			hoursText.setText("");
			if ((time / 60) > 0) {
				SpannableString spanHoursText = new SpannableString(hours);
				spanHoursText.setSpan(new AbsoluteSizeSpan(24, true), 0,
						hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hoursText.append(spanHoursText);
				hoursText.append(context.getString(R.string.savepower_hour));
			}
			if ((time % 60) > 0) {
				SpannableString spanMinutesText = new SpannableString(minute);
				spanMinutesText.setSpan(new AbsoluteSizeSpan(24, true), 0,
						minute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hoursText.append(spanMinutesText);
				hoursText.append(context.getString(R.string.savepower_minute));
			}
		}
	}

	public void setLevelText(int level) {
		viewHelper.id(R.id.lock_level).text(""
				+ level);
		waveView.setProgress(level);
		waveView.setBillColor(2);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_lock_screen, container,
				false);
		viewHelper = new AQuery(rootView);
		levelView = (TextView) rootView.findViewById(R.id.lock_level);
		rightIconView = (ImageView) rootView
				.findViewById(R.id.lock_screen_icon_right);
		finishTimeLayout = (LinearLayout) rootView
				.findViewById(R.id.screen_charge_finishtime_layout);
		finishTimeText = (TextView) rootView
				.findViewById(R.id.screen_charge_finishtime);
		hoursText = (TextView) rootView.findViewById(R.id.lockscreen_hours);
		waveView = (WaveView) rootView.findViewById(R.id.savepower_wave);
		appWallView = (ImageView) rootView.findViewById(R.id.lock_appwallview);
		// These calls come after every lookup above, since refreshLevel writes to viewHelper,
		// waveView, finishTimeLayout, finishTimeText and hoursText.
		refreshLevel();
		scheduleRefresh();
		appWallView.setOnClickListener(new LockScreenAppsClickListener(this));
		enterMainView = (ImageView) rootView
				.findViewById(R.id.enter_main);
		enterMainView.setOnClickListener(new ToMainClickListener(this));
		rightIconView.setOnClickListener(new EmptyClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setLevelText(SystemSettings.batteryPercent);
		// Runs on every resume, so BetteryService receives a new ChargeInfoListener for this
		// fragment each time.
		BetteryService.setCallBack(null, new ChargeInfoListener(this));
	}
}
