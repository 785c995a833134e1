/*
 * Confirms a switch to a power-saving mode type and previews how much usage time the switch gains
 * or loses. onCreate opens the "charge_time" preferences and binds a SaveModeItemAdapter for the
 * chosen type. initView then fills the title and the estimate, comparing the chosen type with the
 * last applied type read from those preferences. Confirming applies type 3 or 4, records the type,
 * runs the optional callback, starts the widget service and closes; cancelling only closes.
 */
package com.cy.batterymanage.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.adapter.SaveModeItemAdapter;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.betterymanage.logic.PowerSaveSettings;
import com.cy.common.AppPreferences;
import com.cy.common.SystemSettings;

public class SetSaveModeDialog extends Dialog implements android.view.View.OnClickListener {

	private Context _context;
	/**
	 * Type being confirmed; 3 and 4 have their own titles and are applied on confirm, and any
	 * other value uses the first title.
	 */
	private int selectType = 0;
	private AQuery aq;
	private ListView lvlist;
	private SaveModeItemAdapter adapter;

	private TextView tv_time;

	AppPreferences sp;

	private AudioManager mAudioManager;

	private int leftMinute;
	private int gainMinutes;
	private Runnable _callback;

	public SetSaveModeDialog(Context context, int type, Runnable callback) {
		super(context);
		_context = context;
		selectType = type;
		mAudioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		_callback = callback;
	}

	private String GetTitleName() {
		String name = _context.getString(R.string.save_typename1);

		if (selectType == 3)
			name = _context.getString(R.string.save_typename3);
		else if (selectType == 4)
			name = _context.getString(R.string.save_typename4);

		return name;
	}

	@SuppressLint("NewApi")
	private void initView() {
		aq.id(R.id.dialog_savemode_btn_ok).clicked(this);
		aq.id(R.id.dialog_savemode_btn_canncel).clicked(this);
		aq.id(R.id.savemode_name).text(GetTitleName());

		tv_time = (TextView) findViewById(R.id.dialog_savetime_detail);

		// 预估节电时间
		SystemSettings.countB = BatteryRule.getValidAllTime();
		// SystemSettings.countB is refreshed first, so other readers of that static see the same
		// total used here.
		leftMinute = SystemSettings.countB;
		if (leftMinute <= 0)
			tv_time.setText("");
		else {
			// The gain is 30% of the remaining minutes, truncated: 250 minutes gives 75, shown as
			// 1 hour and 15 minutes.
			gainMinutes = (int) (leftMinute * 0.3);

			int preType = sp.getLastModeType();

			aq.id(R.id.dialog_savetime_layout).visibility(View.VISIBLE);

			// Moving from 0, 1 or 4 to 1 or 4 shows the no-change text instead of a number.
			if ((preType == 0 || preType == 1 || preType == 4) && (selectType == 4 || selectType == 1)) {
				tv_time.append(" " + _context.getString(R.string.dialog_usetime_nochange));
			} else {
				// Moving to 3 prefixes a plus sign, and leaving 3 for 1 or 4 prefixes a minus; a
				// last type outside 0, 1, 3 and 4 shows the number unsigned.
				if ((preType == 0 || preType == 1 || preType == 4 || preType == 3) && selectType == 3) {
					tv_time.append("\uff0b");
				}

				if (preType == 3 && (selectType == 1 || selectType == 4))
					tv_time.append("-");

				String hour = String.valueOf(gainMinutes / 60);
				String minute = String.valueOf(gainMinutes % 60);
				// Hours and minutes are appended separately in 24 dip text, and a zero part is
				// skipped: a gain of 60 shows only "1" plus the hour label.
				if ((gainMinutes / 60) > 0) {
					SpannableString ss = new SpannableString(hour);
					AbsoluteSizeSpan ssp = new AbsoluteSizeSpan(24, true);
					ss.setSpan(ssp, 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_time.append(ss);
					tv_time.append(_context.getString(R.string.savepower_hour));
				}
				if ((gainMinutes % 60) > 0) {
					SpannableString ss = new SpannableString(minute);
					AbsoluteSizeSpan ssp = new AbsoluteSizeSpan(24, true);
					ss.setSpan(ssp, 0, minute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_time.append(ss);
					tv_time.append(_context.getString(R.string.savepower_minute));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_savemode_btn_ok:
			// Only types 3 and 4 change settings here, but any type is still recorded as the last
			// type.
			if (selectType == 3) {
				PowerSaveSettings.applyPowerMode(_context, 3, mAudioManager);
			} else if (selectType == 4) {
				PowerSaveSettings.applyPowerMode(_context, 4, mAudioManager);
			}
			sp.setLastModeType(selectType);

			if (_callback != null)
				_callback.run();

			// Starts this package's service for the widget action, tagging the request as a widget
			// click.
			Intent intent = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
			intent.putExtra("from", "widget_clicked");
			intent.setPackage(_context.getPackageName());
			_context.startService(intent);

			this.dismiss();
			break;
		case R.id.dialog_savemode_btn_canncel:
			this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_savemode);
		// AQuery is rooted at the dialog layout, so the ids used in initView must lie under it.
		aq = new AQuery(findViewById(R.id.dialog_savemode_layout));
		lvlist = (ListView) findViewById(R.id.savemode_item_list);
		// Must be opened before initView, which reads the last mode type.
		sp = new AppPreferences(_context, "charge_time");

		adapter = new SaveModeItemAdapter(_context, selectType);
		lvlist.setAdapter(adapter);
		initView();

		adapter.notifyDataSetChanged();
	}

}
