/*
 * Static helpers shared by the plugin: string checks, joining Json arrays, network state,
 * formatting sizes, replacing template placeholders, writing bytes to a file, and choosing a
 * storage directory. Storage lookup is chained. getSingleSdcardPath tries the standard external
 * storage first, then the first and second volume paths from StorageManager, each tested through
 * IsCanUserd and getStorageState, and finally falls back to the app's internal files directory.
 * The volume helpers reach StorageManager methods by reflection and return an empty string
 * whenever that call throws.
 */
package com.cy.plugin.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;

import com.cy.plugin.download.DownloadInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class Utils {
	/**
	 * Static map of DownloadInfo keyed by string, shared by every caller in the process.
	 */
	public static HashMap<String, DownloadInfo> map_down = new HashMap<String, DownloadInfo>();

	public static boolean IsCanUserd(Context ctx,String mountpoint) {
		// True only when the reflected volume state equals MEDIA_MOUNTED. A failed lookup yields
		// "", which counts as not usable.
		return getStorageState(ctx, mountpoint).equals(Environment.MEDIA_MOUNTED);
	}

    public static boolean IsNullOrEmpty(String str){
    	return str == null || str.length() == 0;
    }
    
	public static Json[] concat(Json[] first, Json[] second) {
		// The elements of first come first, then those of second. Both arrays must be non-null.
		Json[] result = new Json[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	public static SharedPreferences getDefaultSP(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static boolean isNetworkConnected(Context ctx) {
		if (ctx != null) {
			ConnectivityManager connectivity = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// A null context or no active network gives false. Otherwise the network must be
				// both available and connected.
				if (info.isAvailable() && info.isConnected()) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @param size
	 *            转换成MB
	 * @return
	 */
	public static String getMB(float size) {
		DecimalFormat df = new DecimalFormat("####.00");
		// Divides bytes by 1024 twice. For 1572864 the result is 1.5, formatted as "1.50". For
		// 524288 the result is 0.5, which formats as ".50" because the pattern has no required
		// integer digit.
		String result = df.format(size / 1024 / 1024);
		if (result.startsWith(".")) {
			// Adds the leading zero, so ".50" becomes "0.50".
			result = "0" + result;
		}
		return result;
	}

	public static String replaceSourceString(String source, int index, String value) {
		// Replaces every "{$n}" placeholder for the given index. For index 2, "a{$2}b" with "x"
		// gives "axb". Because replaceAll treats value as a regex replacement, a "$" or "\" in
		// value has special meaning.
		return source.replaceAll("\\{\\$" + index + "\\}", value);
	}

	public static boolean saveToFile(byte[] filebyte, String filePath, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The path and the name are joined directly, so filePath must end with a separator, as
			// in "/sdcard/dl/" + "a.apk".
			File file = new File(filePath + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(filebyte);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while creating the directory or file, or while writing, returns false.
			// The streams are still closed in finally.
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return true;
	}

	@TargetApi(9)
	public static String getPrimaryStoragePath(Context mContext){
		String path = "";
		try {
			StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
			// getVolumePaths is called by reflection. If it fails, result[0] stays unread and path
			// stays "".
			String[] result = (String[])StorageManager.class.getMethod("getVolumePaths").invoke(mStorageManager);
			path = !Utils.IsNullOrEmpty(result[0]) ? result[0] : "";
		} catch (Exception e) {
		}
		return path;
	}

	@TargetApi(9)
	public static String getSecondaryStoragePath(Context mContext){
		String path = "";
		try {
			StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
			String[] result = (String[])StorageManager.class.getMethod("getVolumePaths").invoke(mStorageManager);
			// When only one volume exists, result[1] throws, the exception is swallowed and "" is
			// returned.
			path = !Utils.IsNullOrEmpty(result[1]) ? result[1] : "";
		} catch (Exception e) {
		}
		return path;
	}
	
	public static String getSingleSdcardPath(Context mContext){		
		
		// On API 9 and above the volume fallbacks are tried when the standard external storage is
		// not mounted. Below API 9 only the external storage is checked.
		if(Build.VERSION.SDK_INT >= 9){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				return Environment.getExternalStorageDirectory().getAbsoluteFile().toString();
			}else{
				String fistsdcard = getPrimaryStoragePath(mContext);
				if(IsCanUserd(mContext,fistsdcard)){
					return fistsdcard;
				}else{
					String secondsdcard = getSecondaryStoragePath(mContext);
					if(IsCanUserd(mContext,secondsdcard)){
						return secondsdcard;
					}
				}
			}
		}else{
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				return Environment.getExternalStorageDirectory().getAbsoluteFile().toString();
			}
		}	
		
		// Used when no external or volume path is mounted.
		return mContext.getFilesDir().getAbsoluteFile().toString();
		
	}
	
	@TargetApi(9)
	public static String getStorageState(Context ctx, String mountpoint){
		String state = "";
	    
	    try
	    {
			StorageManager sm = (StorageManager)ctx.getSystemService(Context.STORAGE_SERVICE);
			// Returns the state string of the volume at mountpoint, or "" when the reflective call
			// throws.
			state = (String)StorageManager.class.getMethod("getVolumeState", String.class).invoke(sm, mountpoint);
	    }
	    catch(Exception e)
	    {
	    }
	    
	    return state;
	}	
	   
}
