/*
 * Keeps an error-log table in its own SQLite file behind one static handle. open sets that handle,
 * creates the table on its first call, and must run before the other methods. Writes go straight
 * to execSQL and can throw; queries turn each row into a JsonBundle keyed by column name, logging
 * errors and returning whatever was read.
 */
package com.cy.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ErrorLogDatabase {
	private static SQLiteDatabase db;
	
	public static void open(Context context){
		if (db == null){
			db = context.openOrCreateDatabase("cy_errorlog.db", Context.MODE_PRIVATE, null);
			createTable(db);
		}
	}
	
	
	private static void createTable(SQLiteDatabase db){
		String createErrorLogTable = String.format("create table if not exists %s (%s INTEGER primary key autoincrement,%s VARCHAR,%s TEXT,%s VARCHAR, %s VARCHAR)", "cy_errorlog", "id", "errortype", "error_content","error_time","invalid");
		db.execSQL(createErrorLogTable);
	}
	
	
	public static void execSql(String sql){
		db.execSQL(sql);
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
		
		// Copying the list into an array gives a zero-length array, not null, when nothing matched
		// or the query failed.
		JsonBundle[] result = new JsonBundle[bundles.size()];
		for(int i = 0; i< result.length; i++){
			result[i] = bundles.get(i);
		}
		return result;
	}
	
	public static JsonBundle[] queryRecordsNoArgs(String sql){
		return queryRecords(sql, null);
	}
}
