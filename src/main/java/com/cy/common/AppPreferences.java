/*
 * Stores and reads app settings in one named SharedPreferences file: mode types, notification
 * flags, screen and intelligence settings, and a shortcut-touch timestamp. The constructor opens
 * the file and one shared Editor, and each setter writes through an editor and commits
 * synchronously, so the value is on disk when the setter returns. Getters fall back to fixed
 * defaults when a key is absent. Timestamps are kept as text in the static "yyyy-MM-dd HH:mm:ss"
 * format and parsed back to compute elapsed minutes. With a null Context, preferences and editor
 * stay null and the preference getters and setters fail on them.
 */
package com.cy.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPreferences {

    private static String prefsTag = "SharePrefenceUtil";
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * One shared format is used both to write stored timestamps and to parse them back, so stored
     * text always round-trips through the same pattern.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);


    /**
     * The editor is created once here and reused by almost every setter, so pending writes from
     * different setters go through the same Editor.
     */
    public AppPreferences(Context context, String prefsName) {
        super();
        this.context = context;
        if (context != null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    /**
     * Parses with the shared static format; on text that does not match, it prints the stack trace
     * and returns null instead of throwing.
     */
    public static Date parseDate(String dateStr, String dateFormatStr) {
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public String getFirstStart() {
        // The key spelling must match setFirstStart exactly; an app that has never stored it reads
        // "0".
        return preferences.getString("isFristStart", "0");
    }

    public void setLastModeType(int type) {
        editor.putInt("LastModeType", type);
        // commit() writes synchronously and returns only after the write, unlike apply().
        editor.commit();
    }

    public void setPowerDisconnTip(long time) {
        editor.putLong("PowerDisconnTip", time);
        editor.commit();
    }

    public void setSystemComplete(Boolean enabled) {
        editor.putBoolean("System_complete1", enabled);
        editor.commit();
    }

    public void setFirstStart(String first) {
        editor.putString("isFristStart", first);
        editor.commit();
    }

    public void setFirstNotification(boolean isSetNotification) {
        editor.putBoolean("FirstNotificaiton", isSetNotification);
        editor.commit();
    }

    /**
     * Returns only the minutes component of the elapsed time, not the total. Example: a diff of 1
     * day 2 h 5 min is 93,900,000 ms, giving days 1, hours 26-24=2 and minutes 1565-1440-120=5, so
     * it returns 5, not 1565. Null or empty input returns 0. A timestamp in the future gives a
     * negative diff, and the integer divisions truncate toward zero.
     */
    public long getMinutesSince(String dateTimeStr) {
        long minutes = 0;
        if (dateTimeStr != null && dateTimeStr.length() != 0) {
            // Formatting now and parsing it again drops the milliseconds, so both times compared
            // are whole seconds.
            long nowTime = AppPreferences.parseDate(AppPreferences.dateFormat.format(new Date()), AppPreferences.dateFormatPattern).getTime(); //当前时间
            long thenTime = AppPreferences.parseDate(dateTimeStr, AppPreferences.dateFormatPattern).getTime();
            long diff = nowTime - thenTime;
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60) - days * 24);
            minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
        }
        return minutes;
    }

    public Boolean getSystemComplete(Boolean defaultValue) {
        return preferences.getBoolean("System_complete1", defaultValue);
    }


    public void recordShortcutTouch() {
        editor.putString("Shortcut_touch", dateFormat.format(new Date()));
        editor.commit();
    }

    public void setTempLastModeType(int type) {
        editor.putInt("TempLastModeType", type);
        editor.commit();
    }

    public void setSecondNotification(boolean isSetNotification) {
        editor.putBoolean("SecondNotificaiton", isSetNotification);
        editor.commit();
    }

    public long getShortcutElapsed() {
        // An unrecorded touch reads as "", which getMinutesSince turns into 0 without parsing.
        return getMinutesSince(preferences.getString("Shortcut_touch", ""));
    }

    public void setIntelligenceMode(int status) {
        editor.putInt("intelligencemode", status);
        editor.commit();
    }

    public void setScreenAuto(Boolean enabled) {
        editor.putBoolean("Screen_auto1", enabled);
        editor.commit();
    }


    public void setInitScreenStatus(String status) {
        editor.putString("InitScreenStatu", status);
        editor.commit();
    }

    public Boolean getScreenAuto(Boolean defaultValue) {
        return preferences.getBoolean("Screen_auto1", defaultValue);
    }


    public void setShortcutClicked() {
        // Uses a fresh editor rather than the shared one; the commit has the same effect.
        preferences.edit().putBoolean("shortcutClick", true).commit();
    }

    public void setTempInitStatus(String status) {
        editor.putString("TempInitStatu", status);
        editor.commit();
    }

    public Boolean getShortcutClicked() {
        return preferences.getBoolean("shortcutClick", false);
    }

    public void setLowerCheck(Boolean enabled) {
        editor.putBoolean("lowercheck", enabled);
        editor.commit();
    }

    public void setScreenOneShow(String showpic) {
        editor.putString("ScreenOneShow", showpic);
        editor.commit();
    }

    public int getLastModeType() {
        // Defaults to 1 when no mode type has been saved; getTempLastModeType uses the same
        // default.
        return preferences.getInt("LastModeType", 1);
    }

    public void setLockerCheck(Boolean enabled) {
        editor.putBoolean("lockercheck", enabled);
        editor.commit();
    }

    public void setIntelligencePercent(String percent) {
        editor.putString("intelligencepercent", percent);
        editor.commit();
    }

    public String getInitScreenStatus() {
        return preferences.getString("InitScreenStatu", "");
    }

    public void setIsWidget(Boolean enabled) {
        editor.putBoolean("iswidget", enabled);
        editor.commit();
    }

    public void setNotificationConsumer(String notificationConsumer) {
        editor.putString("NotificaitonConsumer", notificationConsumer);
        editor.commit();
    }

    public int getTempLastModeType() {
        return preferences.getInt("TempLastModeType", 1);
    }

    public String getTempInitStatus() {
        return preferences.getString("TempInitStatu", "");
    }

    public long getPowerDisconnTip() {
        return preferences.getLong("PowerDisconnTip", 0);
    }

    public String getScreenOneShow() {
        return preferences.getString("ScreenOneShow", "0");
    }

    public String getIntelligencePercent() {
        // The percentage is stored as text including the percent sign, defaulting to "20%".
        return preferences.getString("intelligencepercent", "20%");
    }

    public int getIntelligenceMode() {
        // -1 marks that no intelligence mode has been stored yet.
        return preferences.getInt("intelligencemode", -1);
    }

    public Boolean getLowerCheck() {
        return preferences.getBoolean("lowercheck", false);
    }

    public Boolean getLockerCheck() {
        // Unlike the other boolean flags here, this one defaults to true.
        return preferences.getBoolean("lockercheck", true);
    }


    public Boolean getIsWidget() {
        return preferences.getBoolean("iswidget", false);
    }


    public boolean isFirstNotification() {

        return preferences.getBoolean("FirstNotificaiton", false);
    }

    public boolean isSecondNotification() {

        return preferences.getBoolean("SecondNotificaiton", false);
    }

    public String getNotificationConsumer() {
        return preferences.getString("NotificaitonConsumer", "0");
    }

}
