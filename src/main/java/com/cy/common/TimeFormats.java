package com.cy.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The patterns are unpadded except HH, mm and ss, so "yyyyMd" output varies in length with month
 * and day.
 */
public class TimeFormats {
    
    // General format (yyyyMd)
    private static SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyyMd");
    
    // Specific format (yyyy)
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    
    // Specific format (M)
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("M");
    
    // Specific format (d)
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("d");

    // Specific format (HH:mm)
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    // Specific format (HH)
    private static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

    // Specific format (ss)
    private static SimpleDateFormat secondFormat = new SimpleDateFormat("ss");

    /**
     * Gets the current hour
     * 
     * @return ho
     */
    public static int getHour() {
        // "HH" gives 00 to 23, and parsing drops the leading zero, so "07" returns 7.
        return Integer.valueOf(hourFormat.format(new Date()));
    }

}
