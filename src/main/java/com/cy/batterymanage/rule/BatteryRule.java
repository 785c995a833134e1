/*
 * Static helpers that turn stored charge and discharge timings into estimates, plus whitelist
 * table upkeep. The estimates average recent chargetime rows, clamp that average, and scale it by
 * SystemSettings.batteryPercent, which ChargeLevelReceiver keeps current. Some helpers return a
 * value, while getOptFromSet and setAddTime change SystemSettings.countC in place. The whitelist
 * helpers read and write packagename rows in ChargeDatabase.
 */
package com.cy.batterymanage.rule;

import com.cy.batterymanage.batteryinfo.BatterySipper;
import com.cy.common.AppUtils;
import com.cy.common.ChargeDatabase;
import com.cy.common.ChargeTimeDatabase;
import com.cy.common.JsonBundle;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * [电池规则，给调度服务用的]
 */
public class BatteryRule {

	/**
	 * [返回充电剩余时间]
	 * @param chargeType		充电类型
	 */
	public static int getLeftChargeTime(String chargeType){
		// An average of 0, meaning no records, falls to the lower bound. AC is clamped to 1.5–3
		// and USB to 2.4–5 per remaining percent.
		float leftTime = 3f;
		if ("ac".equals(chargeType)) {
			leftTime = getACLeftTime();
			leftTime = leftTime <= 1.5 ? 1.5f : leftTime;
			leftTime = leftTime >= 3 ? 3 : leftTime;
		} else {
			leftTime = getUSBLeftTime();
			leftTime = leftTime <= 2.4 ? 2.4f :leftTime;
			leftTime = leftTime >5 ? 5 : leftTime;
		}
		// For AC with an average of 2.0 at 40%: 2.0 * 60 = 120.0, and ceil gives 120. With no AC
		// records at 40%: 1.5 * 60 = 90.
		return (int) Math.ceil(leftTime * (100 - SystemSettings.batteryPercent));
	}
	
	/**
	 * [按平均放电时间和当前电量扣减累积时间]
	 * @param factor		倍数
	 */
	public  static void getOptFromSet(float factor){
		// With countB at 0, a fixed 8 per percent is used. For example, at 50% with factor 0.5,
		// countC drops by 200.
		if(SystemSettings.countB == 0){
			SystemSettings.countC -= (int) (8 * SystemSettings.batteryPercent * factor);
		}else{
			float avgTime = getAvgDischargeTime();
			float time = avgTime > 8 ? avgTime : 8;
			time = time > 16 ? 16 : time;
			// Average 20 is clamped to 16, so at 50% this gives 800. With factor 0.5, countC drops
			// by 400.
			SystemSettings.countC -= (int) (((int)(time * SystemSettings.batteryPercent)) * factor);
		}
	}
	
	/**
	 * [按平均放电时间和当前电量计算时间]
	 * @param defValue
	 * @return
	 */
	public static int getOptTime(float defValue){
		// An average of 0 means no discharge records. An average below 8 clamps to 8 anyway, so
		// both paths give the same result then.
		if(getAvgDischargeTime() == 0){
			return (int) (8 * SystemSettings.batteryPercent * defValue);
		}else{
			float avgTime = getAvgDischargeTime();
			float time = avgTime > 8 ? avgTime : 8;
			time = time > 16 ? 16 : time;
			return (int) ((((int)(time * SystemSettings.batteryPercent)) * defValue));
		}
	}
	
	/**
	 * [设置累积即充一次电累积多少]
	 * @param size
	 * @param list
	 * @return
	 */
	public static int setAddTime(int size,List list){
		// Precondition: size is at most list.size(), and the first size elements are
		// BatterySipper.
		int time = 0;
		for(int i=0;i<size;i++){
			// 按耗电占比折算时间，只取整数部分
			String timeStr = String.valueOf((((BatterySipper) list.get(i)).getPercentOfTotal()/100.0)*240+1);
			// The text before "." is the integer part. For a 12.5% share, 0.125 * 240 + 1 = 31.0,
			// which gives "31".
			String intTime = timeStr.substring(0, timeStr.indexOf("."));
			intTime = AppUtils.isEmpty(intTime) ? "0" : intTime;
			time += Integer.parseInt(intTime);
		}
		// Totals above 30 shrink to 80%. If the result still reaches 120, it becomes size * 0.8 +
		// 70. For example, a total of 200 becomes 160, and with size 5 that becomes 4 + 70 = 74.
		if(time > 30){
			time = (int) ((time)*0.8);
			if(time >= 120){
				time = (int) ((size) * 0.8) + 70;
			}
		}
		SystemSettings.countC += time;
		return time;
	}
	
	/**
	 * [获取平均放电时间]
	 * @return
	 */
	public static int getAvgDischargeTime(){
		int time = 0;
		// 未充电的记录
		JsonBundle[] jsonBundles = ChargeTimeDatabase.queryRecords(
				"select  * from chargetime where _status =? and _type = ? order by _id desc limit 0,200", new String[] {
						"0", "nocharge" });
		for(int i=0;i<jsonBundles.length;i++){
			// Each step truncates to int, so fractional parts are lost before dividing. Only up to
			// 200 of the newest "nocharge" rows with status "0" are read.
			time = (int) (time + Float.parseFloat(jsonBundles[i].getString("_time")));
			if(i == jsonBundles.length-1){
				// The division runs on the last iteration only. An empty result skips the loop and
				// returns 0.
				time = (int) (time/jsonBundles.length);
			}
		}
		return time;
	}
	
	/**
	 * [拿到usb剩余时间]
	 * @return
	 */
	public static float getUSBLeftTime(){
		float time = 0;
		// Up to 50 of the newest "usb" rows with status "1". An empty result returns 0, which
		// getLeftChargeTime raises to its minimum.
		JsonBundle[] jsonBundles = ChargeTimeDatabase.queryRecords(
				"select  * from chargetime where _status =? and _type = ? order by _id desc limit 0,50", new String[] {
						"1", "usb" });
		for (int i = 0; i < jsonBundles.length; i++) {
			time = time + Float.parseFloat(jsonBundles[i].getString("_time"));
			if (i == jsonBundles.length - 1) {
				time = time / jsonBundles.length;
			}
		}
		return time;
	}
	
	/**
	 * [拿到ac充电的时间]
	 * @return
	 */
	public static float getACLeftTime(){
		float time = 0;
		// The same averaging as the USB case, over "ac" rows with status "2".
		JsonBundle[] jsonBundles = ChargeTimeDatabase.queryRecords(
				"select  * from chargetime where _status =? and _type = ? order by _id desc limit 0,50", new String[] {
						"2", "ac" });
		for (int i = 0; i < jsonBundles.length; i++) {
			time = time + Float.parseFloat(jsonBundles[i].getString("_time"));
			if (i == jsonBundles.length - 1) {
				time = time / jsonBundles.length;
			}
		}
		return time;
	}
	
	/**
	 * [获取有效总时间，固定返回0]
	 * @return
	 */
	public static int getValidAllTime(){
		return 0;
	}
	
	/**
	 * [以hashmap返回白名单]
	 * @return
	 */
	public static HashMap getWhiteList(){
		HashMap map = new HashMap();
		// Packages become keys mapped to true, so repeated names collapse into one entry.
		JsonBundle[] bundles = ChargeDatabase.queryRecords("select packagename from whitelist order by id desc");
		for(JsonBundle jsonBundle : bundles){
			map.put(jsonBundle.getString("packagename"), true);
		}
		return map;
	}
	
	
	/**
	 * [拿到白名单]
	 * @return
	 */
	public static ArrayList getWhiteArrayList(){
		ArrayList<String> list = new ArrayList<String>();
		// Names keep the newest-first order given by id desc.
		JsonBundle[] bundles = ChargeDatabase.queryRecords("select packagename from whitelist order by id desc");
		for(JsonBundle jsonBundle : bundles){
			list.add(jsonBundle.getString("packagename"));
		}
		return list;
	}
	
	/**
	 * [删除全部白名单]
	 */
	public static void deleteAllWhiteList(){
		ChargeDatabase.execSql("delete from whitelist ");
	}
	
	/**
	 * [删除白名单]
	 * @param packageName
	 */
	public static void deleteWhiteList(String packageName){
		// Matching uses the escaped name, so a quote inside a package name is compared literally.
		ChargeDatabase.execSql("delete from whitelist where packagename='"+escapeSql(packageName)+"'");
	}
	
	/**
	 * [添加白名单]
	 * @param packageName
	 */
	public static void addWhiteList(String packageName){
		// An insert happens only when no row with this name exists, so each package is stored at
		// most once through this method.
		if(AppUtils.isEmpty(ChargeDatabase.queryFirstStringNoArgs("select id from whitelist where packagename='"+escapeSql(packageName)+"'"))){
			ChargeDatabase.execSql("insert into whitelist (packagename) values ('"+escapeSql(packageName)+"')");
		}
	}
	
	// 转义单引号，防止拼接的SQL被注入
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
}
