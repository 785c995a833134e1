/*
 * Gives month lengths, the weekday of a month's first day and leap-year tests for
 * CalendarAdapter's grid.
 */
package com.cy.batterymanage.calender;

import java.util.Calendar;

public class SpecialCalendar {

	private int daysOfMonth = 0; 
	private int dayOfWeek = 0; 

	public SpecialCalendar() {

	}

	/**
	 * A month outside 1..12 matches no case and returns the value the field kept from the previous
	 * call.
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31; 
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30; 
			break;
		case 2:
			if (isLeapyear) {
				daysOfMonth = 29; 
			} else
				daysOfMonth = 28;
		}

		return daysOfMonth;
	}

	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);

		// Calendar.DAY_OF_WEEK counts SUNDAY as 1, so subtracting 1 gives 0 for Sunday through 6
		// for Saturday.
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

		return dayOfWeek;

	}

	/**
	 * 是否为闰年 闰年公式：(1)普通年能被4整除且不能被100整除的为闰年。 (2)世纪年能被400整除的是闰年。(如2000年是闰年)
	 */
	public boolean isLeapYear(int year) {
		boolean flag = false;
		if ((year % 100 == 0) && (year % 400 == 0))
			flag = true;
		else if (year % 100 == 0)
			flag = false;
		else if (year % 4 == 0)
			flag = true;
		else
			flag = false;

		return flag;

	}
}
