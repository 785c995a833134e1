/*
 * Stores a handful of app settings in one named, private SharedPreferences file: battery
 * percentage, charging interval type and time for AC and USB, the app-wall first-run flag and
 * date, and a first-install flag. The constructor opens the file and one editor that every setter
 * reuses. Each setter calls commit() straight after its put, so the value is written synchronously
 * before the call returns. Getters return fixed defaults when a key is missing.
 */
package com.cy.plugin.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefenceUtil {
	
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;
	
	/**
	 * With a null context both fields stay null, so callers must pass a non-null context before
	 * calling any getter or setter.
	 */
	public SharePrefenceUtil(Context ctx,String preferenceName){
		context = ctx;
		if(context != null){
			preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
	}
	
	//电量使用
	
	public void clear(){
		editor.clear();
		editor.commit();
	}
	
	public int getBetteryPercentValue(){
		// -1 marks that no percentage has been stored yet.
		return preferences.getInt("firstPercent", -1);
	}
	
	public void setBetteryPercentValue(int value){
		editor.putInt("firstPercent", value);
		editor.commit();
	}
	
	public void setChargeIntervalACType(boolean value){
		editor.putBoolean("isACType", value);
		editor.commit();
	}
	
	public void setChargeIntervalUSBType(boolean value){
		editor.putBoolean("isUSBType", value);
		editor.commit();
	}
	
	public void setChargeIntervalACTime(float value){
		editor.putFloat("AcTime", value);
		editor.commit();
	}
	
	public void setChargeIntervalUSBTime(float value){
		editor.putFloat("UsbTime", value);
		editor.commit();
	}
	
	public boolean getChargeIntervalACType(){
		return preferences.getBoolean("isACType", false);
	}
	
	public boolean getChargeIntervalUSBType(){
		return preferences.getBoolean("isUSBType", false);
	}
	
	public float getChargeIntervalACTime(){
		// Defaults are 1.3 for AC and 2.0 for USB when nothing has been saved.
		return preferences.getFloat("AcTime", 1.3f);
	}
	
	public float getChargeIntervalUSBTime(){
		return preferences.getFloat("UsbTime", 2.0f);
	}
	
	public boolean getIsFirstIAppWall(){
		return preferences.getBoolean("isFristAppWall", true);
	}
	
	public void setIsFirstIAppWall(boolean value){
		editor.putBoolean("isFristAppWall", value);
		editor.commit();
	}

	public void setDateAppWall(String value){
		editor.putString("isDateAppWall", value);
		editor.commit();
	}
	
	public String getDateAppWall(){
		// Returns the string "0" until a date has been saved.
		return preferences.getString("isDateAppWall", "0");
	}

	public void setIsFirstInstall(boolean value){
		editor.putBoolean("isFristInstall", value);
		editor.commit();
	}
	
	public boolean getIsFirstInstall(){
		return preferences.getBoolean("isFristInstall", false);
	}
}
