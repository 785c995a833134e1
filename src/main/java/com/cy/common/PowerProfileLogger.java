/*
 * Reads the device's PowerProfile through the internal class and writes one log line. The line
 * holds battery capacity, the total CPU speed steps and the average power of each listed item.
 */
package com.cy.common;

import android.content.Context;
import android.util.Log;

import com.android.internal.os.PowerProfile;

import java.util.HashMap;

public class PowerProfileLogger {
	private static String tag = "simulated";
	private static HashMap cache = new HashMap();
	// PowerProfile item keys whose average power is logged
	 private static final String[] powerItemNames = {  
		 	"none",
		 	
	        "cpu.idle",
	        "cpu.awake",
	        "cpu.active",
	      
	        "wifi.scan",
	        "wifi.on",
	        "wifi.active",
	        
	        "gps.on",
	         
	        "bluetooth.on",
	        "bluetooth.active",
	        "bluetooth.at",
	        
	        "screen.on",
	        "radio.on",
	        "radio.scanning",
	        "radio.active",
	        
	        "screen.full",
	        
	        "dsp.audio",
	        "dsp.video",
	        "cpu.speeds"
	    };
	 
	 
	
	
	public static void logPowerProfile(){		
		
		Context context = CyApplication.getAppContext();
		PowerProfile profile = new PowerProfile( context );
		
		
		String log = "电池毫安数:"+profile.getBatteryCapacity()+"\tNumSpeedSteps:"+getNumSpeedSteps(profile);
		// Each item is appended as name:value followed by a tab, so the line ends with a tab after
		// cpu.speeds.
		for(String name : powerItemNames){
			log+= name +":"+profile.getAveragePower(name)+"\t";
		}	
		
		logDebug(log);
	}
	
	/** Speed steps over all CPU clusters (Android 15's PowerProfile counts them per cluster). */
	private static int getNumSpeedSteps(PowerProfile profile){
		int steps = 0;
		// Two clusters with 8 and 10 steps give 18.
		for(int cluster = 0; cluster < profile.getNumCpuClusters(); cluster++){
			steps += profile.getNumSpeedStepsInCpuCluster(cluster);
		}
		return steps;
	}
	
	public static void logDebug(String msg){
		// Logged at error level under the tag com.debug.simulated, built from the static tag
		// field.
		Log.e("com.debug." + PowerProfileLogger.tag, msg);
	}
	
}
