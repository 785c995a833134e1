/*
 * Opens a separate SQLite file with one charge-time table and reads it back. open creates the
 * handle and the table once. queryRecords needs open to have run, and maps each row to a
 * JsonBundle of column name to string value.
 */
package com.cy.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChargeTimeDatabase {
	
	private static SQLiteDatabase db;
	
	public static void open(Context context){
		if (db == null){
			db = context.openOrCreateDatabase("chargetime.db", Context.MODE_PRIVATE, null);
			createTable(db);
		}
	}
	private static void createTable(SQLiteDatabase db){
		String createChargeTimeTable = String.format("create table if not exists %s (%s INTEGER primary key autoincrement,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR)", "chargetime", "_id","_status","_type","_time", "_orignlevel", "_currentlevel", "_origntime", "_currenttime");
		db.execSQL(createChargeTimeTable);
	}
	
	public static JsonBundle[] queryRecords(String sql, String[] args){
		ArrayList<JsonBundle> bundles = new ArrayList<JsonBundle>();
		try{
			// Any query error is logged and keeps whatever rows were read before it, so a failure
			// may return an empty or partial array.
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
}
