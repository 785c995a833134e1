/*
 * Static helpers that read and change device settings: screen brightness and its auto mode, screen
 * timeout, ringer and vibration, airplane mode, Wi-Fi, Bluetooth, GPS state, mobile data and sync.
 * Most writes go through Settings.System or system services. Mobile data is set by reflection on
 * ConnectivityManager, trying getMethod first and then getDeclaredMethod. Brightness is handled as
 * 0-255 levels internally and as a percent at the percent-based entry points, where 101 stands for
 * auto mode. Many errors are caught and ignored, so a call can silently have no effect.
 */
package com.cy.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.cy.batterymanage.activity.NullActivity;
import com.cy.batterymanagement.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SystemSettings {
	/**
	 * Public mutable statics shared across the process; none of the methods in this class read or
	 * write them.
	 */
	public static int batteryLevel = 0;
	public static int brightnessStep = 0;
	public static int batteryPercent = 0;
	public static boolean isCharging = false;
	public static String chargeType = "";
	public static boolean wifiFlag = false;
	public static boolean gpsFlag = true;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int timeoutC = 0;
	public static int timeoutD = 0;
	public static int defaultLevel = 10;
	public static boolean screenOn = true;
	public static int countA = 0;
	public static int countB = 0;
	public static int countC = 0;
	public static int totalSavedTime = 0;
	public static float thresholdA = 0.06f;
	public static float thresholdB = 0.05f;
	public static float thresholdC = 0.05f;
	public static float thresholdD = 0.05f;
	public static float thresholdE = 0.028f;
	public static float thresholdF = 0.08f;
	public static float thresholdG = 0.16f;
	public static float thresholdH = 0.05f;
	
	public static int modeIndex = 1;
	
    public static boolean enabledFlag = false;
	public static List userApps = new ArrayList();
	

	/**
	 * 设置当前的亮度
	 */
	@SuppressLint("NewApi")
	public static void setScreenBrightness(int brightness, Activity activity) {
		ContentResolver resolver = activity.getContentResolver();
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// Window brightness is a 0 to 1 fraction, so level 128 becomes about 0.502.
		layoutParams.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		// Changed attributes take effect only once passed back through setAttributes.
		activity.getWindow().setAttributes(layoutParams);
		// The window value changes this screen at once, while the system setting changes the
		// device-wide level.
		setBrightnessSetting(resolver, brightness);
	}
	
	/**
	 * Maps a percent to a 0-255 level with integer math: 50 gives 50*255/100 = 127.
	 */
	public static void setScreenBrightnessPercent(int brightnessPercent, Context context){
		int brightnessVal = 0;
		// 101 stands for automatic brightness, the same value getBrightnessPercent returns in auto
		// mode, so the window takes the stored level read directly.
		if(brightnessPercent == 101){
			enableAutoBrightness(context);
			// The stored level goes to a percent and back, which can lose a little: 200 gives 78,
			// and then 78*255/100 = 198.
			brightnessVal = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;
			// The context must be a NullActivity or a MainActivity; any other type fails the cast
			// with a ClassCastException.
			if(context instanceof NullActivity){
				setScreenBrightness(brightnessVal*255 / 100,(NullActivity)context);
			}else{
				setScreenBrightness(brightnessVal*255 / 100,(MainActivity)context);
			}
			
		}else{
			disableAutoBrightness(context);
			if(context instanceof NullActivity){
				setScreenBrightness(brightnessPercent*255 /100,(NullActivity)context);
			}else{
				setScreenBrightness(brightnessPercent*255 /100,(MainActivity)context);
			}
			
		}
	}

    public static void setBrightnessSetting(ContentResolver resolver, int brightness) {
        // Observers registered on the brightness URI are notified after the write.
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        resolver.notifyChange(uri, null);
    }
	
	public static void disableAutoBrightness(Context context){
		ContentResolver resolver = context.getContentResolver();
		// 0 is manual mode, matching SCREEN_BRIGHTNESS_MODE_MANUAL; enableAutoBrightness writes 1
		// for automatic.
		Settings.System.putInt(resolver, "screen_brightness_mode", 0);
	}
	
	public static void setScreenTimeout(Context context, int timeout){
		ContentResolver resolver = context.getContentResolver();
		// The timeout is in milliseconds, the same unit getScreenTimeout returns.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT,timeout);
	}
	
	public static void setMobileData(Context context, boolean enable){
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class connectManager = connectivityManager.getClass();  
			// getMethod finds only public methods; if the lookup or the invoke throws,
			// setMobileDataFallback retries through getDeclaredMethod.
			Method method = connectManager.getMethod("setMobileDataEnabled", boolean.class);  
			method.invoke(connectivityManager, enable); 

		}catch(Exception e){
			setMobileDataFallback(context, enable);
		}
		
	}
	
	public static void turnOffFlash(Camera camera) {
		// A null camera is ignored, and any failure while changing parameters or stopping the
		// preview is swallowed.
		if (camera == null) 
		return;
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode("off");
			camera.setParameters(params);
			camera.stopPreview();
		} catch (Exception e) {
		}
	}
	
	public static void setVibrateMode(AudioManager audioManager, Context context, boolean enable){
		// enable false switches the ringer to vibrate; true restores normal ringing with vibration
		// on for the ringer and notifications.
		if(!enable){
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		}else{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
		}
	}
	
	public static void setSoundMode(AudioManager audioManager, boolean enable){
		// enable false silences the ringer; true restores normal ringing with vibration off for
		// the ringer and notifications.
		if(!enable){
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}else{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
		}
	}
	
	public static void setAutoSync(boolean sync){
		// Changes the master sync switch for all accounts through ContentResolver.
		ContentResolver.setMasterSyncAutomatically(sync);
	}
	
	public static boolean isSilentOrMuted(AudioManager audioManager){
		boolean silentFlag = false;
		boolean muteFlag = false;
		if(audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0){
			muteFlag = true;
		}
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
			silentFlag = true;
		}
		// True for silent or vibrate ringer mode, and also whenever the ring stream volume is
		// zero, whatever the mode.
		if(silentFlag || (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE )|| muteFlag){
			return true;
		}else{
			return false;
		}		
	}
	
	public static boolean isSilentOrVibrating(AudioManager audioManager, Context context){		
		boolean vibrateMode = false;
		boolean normalWithVibrate = false;
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
			vibrateMode = true;
		}
		if( audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
				&&audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON
				 ){
			normalWithVibrate = true;
		}
		int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

		// Vibrate mode always counts; normal mode with ringer vibration on counts only when the
		// ring volume is above zero.
		return vibrateMode || (streamVolume != 0 && normalWithVibrate);
	}
	
	public static void enableAutoBrightness(Context context){
		ContentResolver resolver = context.getContentResolver();
		Settings.System.putInt(resolver, "screen_brightness_mode", 1);
	}
	
	public  static void setAirplaneMode(Context context, boolean enable){
		try{
			ContentResolver resolver = context.getContentResolver();
			// Writes 1 or 0, then broadcasts the change with a boolean state extra; any exception,
			// including a refused write, is swallowed.
			Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON,enable?1:0);
		       Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		       intent.putExtra("state",enable);
		       context.sendBroadcast(intent);
		}catch(Exception e){}
	}
	
	public  static void setRingerVibrate(AudioManager audioManager){
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}
	public static  boolean isRingerNormal(AudioManager audioManager,Context context){
		boolean normal = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ;		
		return normal;
	}
	
	public  static void setBluetooth(Context context, boolean enable){
		 BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		 // On devices without a Bluetooth adapter this does nothing.
		 if(adapter != null){
		 	if(enable){
		 		adapter.enable();
		 	}else{
		 		adapter.disable();
		 	}
		 }		
	}
	public  static void setRingerSilent(AudioManager audioManager){
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}
	
	public static boolean isAutoBrightnessEnabled(Context context){
		ContentResolver resolver = context.getContentResolver();
		// Returns false when the setting is missing or reading it throws.
		try{
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)==Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		}catch(Exception e){}
		return false;			
	}
	
	public static int getBrightnessPercent(Context context){
		boolean mode = isAutoBrightnessEnabled(context);
		// 101 marks auto mode and lies above any real percent from 0 to 100.
		if(mode){
			return 101;
		}
		float value = 0f;
		try{
			value= Float.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)) * (1f/255f);
		}catch(Exception e){		
		}
		// Level 128 gives 128/255 = 0.502, floored to 50; a failed read leaves 0.
		return (int)Math.floor(value*100);
	}
	
		
	public static void setWifi(Context context, boolean enable){
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enable);
	}
	
	private static void setMobileDataFallback(Context context, boolean enable){
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			Class connectManager = connectivityManager.getClass();  
			// getDeclaredMethod searches only methods declared on the runtime class, at any access
			// level. Exceptions are ignored, so the call may change nothing.
			Method method = connectManager.getDeclaredMethod("setMobileDataEnabled", boolean.class);  
			method.invoke(connectivityManager, enable); 
		}catch(Exception e){}		
	}
	
	public static boolean isMobileDataEnabled(Context context){
		boolean enable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class connectManager = connectivityManager.getClass();
		try{
			// Returns false when the reflective lookup or the call throws.
			Method method = connectManager.getMethod("getMobileDataEnabled");
			enable = (Boolean)method.invoke(connectivityManager);
		}catch(Exception e){		
		}
		return enable;
	}
	
	public static boolean isAirplaneModeOn(Context context){
		// A missing setting reads as 0, which counts as off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}
	
	public static int getScreenTimeout(Context context){
		// Falls back to 600,000 ms, ten minutes, when the setting does not exist.
		int timeout = 1000*60*10;
		try{
			timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		}catch(Settings.SettingNotFoundException e){}
		return timeout;
	}
	
	public static boolean isGpsEnabled(Context context){
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider, not network location.
		boolean gpsenable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return gpsenable;
	}
	
	public static boolean isBluetoothEnabled(Context context){
		BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
		// Devices with no Bluetooth adapter report false.
		return blueadapter!=null?blueadapter.isEnabled():false;
	}
	
	public static boolean isWifiEnabled(Context context){
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Reports whether Wi-Fi is switched on, not whether it is connected.
		return wifiManager.isWifiEnabled();
		
	}
	
	public static boolean isWifiFailover(Context context){
		 ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	     // Queries the Wi-Fi network entry whether or not it is the active network.
	     NetworkInfo activeNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	     return activeNetInfo.isFailover();
	}
	
    public static boolean isBackgroundSyncEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only if the background data setting and the master auto-sync switch are both on.
        return (connectivityManager.getBackgroundDataSetting() && ContentResolver.getMasterSyncAutomatically());
    }
}
