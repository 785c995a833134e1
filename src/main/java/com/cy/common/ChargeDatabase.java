/*
 * Wraps one shared SQLite file holding charge records, a package whitelist, battery power readings
 * and a key-value cache with expiry times. open must run first, because every other method uses
 * the static handle it sets; later calls to open reuse that handle. The query helpers turn each
 * row into a JsonBundle mapping column name to string. They log and swallow errors, returning an
 * empty array or an empty string.
 */
package com.cy.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public class ChargeDatabase {
	
	private static SQLiteDatabase db;
	private static String createTableFormat = "create table if not exists %s (%s INTEGER primary key autoincrement,%s VARCHAR,%s VARCHAR, %s TEXT, %s TEXT, %s VARCHAR, %s VARCHAR,%s VARCHAR, %s VARCHAR)";
	
	public static void open(Context context){
		if (db == null){
			db = context.openOrCreateDatabase("chargerecord.db", Context.MODE_PRIVATE, null);
			createTables(db);
		}
	}
	
	private static void createTables(SQLiteDatabase db){
		// The ten names fill the ten placeholders of createTableFormat in order, so _id becomes
		// the autoincrement key.
		String createChargeRecordTable = String.format(createTableFormat, "chargerecord", "_id", "_yearmonth", "_day", "_starttime", "_endtime", "_state", "_recordtime", "_orilevel", "_currentlevel");
		db.execSQL(createChargeRecordTable);
		String createWhitelistTable = "create table if not exists whitelist (id INTEGER primary key autoincrement,packagename VARCHAR)";
		db.execSQL(createWhitelistTable);
		
		String  createPower = "create table if not exists batterypower(id INTEGER , power VARCHAR,status INTEGER,uptime VARCHAR)";
		db.execSQL(createPower);
		
		String createkv = "create table if not exists kv(id INTEGER PRIMARY KEY AUTOINCREMENT,key VARCHAR,value VARCHAR,totime VARCHAR)";
		db.execSQL(createkv);
		db.execSQL("CREATE INDEX IF NOT EXISTS kv_index on kv(KEY);");
	}
	
	public static void execSql(String sql){
		db.execSQL(sql);
	}
	/**存入一个缓存 无过期时间
	 */
	public static void putKv(String key,String value){
		putKvWithExpiry(key,value,Integer.MAX_VALUE);
	}
	/**存入一个缓存 有过期时间
	 * @param time 单位分钟
	 */
	public static void putKvWithExpiry(String key,String value,int time){
		// Keys longer than 32 characters are stored in their MD5 form, and getKv applies the same
		// rule so lookups still match.
		if( key.length() > 32 ){//放不下
			key = AppUtils.md5(key);
		}
		// Deleting first means a put replaces any earlier rows stored under the same key.
		ChargeDatabase.execSqlWithArgs("delete from kv where key=?", new String[]{key});
		// Expiry is now plus time minutes: time 30 adds 1,800,000 ms. putKv's Integer.MAX_VALUE
		// adds about 1.29e14 ms, some four thousand years, without overflow because 60000L makes
		// the product a long.
		ChargeDatabase.execSqlWithArgs("insert into kv (key,value,totime) values(?,?,?)", new String[]{key,value,AppUtils.formatDate(new Date(new Date().getTime()+60000L*time) )});
	}
	
	public static void execSqlWithArgs(String sql,Object[] args){
		db.execSQL(sql,args);
	}
	
	public static JsonBundle[] queryRecords(String sql, String[] args){
		ArrayList<JsonBundle> bundles = new ArrayList<JsonBundle>();
		try{
			Cursor cursor = db.rawQuery(sql, args);
			
			while(cursor.moveToNext()){
				JsonBundle bundle = new JsonBundle();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					bundle.putString(cursor.getColumnName(i), cursor.getString(i));
				}
				bundles.add( bundle );
			}
			cursor.close();
		}catch(Exception e){
			AppUtils.logMessage(e.toString());
		}
		
		JsonBundle[] result = new JsonBundle[bundles.size()];
		for(int i = 0; i< result.length; i++){
			result[i] = bundles.get(i);
		}
		return result;
	}
	
	public static String queryFirstString(String sql, String[] args){
		String result = "";
		try{
			Cursor cursor = db.rawQuery(sql, args);
			// Only the first column of the first row is read; a query with no rows gives an empty
			// string.
			result = cursor.moveToNext() ? cursor.getString(0) : "";
			cursor.close();
		}catch(Exception e){
			AppUtils.logMessage(e.toString());
		}
		return result;
	}
	
	public static JsonBundle[] queryRecords(String sql){
		return queryRecords(sql, null);
	}
	public static String queryFirstStringNoArgs(String sql){
		return queryFirstString(sql, null);
	}
	/**获取一个缓存
	 */
	public static String getKv(String key){
		String sql = "select value from kv where key=? and totime>?";
		if(key.length() > 32){
			key  = AppUtils.md5(key);
		}
		String result = queryFirstString(sql, new String[]{  key,AppUtils.formatDate(new Date()) });
		return result;
	}
}
