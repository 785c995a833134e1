/*
 * Shows the time a saving run added, using the hour and minute strings that SavePowerOpActivity
 * puts in the optresult bundle, along with a rotating star. onCreate turns a missing bundle or
 * empty values into empty strings before initData lays out the screen, and both the button and
 * BackEvent just close it.
 */
package com.cy.batterymanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.common.AppUtils;

public class SavePowerResultActivity extends BaseActivity {

	private Button btnOpt;
	private TextView mActivityTitle;
	private TextView tv_addh_result;
	private TextView tv_addm_result;
	private TextView tv_minute_unit;
	private ImageView iv_star;
	private TextView tv_hour_unit;
	private Bundle resultBundle;
	private String hour;
	private String minute;
	private RelativeLayout sp_opt_result_opttime;
	private RelativeLayout sp_opt_result_infiveminute;

	private void initData() {
		btnOpt = (Button) findViewById(R.id.sp_opt_resultbtn);
		mActivityTitle = (TextView) findViewById(R.id.activity_title);
		mActivityTitle.setText(getString(R.string.activity_title_optresult));
		tv_addh_result = (TextView) findViewById(R.id.sp_opt_result_h);
		tv_addm_result = (TextView) findViewById(R.id.sp_opt_result_m);
		iv_star = (ImageView) findViewById(R.id.opt_result_star);
		loadAnimation(iv_star);
		tv_hour_unit = (TextView) findViewById(R.id.sp_opt_result_hour);
		tv_minute_unit = (TextView) findViewById(R.id.sp_opt_result_minute);

		// 显示已优化时间
		sp_opt_result_opttime = (RelativeLayout) findViewById(R.id.save_opt_result_opttime);
		sp_opt_result_infiveminute = (RelativeLayout) findViewById(R.id.save_opt_result_infiveminute);
		// Both are empty when the sender's hour and minute parts were zero or no bundle came, and
		// then the other layout replaces the time display.
		if ("".equals(hour) && "".equals(minute)) {
			sp_opt_result_opttime.setVisibility(View.GONE);
			sp_opt_result_infiveminute.setVisibility(View.VISIBLE);
		} else {
			sp_opt_result_infiveminute.setVisibility(View.GONE);
			// Once one part is present, an empty other part becomes "0" and is hidden along with
			// its unit: hour "" and minute "45" show only 45 and the minute unit.
			if (AppUtils.isEmpty(hour)) {
				hour = "0";
			}
			if (AppUtils.isEmpty(minute)) {
				minute = "0";
			}
			if (Integer.parseInt(hour) == 0) {
				tv_addh_result.setVisibility(View.GONE);
				tv_hour_unit.setVisibility(View.GONE);
			} else {
				tv_addh_result.setText(hour);
				tv_addh_result.setVisibility(View.VISIBLE);
				tv_hour_unit.setVisibility(View.VISIBLE);
			}

			if (Integer.parseInt(minute) == 0) {
				tv_addm_result.setVisibility(View.GONE);
				tv_minute_unit.setVisibility(View.GONE);
			} else {
				tv_addm_result.setText(minute);
				tv_addm_result.setVisibility(View.VISIBLE);
				tv_minute_unit.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Starts the rotate_opt animation on the star as soon as initData has found the view.
	 */
	private void loadAnimation(ImageView iv) {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_opt);
		iv.startAnimation(anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savepower_opt_result);
		Intent i = getIntent();
		resultBundle = i.getBundleExtra("optresult");
		if (resultBundle != null) {
			hour = resultBundle.getString("hour");
			minute = resultBundle.getString("minute");
		} else {
			hour = "";
			minute = "";
		}
		if (AppUtils.isEmpty(hour)) {
			hour = "";
		}
		if (AppUtils.isEmpty(minute)) {
			minute = "";
		}
		initData();
		setListener();
	}

	private void setListener() {
		btnOpt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * 返回
	 */
	public void BackEvent(View v) {
		finish();
	}
}
