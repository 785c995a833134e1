/*
 * Reads and writes per-level energy in the batterypower table, which keeps one row per level id.
 * Rows seeded from nominal capacity carry status 0, and measured rows carry status 1.
 */
package com.cy.batterymanage.logic.battery;

import com.cy.common.AppUtils;
import com.cy.common.ChargeDatabase;

import java.util.Date;

class BatteryPowerRule 
{
 
 protected static long getCurrentLevelPower(int level)
 {
	 return AppUtils.parseLongSafe(ChargeDatabase.queryFirstStringNoArgs("select sum(power) from batterypower where id=" + level));
 }
 
 protected static long getPowerLeave(int level)
 {
	 //小于当前电量的部分
	 return AppUtils.parseLongSafe(ChargeDatabase.queryFirstStringNoArgs("select sum(power) from batterypower where id<" + level));
 }
 
 protected static long getPowerFull(int level)
 {
	 //不小于当前电量的部分
	 return AppUtils.parseLongSafe(ChargeDatabase.queryFirstStringNoArgs("select sum(power) from batterypower where id>=" + level));
 }
 
 protected static void initPower(long nominalPower)
 {
	 // The cast happens before the division, so 10800000 gives 108000 per level. Only levels 0 to
	 // 99 that read 0 are seeded, so measured rows survive.
	 int nominal = (int)nominalPower/100;
	 for(int i=0;i<100;i++)
	 {
		 if( getCurrentLevelPower(i)== 0)
		 savePower(i, nominal,0);
	 }
 }
 
 protected static void savePower(int id,long power,int status)
 {
	 // Deleting first keeps a single row per id.
	 ChargeDatabase.execSql("delete from batterypower where id="+id);
	 ChargeDatabase.execSql("insert into batterypower (id,power,status,uptime) values (" + id +"," + power +"," + status +",'" + AppUtils.formatDate(new Date()) + "')");
 }
 
 protected static void secondInitPower(long power)
 {
	 // While any seeded rows remain, all of them take the given measured value and become status
	 // 1.
	 int cc = AppUtils.parseIntSafe(ChargeDatabase.queryFirstStringNoArgs("select count(1) from batterypower where status=0"));
	 if(cc>0)
	 ChargeDatabase.execSql("update batterypower set power=" + power +",status=1,uptime='" + AppUtils.formatDate(new Date()) + "' where status=0");
 }
}
