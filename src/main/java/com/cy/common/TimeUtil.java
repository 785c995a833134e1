/*
 * Returns Calendar-based values for the current time as strings: year and month run together, day
 * of month, and a millisecond span given in whole minutes.
 */
package com.cy.common;

import java.util.Calendar;

public class TimeUtil {

	/***
	 * 获取当前年月
	 */
	public static String getYearMonth() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to give January as 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		// The month is not zero-padded, so the result is the year digits followed by one or two
		// month digits.
		return String.valueOf(year) + month;
	}
	
	/***
	 *  ms to minutes 
	 */
	public static String toMinutes(long totalMS){
		// Whole minutes: 150000 ms is 150 s, giving "2". Under 60 s gives "0".
		long second=totalMS/1000;
		long minutes=0;		
		if(second>=60){
			 minutes=second/60;			
		}
		return String.valueOf(minutes);
	}
	
	public static String getDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}


}
