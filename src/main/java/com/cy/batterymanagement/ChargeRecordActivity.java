/*
 * Shows a month calendar of charge records that the user moves through by tapping the arrows or
 * flinging sideways. onCreate turns today's date into year, month and day fields. Each calendar
 * page gets a new CalendarAdapter built from those fields plus monthOffset, which nextMonth and
 * previousMonth change by one. After each new page, bindMonthView reads that adapter's shown year
 * and month, sets the header, and counts the chargerecord rows for that month with _state 1 and
 * with _state 0. onFling adds a page, shows it, then removes child 0, so the flipper goes back to
 * holding one page.
 */
package com.cy.batterymanagement;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.calender.CalendarAdapter;
import com.cy.common.ChargeDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class ChargeRecordActivity extends BaseActivity implements OnGestureListener {
	private TextView healthRecordView;
	private TextView normalRecordView;
	private LinearLayout leftArrow;
	private LinearLayout rightArrow;
	private LinearLayout healthLayout;
	private LinearLayout normalLayout;
	private TextView monthText;
	ViewFlipper flipper;
	private CalendarAdapter calendarAdapter = null;
	/**
	 * Signed number of months moved away from today's month. Each new page passes it to
	 * CalendarAdapter along with the fixed date fields.
	 */
	private int monthOffset = 0;
	private int startOffset = 0;
	private String todayText = "";
	private int showYear = 0;
	private int showMonth = 0;
	private int showDay = 0;
	private TextView titleView;
	GestureDetector gestureDetector = null; // 用于滑动切换月份

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_calendar);
		Date date = new Date();
		// The "yyyy-M-d" pattern writes month and day without leading zeros, and split("-") always
		// gives three integer parts.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String dateStr = sdf.format(date); // 当期日期
		todayText = dateStr;
		showYear = Integer.parseInt(dateStr.split("-")[0]);
		showMonth = Integer.parseInt(dateStr.split("-")[1]);
		showDay = Integer.parseInt(dateStr.split("-")[2]);
		// The date fields must be set before this call, because initViews builds the first page
		// from them. initViews must also run before bindListeners, which sets listeners on the
		// views that initViews looks up.
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		leftArrow.setOnClickListener(new ChargeRecordPrevListener(this));
		rightArrow.setOnClickListener(new ChargeRecordNextListener(this));
		healthLayout.setOnClickListener(new HealthTipListener(this));
		normalLayout.setOnClickListener(new NormalTipListener(this));
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(getResources().getString(R.string.activity_title_chargerecord));
		healthRecordView = (TextView) findViewById(R.id.charge_record_healthrecord);
		normalRecordView = (TextView) findViewById(R.id.charge_record_normalrecord);
		leftArrow = (LinearLayout) findViewById(R.id.charge_calender_leftimg);
		rightArrow = (LinearLayout) findViewById(R.id.charge_calender_rightimg);
		flipper = (ViewFlipper) findViewById(R.id.charge_record_vflipper);
		healthLayout = (LinearLayout) findViewById(R.id.ll_health);
		normalLayout = (LinearLayout) findViewById(R.id.ll_normal);
		// Clears any children the layout declared, so the flipper holds only pages made by
		// addCalendarPage.
		flipper.removeAllViews();
		// The detector reports to this activity's OnGestureListener methods, and onTouchEvent
		// feeds it events.
		gestureDetector = new GestureDetector(this);
		// This must come before bindMonthView, which reads the year and month from the
		// calendarAdapter that addCalendarPage creates.
		addCalendarPage();
		monthText = (TextView) findViewById(R.id.tv_month);
		bindMonthView(monthText);
	}

	/**
	 * Builds and labels the next month's page but does not show it; the caller must then call
	 * flipper.showNext, as onFling does.
	 */
	final void nextMonth() {
		monthOffset++;
		addCalendarPage();
		bindMonthView(monthText);
	}

	final void previousMonth() {
		monthOffset--;
		addCalendarPage();
		bindMonthView(monthText);
	}

	/**
	 * Replaces calendarAdapter, so later bindMonthView calls describe this newest page, and tags
	 * the page with its offset. Touches that the grid handles never reach the activity's
	 * onTouchEvent, so the grid gets its own ChargeRecordTouchListener.
	 */
	private void addCalendarPage() {
		View calendarPage = LayoutInflater.from(this).inflate(
				R.layout.charge_calendar_gridview, null);
		GridView calendarGridView = (GridView) calendarPage
				.findViewById(R.id.gridview);

		calendarAdapter = new CalendarAdapter(this, getResources(),
				monthOffset, startOffset, showYear, showMonth, showDay);
		calendarGridView.setAdapter(calendarAdapter);
		calendarPage.setTag(monthOffset);
		flipper.addView(calendarPage);
		calendarGridView.setOnTouchListener(new ChargeRecordTouchListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		boolean handle = false;
		// Only the horizontal distance counts. A drag from x 300 to x 150 gives 150, which is over
		// 120, so the calendar moves forward a month. A drag to the right of more than 120 moves
		// back a month. Anything within plus or minus 120 returns false and keeps the current
		// month. Velocity and vertical movement are ignored.
		if ((e1.getX() - e2.getX()) > 120) {
			nextMonth();
			// 设置动画
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
			flipper.showNext();
			// After showNext the new page at index 1 is on screen, so removing index 0 drops the
			// old page.
			flipper.removeViewAt(0);
			handle = true;
		} else if ((e1.getX() - e2.getX()) < -120) {
			previousMonth();
			flipper.setInAnimation(AnimationUtils
					.loadAnimation(this, R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_out));
			// The earlier page was also appended at index 1. With two children, showPrevious wraps
			// around to it, and index 0 is then the old page.
			flipper.showPrevious();
			flipper.removeViewAt(0);
			handle = true;
		}
		return handle;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Closes the screen. It takes a View so that it matches the form of an onClick handler.
	 */
	public void BackEvent(View v) {
		finish();
	}

	public void bindMonthView(TextView tv) {
		StringBuffer month = new StringBuffer();
		month.append(calendarAdapter.getShowYear()).append("-")
				.append(calendarAdapter.getShowMonth());
		tv.setText(month);
		tv.setTextColor(Color.WHITE);
		// Joins year and month with no separator and no padding, so month 3 adds one digit and
		// month 11 adds two. The result goes into the SQL as an unquoted number.
		String dateStr = String.valueOf(calendarAdapter.getShowYear())
				+ calendarAdapter.getShowMonth();
		String sql = "select * from chargerecord where _yearmonth ="
				+ dateStr + " and _state =" + 1;
		String sql1 = "select * from chargerecord where _yearmonth ="
				+ dateStr + " and _state =" + 0;
		int chargecount = 0;
		int nocharge = 0;
		// The _state 1 count fills healthRecordView and the _state 0 count fills normalRecordView.
		// A null query result leaves its count at 0.
		if(ChargeDatabase.queryRecords(sql) != null){
			chargecount = ChargeDatabase.queryRecords(sql).length;
		}
		if(ChargeDatabase.queryRecords(sql1) != null){
			nocharge = ChargeDatabase.queryRecords(sql1).length;
		}
		healthRecordView.setText(chargecount + "");
		normalRecordView.setText(nocharge + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flipper.removeAllViews();
		finish();
	}
}
