/*
 * Orders DownloadInfo entries first by app type and then by the app's sort string, comparing both
 * as text.
 */
package com.cy.plugin;

import com.cy.plugin.download.DownloadInfo;

import java.util.Comparator;

public class ComparatorDownType implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		DownloadInfo dlinfo0 = (DownloadInfo) arg0;
		DownloadInfo dlinfo1 = (DownloadInfo) arg1;
		String key0 = new StringBuilder().append(dlinfo0.getApp_type()).toString();
		String key1 = new StringBuilder().append(dlinfo1.getApp_type()).toString();
		String s1 = dlinfo0.getApp().getSort();
		String s2 = dlinfo1.getApp().getSort();
		// Types are compared as strings, so type 10 sorts before type 9; the sort string only
		// breaks ties between equal types.
		int result = key0.compareTo(key1);
		if(result==0){
			result = s1.compareTo(s2);
		}
		return result;
	}

}
