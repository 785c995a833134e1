/*
 * Manages the app's language choice: a list of display-name and code pairs built from string
 * resources, lookups between names and codes, and switching the locale of the app's Resources. The
 * chosen code is kept under the key "language" in a preferences file of the same name. When no
 * code is stored, the system locale's language is used. The context and preferences are static, so
 * each new instance replaces them for every caller, while each instance has its own language list.
 */
package com.cy.plugin.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageControl {

	/**
	 * Shared by all instances and by the static methods; the latest constructor call decides which
	 * context is used.
	 */
	private static Context mContext;
	/**
	 * Raw list of LanguageBean entries, filled with eight languages by the constructor.
	 */
	private List languageList = new ArrayList();
    /**
     * Assigned by each constructor call, or lazily by getCurrentLanguageCode if that runs before
     * any instance exists.
     */
    private static SharedPreferences sp;
    
    //-1代表或有获取到当前系统语言
    private static final String LANGUAGE_ERR = "-1";
    /**
     * sharedproference key
     */
    public static final String LANGUAGE_KEY = "language";
    /**
     * simple chinese
     */
    public static final String CHINA = "zh";
    /**
     * china china
     */
    public static final String CHINA_CN = "zh-cn";
    /**
     * traditional chinese
     */
    public static final String CHINA_TW = "zh-TW";
    /**
     * English
     */
    public static final String ENGLISH = "en";
    /**
     * Arabic
     */
    public static final String AR = "ar";
    /**
     * Indonesi
     */
    public static final String ID = "id";
    
	public LanguageControl(Context context) {
		LanguageControl.mContext = context;
        sp = mContext.getSharedPreferences(LANGUAGE_KEY ,0);
        languageList.clear();
        languageList.add(new LanguageBean(mContext.getResources().getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_china")), CHINA));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_china_tw")), CHINA_TW));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_English")), ENGLISH));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_ar")), AR));
        // Indonesian is listed with the code "id-ID", which is what getDefaultLanguage returns on
        // an Indonesian system.
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_id")), "id-ID"));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_pt")), "pt"));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_vi")), "vi"));
        languageList.add(new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_ru")), "ru"));
        Locale t = new Locale(CHINA_TW);
	}
	
	/**
	 * 根据语言Code获取语言名
	 * @param languageCode
	 * @return
	 */
	public String getLanguageName(String languageCode){
		String result = "";
		if(null != languageCode && languageCode.length() > 0){
			// These two codes are matched exactly first. The lowercased search below could not
			// match their mixed-case list codes.
			if(CHINA_TW.equals(languageCode)){
				result = mContext.getResources().getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_china_tw"));
			}else if("id-ID".equals(languageCode)){
				result = mContext.getResources().getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_id"));
			}else{
				String mLanguageCode = languageCode.toLowerCase();
				for (int i = 0; i < languageList.size(); i++) {
					// Every entry is checked and the last code contained in the lowercased input
					// wins. So "pt-br" yields the Portuguese name, and a code that matches nothing
					// leaves the empty string.
					result = mLanguageCode.contains(((LanguageBean)languageList.get(i)).getL_code())?((LanguageBean)languageList.get(i)).getL_name():result;
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据语言名称获取语言code
	 * @param languageName
	 * @return
	 */
	public String getLanguageCode(String languageName){
		String result = "";
		if(null != languageName && languageName.length() > 0){
			for (int i = 0; i < languageList.size(); i++) {
				// Matches the name exactly; if two entries share a name, the later entry's code is
				// returned.
				result = ((LanguageBean)languageList.get(i)).getL_name().equals(languageName)?((LanguageBean)languageList.get(i)).getL_code():result;
			}
		}
		return result;
	}
	
	/**
	 * 修改系统的语言
	 * @param languageCode
	 */
	public void updataSystemLanguage(String languageCode){
	    Resources resources = mContext.getResources();
	    Configuration config = resources.getConfiguration();
	    config.locale = getLocale(languageCode);
	    resources.updateConfiguration(config, resources.getDisplayMetrics());
	    // commit writes the choice synchronously, so getCurrentLanguageCode can read it right
	    // after this call.
	    sp.edit().putString(LANGUAGE_KEY ,languageCode).commit();
	}
	
	/**
	 * 返回当前系统语言的name
	 * @return
	 */
	public String getCurrentLanguage(){
		return getLanguageName(getCurrentLanguageCode(mContext));
	}
	
	/**
	 * 获取当前应用的语言code
	 * @param context
	 * @return
	 */
	public static String getCurrentLanguageCode(Context context) {
		String languageCode = LANGUAGE_ERR;
		// Lets this static method work before any instance has been created.
		if(sp==null){
			sp = context.getSharedPreferences(LANGUAGE_KEY ,0);
		}
		languageCode = sp.getString(LANGUAGE_KEY ,LANGUAGE_ERR);
		if(LANGUAGE_ERR.equals(languageCode)){
			languageCode = getDefaultLanguage(context);
		}
		return languageCode;
	}
	
	/**
	 * 返回当前语言Index
	 * @return index
	 */
	public static int getLanguage(Context context){
        String currentLanguage = getCurrentLanguageCode(context);
		// Maps "zh" to 1, "zh-TW" to 3, and every other code, whether stored or default, to 2.
		return CHINA.equals(currentLanguage)?1:
            (CHINA_TW.equals(currentLanguage)?3:2);
	}
	
	/**
	 * 获取系统默认语言
	 * @return
	 */
	public static String getDefaultLanguage(Context context){
	    Locale currentLocale = context.getResources().getConfiguration().locale; 
	    // Returns only the language part, so a Traditional Chinese system locale also yields "zh",
	    // which is index 1. Indonesian ("id", or "in" on older systems) yields its list code "id-ID".
	    String language = currentLocale.getLanguage();
	    if (ID.equals(language) || "in".equals(language)) {
	    	language = "id-ID";
	    }
		return language;
	}
	
	/**
	 * 根据传入语言code获取语言locale参数
	 * @param languageCode
	 * @return
	 */
	public Locale getLocale(String languageCode){
		Locale locale = null;
        if(languageCode!=null && languageCode.length() > 0){
        	    // Both simplified codes map to Locale.CHINA and "zh-TW" maps to Locale.TAIWAN. Any
        	    // other code becomes the language part of a new Locale, and null or empty input
        	    // returns null.
        	    if(CHINA.equals(languageCode) || CHINA_CN.equals(languageCode)){
        	    	locale = Locale.CHINA;
        	    }else if(CHINA_TW.equals(languageCode)){
        	    	locale = Locale.TAIWAN;
        	    }else{
        	    	locale = new Locale(languageCode);
        	    }
        } 
		return locale;
	}
	
	/**
	 * 添加一个新的语言参数到语言列表中
	 * @param newLanguage
	 */
	public void addLanguageList(LanguageBean newLanguage){
		languageList.add(newLanguage);
	}
	
	/**
	 * 删除一个语言参数到语言列表中
	 * @param removeLanguage
	 */
	public void removeLanguage(LanguageBean removeLanguage){
		languageList.remove(removeLanguage);
	}
	
	/**
	 * 更新语言列表指定的语言到新的语言
	 * @param oldLanguage
	 * @param newLanguage
	 */
    public void updataLanguage(LanguageBean oldLanguage,LanguageBean newLanguage){
		removeLanguage(oldLanguage);
		addLanguageList(newLanguage);
	}
	
    /**
     * 返回语言列表
     * @return
     */
	public List getLanguageList() {
		return languageList;
	}
	
	/**
	 * 获取数据表适配adapter编辑形式
	 * @return
	 */
	public List getMapData(){
		// Builds one map per list entry for a list adapter. "language" holds the display name, and
		// "ischoose" is "1" for the entry whose code equals the current code ignoring case, else
		// "0".
		List result = new ArrayList();
		String currentLanguage = getCurrentLanguageCode(mContext);
		for (int i = 0; i < languageList.size(); i++) {
			Map temp = new HashMap();
			if(!CHINA_CN.equals(languageList.get(i))){
                temp.put("language", ((LanguageBean)languageList.get(i)).getL_name());
                // With "zh-TW" stored, only the traditional Chinese entry is marked. With nothing
                // stored on a Chinese system, the default code "zh" marks the simplified entry.
                if(currentLanguage.toLowerCase().equals(((LanguageBean)languageList.get(i)).getL_code().toLowerCase())){
                    temp.put("ischoose", "1");
                }else{
                	temp.put("ischoose", "0");
                }
                result.add(temp);
            }
		}
		return result;
	}
	
	
    /**
     * 重启当前Activity
     */
    public void reStartProgram(){
        Context context = mContext;
        // mContext must be a ContextWrapper, such as an Activity, for these casts to work; the
        // launch intent comes from its base context's package.
        Intent i = ((ContextWrapper)context).getBaseContext().getPackageManager()
                         .getLaunchIntentForPackage( ((ContextWrapper)context).getBaseContext().getPackageName() );     
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Marks the relaunch with the extra "setupL" set to "1". CLEAR_TOP closes any activities
        // above an existing instance of the launch activity.
        i.putExtra("setupL", "1");
        context.startActivity(i);  
    }
}
