/*
 * Settings screen whose rows toggle two stored switches, show the app version and the
 * protected-app count, and open the update check, protected-app list, feedback and rating.
 * onCreate binds each row's click to onClick through AQuery and restores the switch states from
 * the charge_time preferences; onResume refreshes the protected-app count each time the screen
 * shows. A click on a switch row flips its checkbox through toggleSetting, which logs an event,
 * and then stores the new state.
 */
package com.cy.batterymanagement;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.protectapp.ProtectApplicationActivity;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.comment.CommentManager;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.plugin.common.UpdateApp;
import com.umeng.fb.FeedbackAgent;

public class SetActivity extends BaseActivity
		implements
			View.OnClickListener {

	private AQuery viewHelper;
	private Activity activity;
	private Boolean completeTipEnabled;
	private Boolean screenAutoEnabled;
	AppPreferences chargeTimePrefs;
	private FeedbackAgent feedbackAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_set);
		// Synced once here, then reused by the feedback row in onClick.
		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();

		viewHelper = new AQuery(this);
		activity = this;
		chargeTimePrefs = new AppPreferences(activity, "charge_time");
		viewHelper
				.id(R.id.activity_title)
				.text(getString(R.string.Menu_Set));
		// 绑定设置项整行的点击事件
		viewHelper
				.id(R.id.set_system_complete_layout)
				.clicked(this);
		viewHelper
				.id(R.id.set_screen_auto_layout)
				.clicked(this);
		viewHelper
				.id(R.id.set_other_update_layout)
				.clicked(this);
		viewHelper
				.id(R.id.set_protect_app_rl)
				.clicked(this);

		viewHelper
				.id(R.id.set_other_fb_layout)
				.clicked(this);
		viewHelper
				.id(R.id.set_other_good_layout)
				.clicked(this);
		this.restoreCheckStates();

		// 不适合评价时隐藏评论布局
		CommentManager mgr = new CommentManager(this);
		viewHelper
				.id(R.id.set_other_good_layout)
				.visibility(mgr.isRateAvailable()
						? View.VISIBLE
						: View.GONE);
	}

	/**
	 * 恢复各个选项的选中状态
	 */
	private void restoreCheckStates() {
		// Both switches default to on when nothing is stored yet.
		completeTipEnabled = chargeTimePrefs
				.getSystemComplete(true);
		viewHelper
				.id(R.id.set_system_complete_tiptime_chk)
				.checked(completeTipEnabled);
		screenAutoEnabled = chargeTimePrefs
				.getScreenAuto(true);
		viewHelper
				.id(R.id.set_screen_auto_chk)
				.checked(screenAutoEnabled);
		viewHelper
				.id(R.id.set_other_update_current)
				.text(getVersionLabel());
	}

	/**
	 * 获取版本信息
	 */
	private String getVersionLabel() {
		// Returns versionName followed by the set_other_version_value text; if the package lookup
		// fails, that text takes the name's place and is still appended.
		String version = "";
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = activity
					.getResources()
					.getString(
							R.string.set_other_version_value);
		}

		return version
				+ activity.getResources().getString(
						R.string.set_other_version_value);
	}

	public void BackEvent(View view) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so the subtitle shows the current white list size whenever the
		// screen comes back into view.
		int count = BatteryRule.getWhiteList().size();
		if (0 == count) {
			String subtitle = this.getResources().getString(R.string.set_protect_app_nocount);
			viewHelper
				.id(R.id.set_protect_app_subtitle)
				.text(subtitle);
		} else {
			String subtitle = this.getResources().getString(R.string.set_protect_app_count);
			// A non-zero count fills placeholder 0 of the count text, so three protected apps put
			// "3" into the string.
			subtitle = AppUtils.replacePlaceholder(subtitle, 0, String.valueOf(count));
			viewHelper
				.id(R.id.set_protect_app_subtitle)
				.text(subtitle);
		}
	}
	
	/**
	 * 切换某项设置的开关状态
	 */
	public void toggleSetting(
			View row,
			String key) {
		// row must be the CheckBox itself, since it is cast directly; onClick passes the checkbox
		// found inside the clicked row. The event is logged with the state after the flip.
		CheckBox checkbox = (CheckBox) row;
		checkbox.setChecked(!checkbox.isChecked());
		AppUtils.trackEvent(
				activity,
				"开关" + (checkbox.isChecked() ? "打开" : "关闭"),
				getSettingLabel(key));
	}

	/**
	 * 统计时获取设置项的标签文字
	 */
	private String getSettingLabel(
			String key) {
		// An unknown key gives an empty label.
		String label = "";
		if ("system_charge".equals(key)) {
			label = "开启充电提醒";
		} else if ("system_complete".equals(key)) {
			label = "完成充电提醒";
		} else if ("screen_auto".equals(key)) {
			label = "完成时自动打开屏保";
		}
		return label;
	}

	@Override
	public void onClick(
			View view) {
		switch (view.getId()) {
			case R.id.set_system_complete_layout :
				// 完成是否提醒
				toggleSetting(
						view.findViewById(R.id.set_system_complete_tiptime_chk),
						"system_complete");

				//存贮状态
				CheckBox completeTipEnabled = (CheckBox) view
						.findViewById(R.id.set_system_complete_tiptime_chk);
				// Reads the box after toggleSetting has flipped it, so the stored value is the new
				// state.
				chargeTimePrefs.setSystemComplete(completeTipEnabled.isChecked());
				break;
			case R.id.set_screen_auto_layout :
				// 自动打开屏保
				toggleSetting(
						view.findViewById(R.id.set_screen_auto_chk),
						"screen_auto");
				CheckBox screenAutoEnabled = (CheckBox) view
						.findViewById(R.id.set_screen_auto_chk);
				chargeTimePrefs.setScreenAuto(screenAutoEnabled.isChecked());
				break;

			case R.id.set_other_update_layout :
				UpdateApp updateApp = new UpdateApp(
						activity,
						R.drawable.ic_launcher,
						2);
				updateApp.checkUpdate();
				break;
			case R.id.set_protect_app_rl :
				Intent intent = new Intent(activity, ProtectApplicationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.set_other_fb_layout :
				feedbackAgent.startFeedbackActivity();
				break;
			case R.id.set_other_good_layout :
				CommentManager mgr = new CommentManager(this);
				mgr.rateApp();
				break;
		}
	}
}
