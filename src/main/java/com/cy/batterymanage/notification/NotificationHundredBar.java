/*
 * Posts a one-shot alert with the standard layout: the app name as title, a text chosen by type,
 * and optionally the default sound. It opens MainActivity on tap and then clears itself. The
 * notification is built once in the constructor, so type and sound stay fixed for each instance;
 * show() posts it and stopNB() cancels it. Unlike NotificationBar and NotificationComsumer, all
 * its fields belong to the instance.
 */
package com.cy.batterymanage.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.MainActivity;

/**
 * 通知栏，充满提示
 */

public class NotificationHundredBar {

	private  Context _context;
	private  NotificationCompat.Builder mBuilder = null;
	private  NotificationManager nm = null;
	private  Notification notification = null;
	private  int notification_id = 1917261;
	private int _type = 0;
	private boolean _isSound = true;//是否有提示音
	
	public NotificationHundredBar(Context context,int notificationType,boolean isNotificationSound) {
		this._context = context;
		_type = notificationType;
		_isSound = isNotificationSound;
		initView();
	}

	/**
	 * Type 1 selects the full-charge text, and every other value selects the trickle text.
	 */
	private CharSequence getContent(int type) {
		CharSequence content = (type ==1)?_context.getResources().getString(R.string.noficationfull_bar):_context.getResources().getString(R.string.noficationtrickle_bar);
		return content;
	}
	
	private int getSound(boolean withSound) {
		// Used as the defaults flags, where 0 turns off the default sound, vibration and lights.
		int sound = (withSound)?Notification.DEFAULT_SOUND:0;
		return sound;
	}
	
	@SuppressLint("NewApi")
    private void initView() {
	    nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);  
        mBuilder = new NotificationCompat.Builder(_context);

		mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Intent intent = new Intent(_context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.cy.batterynotificationhun.action");
        PendingIntent pintent =  PendingIntent.getActivity(_context, 0, intent, 0);
        CharSequence contentTitle = _context.getResources().getString(R.string.appname);
        // setWhen(0) gives the notification a timestamp of 0 rather than the time it was built.
        mBuilder.setContentTitle(contentTitle)
        .setWhen(0).setContentText(getContent(_type))
        .setSmallIcon(R.drawable.ic_launcher)
        .setAutoCancel(true)
        .setContentIntent(pintent).setDefaults(getSound(_isSound));
        notification = mBuilder.build();
    }

    public int getNotifcaitonHundredType() {
		return _type;
	}

	public void show() {
        if (nm == null) {
            nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);
        }
        nm.notify(notification_id, notification);
	}
	
	/**
	 * The manager is fetched again if it is null. The auto-cancel flag goes onto the stored
	 * notification, so it affects only a later show(); cancel removes the one already posted.
	 */
	public void stopNB() {
        if (nm == null) {
            nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.cancel(notification_id);
	}

}
