package com.cy.batterymanage.logic.battery;

import com.cy.common.AppUtils;
import com.cy.common.PowerProfileLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * While unplugged, records one current sample per second. When the level drops by exactly one, the
 * samples summed since the drop before become the stored energy of that level.
 */
class ElectricityManager{
 
 private Thread quantityThread;
 
 ElectricCurrentProfile current;
 
 private ArrayList samples;
 
 boolean isFirstSave = true;
 
 private static ElectricityManager instance;
 
 protected ElectricityManager(ElectricCurrentProfile ecp)
 {
	 samples = new ArrayList();
	 this.current = ecp;
	 
	 // The static reference points to the newest instance, and levelChange routes events to it.
	 instance = this;
	 quantityThread = new Thread(new Runnable() {		
		@Override
		public void run() {
			// Before sampling, every level without a row is filled with nominal/100.
			BatteryPowerRule.initPower(current.getNominalPower());
			loopCheck();			
		}
	});	
	quantityThread.start();
 }
 
 private static int lastLevel = -1;
 
 private void doLevelChange(int level)
 {
	 if(level != lastLevel)
	 {
		 synchronized(instance)
		 {
			 // Only a one-step drop is saved. Jumps or rises just move the baseline.
			 if(level == lastLevel-1)
			 {
				 this.save(level);
			 }
			 
			 lastLevel = level;
		 }
	 }
 }
 
 private static int currentLevel = -1;
 
 private synchronized long getCurrentPowerSum()
 {
	 long pSum = 0;
	 Iterator it = samples.iterator();
	 while(it.hasNext())
	 {
		 pSum += (Long)it.next();
	 }
	 return pSum;
 }
 
 private static int  pluginState = 0;
 
 protected static void levelChange(int level,int plugState)
 {
	 pluginState = plugState;
	 currentLevel = level;
	 if(instance!=null)
	 {
		 // The first reading after start or reset becomes the baseline.
		 if(lastLevel==-1) lastLevel = level;
		 instance.doLevelChange(level);
	 }
 }
 
 final void loopCheck()
 {
	 while(true)
	 {
		 AppUtils.sleep(1000);
		 // Plugging in discards the samples and resets the flags. The next drop after unplugging
		 // is then skipped as a first save.
		 if(pluginState==0)
		 {
			 synchronized (this)
			 {
				 samples.add(current.getElectricCurrent());
				 PowerProfileLogger.logDebug(samples.toString());
			 }
		 }
		 else if(this.samples.size()>0)
		 {
			  this.resetDataAndFlag();
		 }
		 
	 }
 }
 
 private synchronized void resetDataAndFlag()
 {
	 samples = new ArrayList();
	 lastLevel = -1;
	 isFirstSave = true;
 }
 
 private void save(int level)
 {
	 
	 // The first drop after a start or reset is skipped, because sampling began partway through
	 // that level. Either way the next level's samples start from here.
	 if(this.isFirstSave)
	 {
		 isFirstSave = false;
		 samples.clear();
		 return;
	 }
	 long pValue = this.getCurrentPowerSum();
	 samples.clear();
	 
	 // Runs before savePower, so rows still at the default adopt the measured value before this
	 // level's row is written.
	 BatteryPowerRule.secondInitPower(pValue);
	 
	 BatteryPowerRule.savePower(level,pValue,1);
 }
 
 /**
  * 获取池里可用的电量
  */
 protected long getDumpPower()
 {
	 //剩余的部分减掉已经用掉的部分
	 return BatteryPowerRule.getPowerLeave(currentLevel) -  getCurrentPowerSum();
 }
}
