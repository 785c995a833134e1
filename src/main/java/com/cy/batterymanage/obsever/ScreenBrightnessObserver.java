/*
 * Receives content-change callbacks on the given handler's thread and posts one message to that
 * same handler for each change. The message's what is always 0 and its obj is the Integer 1 when
 * automatic brightness is on and 0 when it is off.
 */
package com.cy.batterymanage.obsever;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.cy.common.SystemSettings;

/**
 * 系统自动亮度调节监听
 */
public class ScreenBrightnessObserver extends ContentObserver {

	private Context mContext;
	private Handler mHandler;
	private int what = 0;

	public ScreenBrightnessObserver(Context context, Handler handler) {
		super(handler);
		this.mContext = context;
		this.mHandler = handler;
	}

	public ScreenBrightnessObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		Log.i("亮度改变", "" + selfChange);
		int auto = SystemSettings.isAutoBrightnessEnabled(mContext) ? 1 : 0;
		// obtainMessage(int, Object) boxes auto into msg.obj, so the receiver reads the value from
		// obj, not from arg1.
		mHandler.obtainMessage(what, auto).sendToTarget();
	}
}
