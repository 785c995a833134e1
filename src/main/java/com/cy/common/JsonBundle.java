/*
 * Wraps an org.json JSONObject with putters and getters that catch JSON errors. Instead of
 * throwing, they log the error and fall back to false, an empty string or zero.
 */
package com.cy.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBundle {
	private JSONObject json = new JSONObject();
	public JsonBundle(){
		parseJson("{}");
	}
	
	public JsonBundle(String json){
		parseJson(json);
	}
	
	/**
	 * Arguments are read as key, value pairs, and a trailing unpaired key is dropped, so
	 * of("a","1","b") yields {"a":"1"}.
	 */
	public static JsonBundle of(String ... args){
		JsonBundle bundle = new JsonBundle();
		for(int i = 0; i < args.length; i+=2){
			if(args.length > i + 1)
				bundle.putString(args[i], args[i+1]);
		}
		return bundle;
	}
	
	/**
	 * On malformed input the error is logged and the previous object stays in place; for a new
	 * bundle that is the empty object.
	 */
	public void parseJson(String strJson){
		try {
			json = new JSONObject(strJson);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}
	
	public void putInt(String key, int value){
		try {
			json.put(key, value);
		}catch(JSONException e){
			
		}
	}
	
	/**
	 * Catches every exception silently, unlike putBoolean, which logs.
	 */
	public void putString(String key, String value){
		try {
			json.put(key, value);
		}catch(Exception e){
		}
	}
	
	
	 public void putBoolean(String key,boolean value){
		 try{
			 json.put(key, value);
		 }catch(JSONException e){
			 e.printStackTrace();
			 Log.e("com.cy.common.json", "setBoolean:"+key+";"+e);
			
		 }
	 }	 	 
	 
	 public boolean getBoolean(String key){
		 boolean flag = false;
		 try {
			flag = json.getBoolean(key);
		} catch (JSONException e) {		
			Log.e("com.cy.common.json", "getBoolean:"+key+";"+e);
		}
		 return flag;
	 }
	
	public String getString(String key){
		String result = "";
		try {
			result = json.getString(key);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", "getString:"+key+";"+e);
		}
		return result;
	}
	
	public long getLong(String key){
		long result = 0;
		try {
			result = json.getLong(key);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", "getLong:"+key+";"+e);
		}
		return result;
	}
	
	@Override
	public String toString(){
		return json.toString();
	}
}
