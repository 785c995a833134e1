/*
 * Wraps an org.json JSONObject behind getters and setters that catch JSONException instead of
 * throwing it. A failed read logs under the tag "com.cy.common.json" and returns a fallback such
 * as false, 0, "" or an empty wrapper. A failed write leaves the object unchanged. Callers cannot
 * tell a missing key from a stored fallback value, so getInt returning 0 may mean either.
 */
package com.cy.plugin.common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	/**
	 * Starts as an empty object, which stays in place when the String constructor is given text
	 * that does not parse.
	 */
	private JSONObject _json = new JSONObject();
	
	public Json(){
		this.init("{}");
	}
	
	public Json(String json){
		this.init(json);
	}
	
	public Json(JSONObject json){
		// Keeps the given JSONObject itself, so changes made through either reference show in
		// both.
		this._json = json;
	}
	
	public Object get(String name){
		// A missing key yields a fresh plain Object rather than null, so a null check does not
		// detect a missing key.
		Object object = new Object();
		try {
			object = this._json.get(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return object;
	}
	
	public JSONObject get(){
		// Returns the wrapped object itself, not a copy, so edits to it change this Json.
		JSONObject json = _json;
		return json;
	}
	
	public Boolean getArrayBoolAt(String name,int left){
		Boolean result = false;
		try {
			result = this._json.getJSONArray(name).getBoolean(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public double getArrayDoubleAt(String name,int left){
		double result = 0;
		try {
			result = this._json.getJSONArray(name).getDouble(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public int getArrayIntAt(String name,int left){
		int result = 0;
		try {
			// The org.json typed getters coerce values: a stored string "5" or a double 5.9 both
			// give 5 here.
			result = this._json.getJSONArray(name).getInt(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public long getArrayLongAt(String name,int left){
		long result = 0;
		try {
			result = this._json.getJSONArray(name).getLong(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public Object getArrayObjectAt(String name,int left){
		Object result = new Object();;
		try {
			result = this._json.getJSONArray(name).get(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public String getArrayStringAt(String name,int left){
		String result = "";
		try {
			result = this._json.getJSONArray(name).getString(left);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public boolean getBoolean(String name){
		boolean result = false;
		try {
			result = this._json.getBoolean(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	/**根据键值返回double
	 * @param name key
	 * @return double
	 */
	public double getDouble(String name){
		double result = 0;
		try {
			result = this._json.getDouble(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public int getInt(String name){
		int result = 0;
		try {
			result = this._json.getInt(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public Json getJSon(String name){
		JSONObject json = new JSONObject();
		try {
			json = this._json.getJSONObject(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		// A missing or non-object value yields a wrapper around a new empty JSONObject.
		return new Json(json);
	}
	
	public Json[] getJSonArray(String name){
		Json []result = new Json[0];
		try {
			JSONArray array = this._json.getJSONArray(name);
			// The array is sized before it is filled. If element 1 of a three-element array is not
			// an object, the loop stops and slots 1 and 2 stay null.
			result = new Json[array.length()];
			for (int i = 0; i < array.length(); i++) {
				Json json = new Json(array.getJSONObject(i));
				result[i] = json;
			}
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public long getLong(String name){
		long result = 0;
		try {
			result = this._json.getLong(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return result;
	}
	
	public String getString(String key){
		String s = "";
		try {
			s = this._json.getString(key);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return s;
	}

	public void init(String text){
		try {
			// Replaces the wrapped object only when the text parses; otherwise the previous
			// content is kept.
			this._json = new JSONObject(text);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}
	
	public void set(String name,Object obj){
		try {
			this._json.put(name, obj);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}
	
	/**插入boolean 类型的对象到json
	 * @param name
	 * @param value
	 */
	public void setBoolean(String name,boolean value){
		try {
			this._json.put(name, value);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}
	/**插入int 类型的对象到json
	 * @param name
	 * @param value
	 */
	public void setInt(String name,int value){
		try {
			// Failures here are dropped without a log entry, as they are in setJSonArray and
			// setString.
			this._json.put(name, value);
		} catch (JSONException e) {
		}
	}
	
	public void setJSonArray(String name,Json[] value){
		JSONArray array = new JSONArray();
		for (Json json : value) {
			// Stores each wrapper's underlying JSONObject, so later edits to those Json objects
			// show in this array.
			array.put(json.get());
		}
		try {
			this._json.put(name, array);
		} catch (Exception e) {
		}
	}
	/**插入long 类型的对象到json
	 * @param name
	 * @param value
	 */
	public void setLong(String name,long value){
		try {
			this._json.put(name, value);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}
	/**插入String 类型的对象到json
	 * @param name
	 * @param value
	 */
	public void setString(String name,String value){
		try {
			this._json.put(name, value);
		}catch(Exception e){
		}
	}
	
	@Override
	public String toString(){
		return this._json.toString();
	}
}
