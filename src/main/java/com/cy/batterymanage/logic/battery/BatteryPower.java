/*
 * Estimates battery run time and time to full charge, and pushes each one in whole minutes to a
 * registered ResultCallback. Building the shared instance creates the current estimator and the
 * energy store, each of which starts its own thread. It then starts a loop that rechecks both
 * estimates every five seconds. Battery broadcasts arrive through the static levelChange, which
 * records the level here and forwards level and plug state to the energy store and the charge
 * monitor.
 */
package com.cy.batterymanage.logic.battery;

import android.content.Intent;

import com.cy.common.AppUtils;
import com.cy.common.JsonBundle;
import com.cy.common.PowerProfileLogger;
import com.cy.common.ResultCallback;

/**
 * 电池核心逻辑
 */
public class BatteryPower
{
	private static BatteryPower batteryPower;	
	private static final float coefficient = 0.5f;
	private ResultCallback _remainingCallBack;
	private ResultCallback _completeTimeCallBack;
	/**
	 * These hold the last minute values delivered; starting at -1 lets the first computed value
	 * through.
	 */
	private int lastCurrentRemaining = -1;
	private int lastCurrentComplete  = -1;
	
	public BatteryPower()
	{
		PowerProfileLogger.logPowerProfile();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				loopOutPut();
			}
		}).start();
	}
	
	/**
	 * A callback fires only when its whole-minute value differs from the last one delivered, and
	 * exceptions are swallowed so the polling loop keeps running.
	 */
	private void callCallBack()
	{
		try
		{
			int rt = this.getRemainingTime()/60;
			if( _remainingCallBack != null &&  lastCurrentRemaining != rt)
			{
				_remainingCallBack.result(new JsonBundle("{minutes:"+rt+"}"));
				lastCurrentRemaining = rt;	
			}
			
			int ct = this.getCompleteTime()/60;
			if(_completeTimeCallBack != null&& lastCurrentComplete !=ct)
			{
				_completeTimeCallBack.result(new JsonBundle("{minutes:"+ct+"}"));
				lastCurrentComplete = ct;
			}			
		}
		catch(Exception e){}
	}
	
	private void callCallBackComplete()
	{
		int ct = this.getCompleteTime()/60;
		if(_completeTimeCallBack != null&& lastCurrentComplete !=ct)
		{
			_completeTimeCallBack.result(new JsonBundle("{minutes:"+ct+"}"));
			lastCurrentComplete = ct;
		}	
	}
	
	private void callCallBackRemaining()
	{
		int rt = this.getRemainingTime()/60;
		if( _remainingCallBack != null &&  lastCurrentRemaining != rt)
		{
			_remainingCallBack.result(new JsonBundle("{minutes:"+rt+"}"));
			lastCurrentRemaining = rt;	
		}
	}
	
	public static BatteryPower getBatteryPower()
	{
		if(batteryPower == null)
		{
			batteryPower = new BatteryPower();
		}
		return batteryPower;
	}
	
	ElectricCurrentProfile current = new ElectricCurrentProfile();
	
	ElectricityManager quantity = new ElectricityManager(current);
	
	/**
	 * Caps the estimate at 1260 seconds per remaining percent: at level 50, 90000 s gives 1800 s
	 * per percent, so 63000 is returned.
	 */
	private int getFilterErrorSpeed(int time)
	{
		int mxTime = 1260;
		if(currentLevel>0 && time/currentLevel > mxTime)
		{
			return currentLevel*mxTime;
		}
		return time;
	}
	/**
	 * 获取持续耗电时间
	 * @return 返回秒数
	 */
	public int getRemainingTime()
	{
		 // Stored energy divided by current gives seconds: a current of 200 halves to 100, and
		 // 360000 left gives 3600 s.
		 long current = (long) (this.current.getElectricCurrent()*coefficient);
		 if(current == 0)
		  return 0;
		 else
		 return getFilterErrorSpeed((int) (quantity.getDumpPower()/current));
	}
	
	public String getRemainingTimeString(int hourStringId,int minuteStringId)
	{
		int time = getRemainingTime();
		
		// For 5400 s this yields 1 hour and 30 minutes.
		int remainingSecond = time%3600;
		
		return ((time/3600) + AppUtils.getAppString(hourStringId)) + (remainingSecond/60) + AppUtils.getAppString(minuteStringId);
	}
	
	ChargeStateMonitor chargeState = ChargeStateMonitor.getMonitor();
	
	private boolean isRefreshing = false;
	
	public void refresh()
	{
		isRefreshing = true;
		this.callCallBack();
		isRefreshing = false;
	}
	
	/**
	 * 充电时获取充满所需时间
	 * @return 返回秒数
	 */
	public int getCompleteTime()
	{
		if(currentLevel<0) return 0;
		// Seconds per percent times the percent still missing: 90 s at level 80 gives 1800 s,
		// which is 30 minutes.
		return (chargeState.getPluggSpeed()*(100-currentLevel));
	}
	
	
	final void loopOutPut()
	{
		while(true)
		{
			callCallBack();
			AppUtils.sleep(5000);
		}
	}
	
	/**
	 * Stays -1 until the first broadcast, which makes getCompleteTime return 0 and disables the
	 * cap in getFilterErrorSpeed.
	 */
	private static int currentLevel = -1;
	
	public static void levelChange(Intent intent)
	{
		currentLevel = intent.getIntExtra("level", 0);
		ElectricityManager.levelChange(intent.getIntExtra("level", 0),intent.getIntExtra("plugged", 0));
		ChargeStateMonitor.getMonitor().levelChange(intent.getIntExtra("level", 0),intent.getIntExtra("plugged", 0));
	}
	
	public BatteryPower setRemainingTime(ResultCallback callback)
	{
		try
		{
			// Delivers at once only if the value differs from the last one delivered; otherwise
			// the new callback waits for a change.
			_remainingCallBack = callback;
			this.callCallBackRemaining();
		}
		catch(Exception e){}
		return this;
	}
	
	public BatteryPower setCompleteTime(ResultCallback callback)
	{
		try
		{
			_completeTimeCallBack = callback;
			this.callCallBackComplete();
		}
		catch(Exception e){}
		return this;
	}
}
