package com.cy.batterymanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.batterymanage.callback.IUpdateTimeCallBack;

/**
 * [广播接收者，用来控制battery耗电状态的UI面板的定时刷新]
 */
public class BatteryStatusReceiver extends BroadcastReceiver {

	private IUpdateTimeCallBack callback;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the UPDATE_TIME action triggers a refresh, and only once a callback is set.
		if("com.sample.activity.UPDATE_TIME".equals(intent.getAction()) && callback != null){
			callback.update();
		}
	}

}
