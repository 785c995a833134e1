/*
 * Builds a six-by-seven grid of day numbers for one month and marks the days that have charge
 * records. Each constructor fixes the year and month and then calls getCalendar. getCalendar takes
 * the month length, the first weekday and the previous month's length from SpecialCalendar.
 * getweek then fills dayNumber, and getDay loads the record days from ChargeDatabase into
 * recordDays. getView draws each cell from dayNumber, recordDays and currentFlag, so getCalendar
 * must have run before the grid is shown.
 */
package com.cy.batterymanage.calender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.common.ChargeDatabase;
import com.cy.common.JsonBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	private boolean isLeapyear = false;
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;
	private int lastDaysOfMonth = 0;
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	private SpecialCalendar sc = null;
	private Resources res = null;
	private Drawable drawable = null;
	private String currentYear = "";
	private String currentMonth = "";
	private String currentDay = "";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");// 系统当前时间
	private int currentFlag = -1; // 用于标记当天
	private String showYear = ""; // 用于在头部显示的年份
	private String showMonth = ""; // 用于在头部显示的月份
	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月
	private String cyclical = ""; // 天干地支
	// 系统当前时间
	private String sysDate = "";
	// 系统日期的年份
	private String sys_year = "";
	// 系统日期的月份
	private String sys_month = "";
	// 系统日期的天
	private String sys_day = "";
	int gridrow = 0;

	/**
	 * The yyyy-M-d pattern has no zero padding, so day 7 gives "7", the same form as the
	 * String.valueOf values that getweek compares it with.
	 */
	public CalendarAdapter() {
		sysDate = sdf.format(new Date()); // 当期日期
		sys_year = sysDate.split("-")[0];
		sys_month = sysDate.split("-")[1];
		sys_day = sysDate.split("-")[2];
	
	}

	/**
	 * Moves from month_c/year_c by jumpMonth months and jumpYear years, then brings the month back
	 * into 1..12.
	 */
	public CalendarAdapter(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c) {
		this();
		this.context = context;
		sc = new SpecialCalendar();
		this.res = rs;

		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		// Example: month 11 plus 2 gives 13, so the year rises by 13 / 12 = 1 and the month
		// becomes 1. A sum of exactly 12 takes the first branch and stays in the same year as
		// month 12.
		if (stepMonth > 0) {
			// 往下一个月滑动
			if (stepMonth % 12 == 0) {
				stepYear = year_c + jumpYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year_c + jumpYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// 往上一个月滑动
			stepYear = year_c + jumpYear - 1 + stepMonth / 12;
			// Example: month 1 minus 1 gives 0, so the year drops by 1 and the month becomes 0 %
			// 12 + 12 = 12. A sum of -1 gives month 11 of the previous year.
			stepMonth = stepMonth % 12 + 12;
			if (stepMonth % 12 == 0) {

			}
		}

		currentYear = String.valueOf(stepYear); // 得到跳转到的年份
		currentMonth = String.valueOf(stepMonth); // 得到跳转到的月份
		currentDay = String.valueOf(day_c); // 得到当前日期是哪天

		getCalendar(Integer.parseInt(currentYear),
				Integer.parseInt(currentMonth));

	}

	public CalendarAdapter(Context context, Resources rs, int year, int month,
			int day) {
		this();
		this.context = context;
		sc = new SpecialCalendar();
		this.res = rs;
		currentYear = String.valueOf(year); // 得到跳转到的年份
		currentMonth = String.valueOf(month); // 得到跳转到的月份
		currentDay = String.valueOf(day); // 得到当前日期是哪天

		getCalendar(Integer.parseInt(currentYear),
				Integer.parseInt(currentMonth));

	}

	/**
	 * Fills recordDays. "health" holds the days with _state 1, and "normal" holds the days with
	 * _state 0 that are not also health days. The value is not padded: 2024 and 3 give
	 * "20243". The _day values are compared with the cell text in getView, for example "7".
	 */
	private void getDay(int year, int month) {
		String time = "" + year + month;

		JsonBundle normalRecords[] = ChargeDatabase
				.queryRecords(
						"select   distinct _day   from chargerecord where _yearmonth  = ? and _state=? ",
						new String[] { time, "0" });

		JsonBundle healthRecords[] = ChargeDatabase
				.queryRecords(
						"select   distinct _day   from chargerecord where _yearmonth  = ? and _state=? ",
						new String[] { time, "1" });

		List<String> normalDays = new ArrayList<String>();
		// The map is replaced on each call, so getView only sees the records of the month loaded
		// last.
		recordDays = new LinkedHashMap();
		for (int i = 0; i < normalRecords.length; i++) {

			normalDays.add(normalRecords[i].getString("_day"));
		}

		List<String> healthDays = new ArrayList<String>();
		for (int i = 0; i < healthRecords.length; i++) {

			String day = healthRecords[i].getString("_day");
			healthDays.add(day);
			if (normalDays.contains(day))
				normalDays.remove(day);
		}
		recordDays.put("health", healthDays);
		recordDays.put("normal", normalDays);

	}

	/**
	 * Column 0 is Sunday, which matches SpecialCalendar's 0-based dayOfWeek. Example: take a
	 * 31-day month that starts on a Friday (dayOfWeek 5) after a 29-day month. Then temp = 29 - 5
	 * + 1 = 25, so cells 0-4 hold 25..29, cells 5-35 hold 1..31, and cells 36-41 hold 1..6 from
	 * the counter j.
	 */
	private void getweek(int year_c, int month_c) {

		int j = 1;

		for (int i = 0; i < dayNumber.length; i++) {
			if (i < dayOfWeek) { // 前一个月
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				dayNumber[i] = (temp + i) + "";

			} else if (i < daysOfMonth + dayOfWeek) { // 本月
				String day = String.valueOf(i - dayOfWeek + 1);
				dayNumber[i] = (i - dayOfWeek + 1) + "";

				// Only the system month gets a today mark; currentFlag keeps that cell index for
				// getView.
				if (sys_year.equals(String.valueOf(year_c))
						&& sys_month.equals(String.valueOf(month_c))
						&& sys_day.equals(day)) {

					currentFlag = i;

				}
				setShowYear(String.valueOf(year_c));

				setShowMonth(String.valueOf(month_c));

			}

			else { // 下一个月
				dayNumber[i] = (j) + "";
				j++;

			}

		}

	}

	/**
	 * 设置加载不同的背景图
	 * 
	 * @param view
	 * @param position
	 */
	private void setBackGroud(View view, int position) {

			// position / 7 is the grid row, so the rows alternate: cells 0-6 and 14-20 get one
			// drawable, and cells 7-13 get the other.
			if ((position/7)%2==0)
				view.setBackgroundResource(R.drawable.calender_ouview);
			else
				view.setBackgroundResource(R.drawable.calender_jiviewl);
		
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void getCalendar(int year, int month) {
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		// For January, month - 1 is 0, which matches no case, so getDaysOfMonth returns the 31 its
		// field kept from the call just above.
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); // 上一个月的总天数
		getweek(year, month);
		getDay(year, month);

	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	public String getCyclical() {
		return cyclical;
	}

	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	/**
	 * This is the last in-month cell index plus 7, just as getStartPositon is the first index plus
	 * 7. With dayOfWeek 5 and 31 days the end is 42 and the start is 12.
	 */
	public int getEndPosition() {
		return (dayOfWeek + daysOfMonth + 7) - 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	/**
	 * 给头布局显示当前的月份
	 */
	public String getShowMonth() {

		return showMonth;
	}

	/**
	 * 给头布局显示当前的年份
	 */
	public String getShowYear() {
		return showYear;
	}

	public int getStartPositon() {
		return dayOfWeek + 7;
	}

	public void matchScheduleDate(int year, int month, int day) {

	}

	public String month() {

		return showYear;
	}

	LinkedHashMap recordDays;
	private Context context;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views keep their old state, so every path below sets the text colour,
		// background and mark visibility again.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.charge_calendar_item, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
		View recordMark = convertView.findViewById(R.id.gridview_view);

		tv.setText(dayNumber[position]);
		tv.setTextColor(Color.GRAY);// 设置未选中日期的颜色
		setBackGroud(tv, position);
		// Cells from dayOfWeek up to dayOfWeek + daysOfMonth - 1 belong to the shown month; the
		// rest are blanked.
		if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {
			// 当前月信息显示
			tv.setTextColor(Color.WHITE);
			// 标记有充电记录的日期
			List<String> healthDays = new ArrayList<String>();
			healthDays = (ArrayList<String>) recordDays.get("health");
			List<String> normalDays = new ArrayList<String>();
			normalDays = (ArrayList<String>) recordDays.get("normal");
			
			// The cell text, such as "7", is matched against the _day strings. Health is checked
			// first, so it takes the mark colour when a day has both states.
			if((healthDays!=null&&healthDays.contains(tv.getText().toString()))){
				
				recordMark.setVisibility(View.VISIBLE);
				recordMark.setBackgroundResource(R.color.now_dayhealth);
			}else if((normalDays!=null&&normalDays.contains(tv.getText().toString()))){
				
				recordMark.setVisibility(View.VISIBLE);
				recordMark.setBackgroundResource(R.color.billow_above_yellow);
			}else{
				recordMark.setVisibility(View.GONE);
				
			}
	

		} else {
			tv.setText("");
			recordMark.setVisibility(View.GONE);
		}

		// This runs after setBackGroud so that today's colour replaces the row drawable.
		// currentFlag is -1 unless getweek has found today in a shown month.
		if (currentFlag == position) { // 设置当天的显示
			tv.setBackgroundColor(res.getColor(R.color.charge_calender_curday));
			tv.setTextColor(Color.WHITE);
			
			
		}
	
		return convertView;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	/**
	 * 赋值
	 */
	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

}
