/*
 * Estimates the device's present current draw by polling radio and CPU state once a second on its
 * own thread, caching one figure per component from the platform power profile. getElectricCurrent
 * adds the cached figures to a fixed base of 100, under the same lock the poller uses. The
 * powerProfile field initializer runs before the constructor body, so it exists when the thread
 * starts.
 */
package com.cy.batterymanage.logic.battery;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.android.internal.os.PowerProfile;
import com.cy.common.AppUtils;
import com.cy.common.CyApplication;
import com.cy.common.PowerProfileLogger;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 电量配置处理
 */
@SuppressLint("UseSparseArrays") class ElectricCurrentProfile
{
	enum PowerType
	{
		CPU,
		WIFI,
		BLUETOOTH,
		SCREEN,
		RecVideo		
	}
	
	private BluetoothAdapter mBluetoothAdapter;
	
	WifiManager wifiManager;
	
	HashMap powers = new HashMap();
	
	protected ElectricCurrentProfile()
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				loopCheck();			
			}
		}).start();
	}
	
	
	private void checkBLUETOOTH()
	{
		if(mBluetoothAdapter==null)
		{
			try{ mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();}catch(Exception e){}
		}
		
		if(mBluetoothAdapter!=null)
		{
			// An enabled adapter uses the active figure, and any other state uses the idle one.
			String profile = mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON? "bluetooth.active" : "bluetooth.on";
			float b = (float) powerProfile.getAveragePower(profile);
			synchronized (this) { powers.put(PowerType.BLUETOOTH.ordinal(), (int )b); }
		}
	}
	
	private void checkCPU()
	{
		cpuLoopCount+=1;
		// CPU is sampled once per 600 passes, about every ten minutes, so it is absent from the
		// sum until the first sample.
		if(cpuLoopCount>=600)
		{
			cpuLoopCount= 0;
			float cpup = AppUtils.getCpuPercent();
			double ca = powerProfile.getAveragePower("cpu.active");
			// At 25 percent with 200 for active CPU this gives 50; results under 1 become 40.
			int cpupower = (int)((cpup*ca)/100.00);
			if(cpupower<1) cpupower = 40;
			synchronized (this) { powers.put(PowerType.CPU.ordinal(), cpupower); }			
			PowerProfileLogger.logDebug("CPU百分比:" + cpup);
		}
	}
	
	private void checkRecVideo()
	{
		
	}
	
	private void checkSCREEN()
	{
		
	}
	private void checkWIFI()
	{
		if(wifiManager==null)
		{
			wifiManager = (WifiManager)CyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
		}
		String key = wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED ? "wifi.active":"wifi.on";
		
		// Uses a quarter of the profile figure, or 10 if that falls below 1.
		int avrPower =(int) (powerProfile.getAveragePower(key)*0.25);
		if(avrPower<1)
			avrPower = 10;
		synchronized (this) { powers.put(PowerType.WIFI.ordinal(),avrPower); }
	}
	
	final void loopCheck()
	{
		while(true)
		{
			checkBLUETOOTH();
			checkCPU();
			checkRecVideo();
			checkSCREEN();
			checkWIFI();
			AppUtils.sleep(1000);
		}
	}
	
	PowerProfile powerProfile = new PowerProfile(CyApplication.getAppContext());
	
	int cpuLoopCount = 0;
	
	protected long getElectricCurrent()
	{
		 int v = 0;
		 synchronized(this)
		 {
			 Iterator<Integer> it = powers.values().iterator();
			 
			 // With CPU 40 and Wi-Fi 10 cached, the result is 150.
			 v = 100;
			 
			 while(it.hasNext())
			 {
				 v+=it.next();
			 }
		 }
		 return v==0?getDefault(): v;
	} 
	
	private long getDefault()
	{
		return 40;
	}
	/**
	 * 获取标称电量
	 */
	protected long getNominalPower()
	{
		PowerProfileLogger.logDebug("标称电量:"+powerProfile.getBatteryCapacity());
		// mAh times 3600 gives mA-seconds, so 3000 becomes 10800000.
		return (long)powerProfile.getBatteryCapacity()*3600;
	}
}
