/*
 * Extends DownloadRecord with the row's DownloadAppInfo and a second set of accessor names. Every
 * accessor except getApp and setApp forwards to the matching DownloadRecord method, so both names
 * read and write the same field. For example, setCompeleteSize(500) makes getCompleteSize() return
 * 500. CyPluginActivity builds these objects in updateDownloadItem and keeps them in
 * Utils.map_down, keyed by apk url.
 */
package com.cy.plugin.download;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneRen.download.DownloadRecord;

/**
 * One row's download record on the app wall: the record of com.dalneRen plus the row's app, under
 * the names the wall calls.
 */
public class DownloadInfo extends DownloadRecord {
	/**
	 * Held only by this class. It is null until setApp runs, and updateDownloadItem never sets it.
	 */
	private DownloadAppInfo app;

	public DownloadAppInfo getApp() {
		return app;
	}

	public void setApp(DownloadAppInfo app) {
		this.app = app;
	}

	public ProgressBar getPb() {
		return getProgressBar();
	}

	public void setPb(ProgressBar value) {
		setProgressBar(value);
	}

	public TextView getTv_Percent() {
		return getPercentView();
	}

	public void setTv_Percent(TextView value) {
		setPercentView(value);
	}

	public TextView getTv_Speed() {
		return getSpeedView();
	}

	public void setTv_Speed(TextView value) {
		setSpeedView(value);
	}

	public TextView getTv_Appsize() {
		return getAppSizeView();
	}

	public void setTv_Appsize(TextView value) {
		setAppSizeView(value);
	}

	public TextView getTv_FinishSize() {
		return getFinishSizeView();
	}

	public void setTv_FinishSize(TextView value) {
		setFinishSizeView(value);
	}

	public RelativeLayout getBaseInfo() {
		return getBaseInfoLayout();
	}

	public void setBaseInfo(RelativeLayout value) {
		setBaseInfoLayout(value);
	}

	/**
	 * The state code from computeDownloadState, which is also the value AppTypeComparator sorts
	 * on.
	 */
	public int getApp_type() {
		return getAppType();
	}

	public void setApp_type(int value) {
		setAppType(value);
	}

	public long getCompeleteSize() {
		return getCompleteSize();
	}

	public void setCompeleteSize(long value) {
		setCompleteSize(value);
	}

	public String getDownload_speed() {
		return getDownloadSpeed();
	}

	public void setDownload_speed(String value) {
		setDownloadSpeed(value);
	}

	public String getDownload_finish() {
		return getDownloadFinish();
	}

	public void setDownload_finish(String value) {
		setDownloadFinish(value);
	}

	public String getFinish_percent() {
		return getFinishPercent();
	}

	public void setFinish_percent(String value) {
		setFinishPercent(value);
	}
}
