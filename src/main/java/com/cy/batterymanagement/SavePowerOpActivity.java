/*
 * Shows the remaining time passed in by the caller, the candidate apps to stop, and rows for
 * Wi-Fi, a long screen timeout and Bluetooth when those are on, and estimates the minutes the
 * chosen steps add. onCreate parses the time, builds the views, loads the data and only then
 * attaches the checkbox listeners, so initData counts the initial checks itself. The map hs and
 * the total optSum are the state that every checkbox change and the button run share. The button
 * stops the apps, turns settings off and fades rows out in timed steps; the last fade opens
 * SavePowerResultActivity with the added hours and minutes.
 */
package com.cy.batterymanagement;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.adapter.HorizontalScrollViewAdapter;
import com.cy.batterymanage.batteryinfo.BatterymanageInfo;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.batterymanage.view.AutoRelineView;
import com.cy.betterymanage.logic.AppInfo2;
import com.cy.betterymanage.logic.AppFilter;
import com.cy.betterymanage.logic.MessageDispatcher;
import com.cy.betterymanage.logic.MessageType;
import com.cy.common.AppUtils;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavePowerOpActivity extends BaseActivity {

	private boolean wifiShowed;
	private boolean screenTimeoutLong;
	private boolean blueteethShowed;
	private boolean autobright;
	RelativeLayout wifi_rl;
	RelativeLayout lock_rl;
	RelativeLayout bluteeth_rl;
	Button btnOpt;
	Context context;
	private Animation slide_uptobottom;
	Animation al_wifi;
	Animation alpha_lock;
	private Animation alpha_bletooth;
	Animation alpha_finish;
	private TextView mActivityTitle;
	TextView tv_avh;
	TextView tv_avm;
	private TextView tv_addh;
	private TextView tv_addm;
	private TextView savepower_title_comsumeApp;
	private TextView savepower_title_comsumeApp_2;
	private TextView rl_addTime_hour_tv;
	private TextView rl_addTime_min_tv;
	private TextView rl_availableTime_hour_tv;
	private TextView rl_availableTime_min_tv;
	TextView set_blueteeth_set;
	private BatterymanageInfo batteryInfo;
	private List batteryStats;
	private List filterAppList;
	AutoRelineView appRelineView;
	HorizontalScrollViewAdapter appAdapter;
	private String hour;
	private String minute;
	CheckBox wifiCheck;
	CheckBox lockCheck;
	CheckBox blueteethCheck;
	RelativeLayout rl_addTime;
	/**
	 * Number of candidate apps, set in initData; while it is above zero the summary and button
	 * stay in the ready state even with no box checked.
	 */
	private int count;
	/**
	 * Estimated minutes the run adds: the app-list estimate, plus wifiOptTime for Wi-Fi, plus
	 * savedtime * thresholdB for the screen timeout; the listeners add and subtract the same
	 * amounts, so it stays in step with hs.
	 */
	int optSum = 0;
	/**
	 * Checked settings keyed by WIFI_CHK, LOCK_CHK and BLUETEETH_CHK; only the keys and the size
	 * are read, so the stored checkbox values do not matter.
	 */
	HashMap hs = new HashMap();
	private List optItems = new ArrayList();
	/**
	 * Available time from the caller in minutes, set in onCreate before initData uses it for the
	 * screen-timeout estimate.
	 */
	int savedtime = 0;
	int wifiOptTime = 0;
	/**
	 * Counts the scheduled fade steps, each delayed optStep * 800 ms; it is never reset, and the
	 * button is disabled after the first press.
	 */
	private int optStep = 0;
	Handler handler = new Handler();

	static final String WIFI_CHK = "ck_wifi";
	static final String LOCK_CHK = "ck_lock";
	static final String BLUETEETH_CHK = "ck_blueteeth";

	// 按每个耗电应用 6 分钟估算可延长的时间
	private int computeAppListTime(int appCount, List apps) {
		// Worked numbers: 5 apps give 30; 15 apps give 90, which is over 60, so 72; 30 apps give
		// 180, then 144, which reaches 120, so the result becomes (int)(30 * 0.8) + 70 = 94.
		// initData passes count, which equals apps.size().
		int time = apps.size() * 6;
		if (time > 60) {
			time = (int) (time * 0.8);
			if (time >= 120) {
				time = (int) (appCount * 0.8) + 70;
			}
		}
		return time;
	}

	/**
	 * Turns optSum minutes into the displayed added hours and minutes, scaling large totals down
	 * first: 550 becomes (int) 467.5 = 467, shown as 7 and 47; 700 becomes 630, shown as 10 and
	 * 30.
	 */
	private void computeAddTime(int total_m) {

		// 时间差超过600分钟 减0.1，500到600分钟 减0.15
		if (total_m >= 600) {
			total_m = (int) (0.9 * total_m);
		} else if (total_m < 600 && total_m >= 500) {
			total_m = (int) (0.85 * total_m);
		}

		int savehour = (int) total_m / 60;
		int saveminute = total_m % 60;

		// When both parts are zero the block ends up INVISIBLE, overriding the VISIBLE that
		// sumvaluechange sets just before this call.
		if (savehour == 0 && saveminute == 0) {
			rl_addTime.setVisibility(View.INVISIBLE);
		}

		// A zero part empties and hides both the number and its unit label, so 0h45m shows only
		// "45" and the minute unit.
		if (savehour == 0) {
			// The empty text matters: addTime reads it as zero, and SavePowerResultActivity shows
			// its other layout when both texts arrive empty.
			tv_addh.setText("");
			rl_addTime_hour_tv.setVisibility(View.GONE);
			tv_addh.setVisibility(View.GONE);
		} else {
			tv_addh.setText(new StringBuilder().append(savehour).toString());
			rl_addTime_hour_tv.setVisibility(View.VISIBLE);
			tv_addh.setVisibility(View.VISIBLE);
		}
		if (saveminute == 0) {
			tv_addm.setText("");
			rl_addTime_min_tv.setVisibility(View.GONE);
			tv_addm.setVisibility(View.GONE);
		} else {
			tv_addm.setText(new StringBuilder().append(saveminute).toString());
			rl_addTime_min_tv.setVisibility(View.VISIBLE);
			tv_addm.setVisibility(View.VISIBLE);
		}
	}

	private void bindAnimationListener(Animation animation, int index) {
		animation.setAnimationListener(new MyAnimationListener(index));
	}

	void sumvaluechange(HashMap items) {
		// With apps or checked items, this sets the sum line, the button text and the added-time
		// figures from the current optSum, which the caller has already changed.
		if (items.size() > 0 || count > 0) {
			if (count > 0) {
				savepower_title_comsumeApp.setText(context.getResources()
						.getString(R.string.savepower_opt_consumeapp)
						+ "("
						+ this.count + ")");
			}
			else {
				appRelineView.setVisibility(View.GONE);
				savepower_title_comsumeApp_2.setText(context.getResources().getString(R.string.savepower_opt_speedclose));
				savepower_title_comsumeApp.setText(context.getResources()
						.getString(R.string.savepower_opt_consumeapp));
			}
			rl_addTime.setVisibility(View.VISIBLE);
			btnOpt.setText(context.getResources().getString(
					R.string.savepower_opt_imm));
			computeAddTime(optSum);
		} else {
			// Nothing to optimise: the added-time block is removed and the button shows the
			// no-items text.
			rl_addTime.setVisibility(View.GONE);
			btnOpt.setText(context.getResources().getString(
					R.string.opt_noneeditem));
		}
	}

	/**
	 * All five load the same resource but need separate instances, since each carries its own
	 * listener index: 0 hides the app list, 1 to 3 hide the setting rows, and 4 opens the result
	 * screen.
	 */
	private void initAnimation() {
		slide_uptobottom = AnimationUtils.loadAnimation(context,R.anim.alpha_opt);
		al_wifi = AnimationUtils.loadAnimation(context,R.anim.alpha_opt);
		alpha_lock = AnimationUtils.loadAnimation(context,R.anim.alpha_opt);
		alpha_bletooth = AnimationUtils.loadAnimation(context,R.anim.alpha_opt);
		alpha_finish = AnimationUtils.loadAnimation(context,R.anim.alpha_opt);

		bindAnimationListener(slide_uptobottom, 0);
		bindAnimationListener(al_wifi, 1);
		bindAnimationListener(alpha_lock, 2);
		bindAnimationListener(alpha_bletooth, 3);
		bindAnimationListener(alpha_finish, 4);
	}

	/**
	 * Acts when one of the five animations ends: indexes 0 to 3 set the app list or a setting row
	 * GONE and clear its animation, and 4 calls showResult, which finishes this activity.
	 */
	private class MyAnimationListener implements Animation.AnimationListener {
		private int showtype;

		MyAnimationListener(int type) {
			this.showtype = type;
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			switch (showtype) {
			case 0:
				appRelineView.setVisibility(View.GONE);
				appRelineView.clearAnimation();
				break;
			case 1:
				wifi_rl.setVisibility(View.GONE);
				wifi_rl.clearAnimation();
				break;
			case 2:
				lock_rl.setVisibility(View.GONE);
				lock_rl.clearAnimation();
				break;
			case 3:
				bluteeth_rl.setVisibility(View.GONE);
				bluteeth_rl.clearAnimation();
				break;
			case 4:
				showResult();
				break;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Must run before initData, which shows and checks these views. wifiOptTime is fixed here, so
	 * the Wi-Fi listener, initData and showResult all use one value.
	 */
	private void initview() {
		mActivityTitle = (TextView) findViewById(R.id.activity_title);
		mActivityTitle.setText(context.getResources().getString(
				R.string.activity_title_savepoweropt));
		appRelineView = (AutoRelineView) findViewById(R.id.sp_opt_horizontalRelineView);
		tv_avh = (TextView) findViewById(R.id.sp_opt_av_h);
		tv_avm = (TextView) findViewById(R.id.sp_opt_av_m);
		tv_addh = (TextView) findViewById(R.id.sp_opt_add_h);
		tv_addm = (TextView) findViewById(R.id.sp_opt_add_m);
		savepower_title_comsumeApp = (TextView) findViewById(R.id.sp_comsumeapp_tip);

		wifiCheck = (CheckBox) findViewById(R.id.sp_opt_wifi_chk);
		lockCheck = (CheckBox) findViewById(R.id.sp_opt_screem_chk);
		blueteethCheck = (CheckBox) findViewById(R.id.sp_opt_blueteeth_chk);
		rl_addTime = (RelativeLayout) findViewById(R.id.sp_opt_add_ll);
		wifi_rl = (RelativeLayout) findViewById(R.id.sp_wifi_rl);

		savepower_title_comsumeApp_2 = (TextView) findViewById(R.id.sp_comsumeapp_subtip);
		lock_rl = (RelativeLayout) findViewById(R.id.sp_screem_rl);
		bluteeth_rl = (RelativeLayout) findViewById(R.id.sp_blueteeth_rl);
		btnOpt = (Button) findViewById(R.id.sp_opt_btnopt);
		set_blueteeth_set = (TextView) findViewById(R.id.sp_opt_blueteeth_set);
		rl_addTime_hour_tv = (TextView) findViewById(R.id.sp_opt_add_hour);
		rl_addTime_min_tv = (TextView) findViewById(R.id.sp_opt_add_minute);
		rl_availableTime_hour_tv = (TextView) findViewById(R.id.sp_opt_av_hour);
		rl_availableTime_min_tv = (TextView) findViewById(R.id.sp_opt_av_minute);
		wifiOptTime = BatteryRule
				.getOptTime(SystemSettings.thresholdA);

		// Receives the SavePowerDelay message that initData schedules 1500 ms later.
		MessageDispatcher.registerCallback(MessageType.SavePowerDelay,
				new SavePowerDataListener(this));
	}

	/**
	 * Attached after initData's setChecked calls, so those calls do not reach these listeners;
	 * attaching earlier would add the Wi-Fi and lock minutes to optSum twice.
	 */
	private void setListener() {
		wifiCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					hs.put(WIFI_CHK, buttonView);
					optSum += wifiOptTime;
				} else {
					hs.remove(WIFI_CHK);
					optSum -= wifiOptTime;
				}
				sumvaluechange(hs);
			}
		});

		lockCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hs.put(LOCK_CHK, lockCheck);
					// Both branches use the same expression, so unchecking removes exactly what
					// checking added, as long as savedtime and thresholdB are unchanged.
					optSum += (int) (savedtime * SystemSettings.thresholdB);
				} else {
					hs.remove(LOCK_CHK);
					optSum -= (int) (savedtime * SystemSettings.thresholdB);
				}
				sumvaluechange(hs);
			}
		});

		blueteethCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Bluetooth only joins hs; it adds no minutes to optSum.
							hs.put(BLUETEETH_CHK, blueteethCheck);
						} else {
							hs.remove(BLUETEETH_CHK);
						}
						sumvaluechange(hs);
					}
				});

		btnOpt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first, so a second press cannot start another run while the delayed
				// steps are pending.
				btnOpt.setClickable(false);
				runOptimization();
			}
		});
	}

	/**
	 * Slides both available-time numbers up from one own height below into place over 400 ms,
	 * after a 100 ms offset; fill-after keeps them in the end position.
	 */
	final void startAvailableTimeAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(400L);
		animation.setStartOffset(100L);
		animation.setFillAfter(true);
		tv_avh.startAnimation(animation);
		tv_avm.startAnimation(animation);
	}

	/**
	 * Adds the displayed added time to the displayed available time, reading empty texts as zero.
	 * One carry is made: 3h50m plus 1h20m gives 70 minutes, so 10 minutes and 3 + 1 + 1 = 5 hours.
	 */
	final void addTime() {

		final String addh = tv_addh.getText().toString();
		final String addm = tv_addm.getText().toString();
		final String avh = tv_avh.getText().toString();
		final String avm = tv_avm.getText().toString();

		int ah = 0;
		int am = 0;
		int atmH = 0;
		int atmM = 0;
		if (!AppUtils.isEmpty(addh)) {
			ah = Integer.parseInt(addh);
		}
		if (!AppUtils.isEmpty(addm)) {
			am = Integer.parseInt(addm);
		}
		if (!AppUtils.isEmpty(avh)) {
			atmH = Integer.parseInt(avh);
		}
		if (!AppUtils.isEmpty(avm)) {
			atmM = Integer.parseInt(avm);
		}

		int a_h = atmH + ah;
		int a_m = atmM + am;

		if (a_m >= 60) {
			a_m -= 60;
			a_h += 1;
		}

		tv_avh.setText(new StringBuilder().append(a_h).toString());
		tv_avm.setText(new StringBuilder().append(a_m).toString());

		if (a_h == 0) {
			tv_avh.setVisibility(View.GONE);
			rl_availableTime_hour_tv.setVisibility(View.GONE);
		} else {
			tv_avh.setVisibility(View.VISIBLE);
			rl_availableTime_hour_tv.setVisibility(View.VISIBLE);
		}

		if (a_m == 0) {
			rl_availableTime_min_tv.setVisibility(View.GONE);
			tv_avm.setVisibility(View.GONE);
		} else {
			rl_availableTime_min_tv.setVisibility(View.VISIBLE);
			tv_avm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds the run's minutes to the shared SystemSettings.totalSavedTime, leaving out wifiOptTime
	 * when Wi-Fi was checked. It also stores the run time under isopttime/opttime and passes on
	 * the added-time texts, which may be empty.
	 */
	final void showResult() {
		SystemSettings.totalSavedTime += optSum;
		if (hs.containsKey(WIFI_CHK)) {
			SystemSettings.totalSavedTime -= wifiOptTime;
		}
		getSharedPreferences("isopttime", MODE_PRIVATE).edit().putLong("opttime", System.currentTimeMillis()).commit();
		String addh = tv_addh.getText().toString();
		String addm = tv_addm.getText().toString();
		Intent intent = new Intent(this, SavePowerResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle diff = new Bundle();
		diff.putString("hour", addh);
		diff.putString("minute", addm);
		intent.putExtra("optresult", diff);
		startActivity(intent);
		finish();
	}

	/**
	 * sumvaluechange at the end reads count and optSum, so both must be final by then.
	 */
	private void initData() {
		showAvailableTime();
		batteryInfo = new BatterymanageInfo(this);
		batteryStats = new ArrayList();
		batteryStats = batteryInfo.getBatteryStats();
		filterAppList = AppFilter.getCandidateApps(context, batteryStats);
		appAdapter = new HorizontalScrollViewAdapter(this, filterAppList);
		MessageDispatcher.sendDelayed(MessageType.SavePowerDelay, 1500);
		count = filterAppList.size();
		if (count > 0) {
			optSum = computeAppListTime(count, filterAppList);
		} else if (count == 0) {
			appRelineView.setVisibility(View.GONE);
			savepower_title_comsumeApp_2.setText(context.getResources().getString(R.string.savepower_opt_speedclose));
			savepower_title_comsumeApp.setText(context.getResources()
					.getString(R.string.savepower_opt_consumeapp));
		}
		// Rows appear only for settings worth changing: Wi-Fi on, Bluetooth on, or a screen
		// timeout above 60000 ms.
		screenTimeoutLong = SystemSettings.getScreenTimeout(context) > 60000;
		wifiShowed = SystemSettings.isWifiEnabled(context);
		blueteethShowed = SystemSettings.isBluetoothEnabled(context);
		autobright = SystemSettings.isAutoBrightnessEnabled(context);
		wifi_rl.setVisibility(wifiShowed ? View.VISIBLE : View.GONE);
		lock_rl.setVisibility(screenTimeoutLong ? View.VISIBLE : View.GONE);
		bluteeth_rl.setVisibility(blueteethShowed ? View.VISIBLE : View.GONE);
		// The Wi-Fi and lock rows start checked and are counted here by hand, since no listener is
		// attached yet; Bluetooth is shown but left unchecked, so it is not in hs and adds
		// nothing.
		if (wifi_rl.getVisibility() == View.VISIBLE) {
			optItems.add(wifi_rl);
			wifiCheck.setChecked(true);
			hs.put(WIFI_CHK, wifiCheck);
			optSum += wifiOptTime;
		}
		if (lock_rl.getVisibility() == View.VISIBLE) {
			optItems.add(lock_rl);
			lockCheck.setChecked(true);
			hs.put(LOCK_CHK, lockCheck);
			optSum += (int) (savedtime * SystemSettings.thresholdB);
		}
		if (bluteeth_rl.getVisibility() == View.VISIBLE) {
			optItems.add(bluteeth_rl);
			blueteethCheck.setChecked(false);
		}
		sumvaluechange(hs);
	}

	/**
	 * hour and minute are already non-empty numeric strings from onCreate; a zero part hides its
	 * number and unit without setting its text.
	 */
	private void showAvailableTime() {
		if (Integer.parseInt(hour) == 0) {
			tv_avh.setVisibility(View.GONE);
			rl_availableTime_hour_tv.setVisibility(View.GONE);
		} else {
			tv_avh.setText(hour);
			tv_avh.setVisibility(View.VISIBLE);
			rl_availableTime_hour_tv.setVisibility(View.VISIBLE);
		}
		if (Integer.parseInt(minute) == 0) {
			rl_availableTime_min_tv.setVisibility(View.GONE);
			tv_avm.setVisibility(View.GONE);
		} else {
			tv_avm.setText(minute);
			rl_availableTime_min_tv.setVisibility(View.VISIBLE);
			tv_avm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回
	 */
	public void BackEvent(View v) {
		finish();
	}

	/**
	 * 运行优化
	 */
	protected void runOptimization() {

		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The closing step runs after hs.size() * 1100 ms: it slides in the new total, adds the
		// time and fades the added-time block, whose end (index 4) opens the result screen. With
		// no apps and only Wi-Fi checked, the Wi-Fi row fades at 800 ms and this step runs at 1100
		// ms; with nothing checked it is posted with no delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAvailableTimeAnimation();
				addTime();
				rl_addTime.startAnimation(alpha_finish);
			}
		}, hs.size() * 1100);

		// The app list takes a single step: optStep is raised once, so every invalidate below is
		// posted with the same delay, and the list's own fade (index 0) hides it.
		if (filterAppList.size() > 0) {
			optStep++;
			for (int i = 0; i < filterAppList.size(); i++) {
				am.killBackgroundProcesses(((AppInfo2) filterAppList.get(i)).getPkgName());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						appRelineView.invalidate();
					}
				}, optStep * 800);
			}
			appRelineView.startAnimation(slide_uptobottom);
			appAdapter.notifyDataSetChanged();
		}

		// Each checked setting is changed at once and takes the next step, so its row fades 800 ms
		// after the one before, in the order Wi-Fi, screen timeout, Bluetooth.
		if (hs.size() > 0) {
			if (hs.containsKey(WIFI_CHK)) {
				optStep++;
				SystemSettings.setWifi(context, false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						wifi_rl.startAnimation(al_wifi);
					}
				}, optStep * 800);
			}
			if (hs.containsKey(LOCK_CHK)) {
				optStep++;
				// 60000 ms is also the limit initData uses to decide whether this row appears.
				SystemSettings.setScreenTimeout(this, 60000);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lock_rl.startAnimation(alpha_lock);
					}
				}, optStep * 800);
			}
			if (hs.containsKey(BLUETEETH_CHK)) {
				optStep++;
				SystemSettings.setBluetooth(context, false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						bluteeth_rl.startAnimation(alpha_bletooth);
					}
				}, optStep * 800);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savepower_opt);
		context = SavePowerOpActivity.this;

		// 在其它页面跨页面传递数据的方式
		Intent i = getIntent();
		// The caller passes hour and minute strings in the savetime bundle; missing or empty
		// values become "0", and both must parse as integers.
		Bundle savedtimeBundle = i.getBundleExtra("savetime");
		if (savedtimeBundle != null) {
			hour = savedtimeBundle.getString("hour");
			minute = savedtimeBundle.getString("minute");
		} else {
			hour = "0";
			minute = "0";
		}
		if (AppUtils.isEmpty(hour)) {
			hour = "0";
		}
		if (AppUtils.isEmpty(minute)) {
			minute = "0";
		}
		// For hour "2" and minute "30", savedtime is 150 minutes; it is set before initData, which
		// uses it.
		savedtime = Integer.parseInt(hour) * 60 + Integer.parseInt(minute);

		// Order matters: first the views, then the data that checks boxes, then the listeners, so
		// those checks are not counted twice, then the animations the button run needs.
		initview();
		initData();
		setListener();
		initAnimation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
