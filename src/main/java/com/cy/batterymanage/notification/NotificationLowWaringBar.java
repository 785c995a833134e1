/*
 * Posts a low-battery warning with the standard layout that opens MainActivity on tap and then
 * clears itself, under its own id. It is built once in the constructor; show() posts it and
 * stopNB() cancels it.
 */
package com.cy.batterymanage.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.MainActivity;

public class NotificationLowWaringBar {

	private  Context _context;
	private  NotificationCompat.Builder mBuilder = null;
	private  NotificationManager nm = null;
	private  Notification notification = null;
	private  int notification_id = 1917263;
	private int _type = 0;
	
	public NotificationLowWaringBar(Context context) {
		this._context = context;
		initView();
	}
	
	@SuppressLint("NewApi")
    private void initView() {
	    nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);  
        mBuilder = new NotificationCompat.Builder(_context);
		mBuilder.setPriority(Notification.PRIORITY_HIGH);
        Intent intent = new Intent(_context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.cy.batterynotificationlowwarning.action");
        PendingIntent pintent =  PendingIntent.getActivity(_context, 0, intent, 0);
		// The title is a resource string followed by a red "20%!" rendered from HTML, so the level
		// it shows is fixed text, not the measured one.
		Spanned content = Html.fromHtml(_context.getResources().getString(R.string.notification_lowerwarning)+
				"<font color=\"red\" size =\"16\">20%!</font>");
		String contentText = _context.getResources().getString(R.string.notification_lowerwaring_content);
        // The setPriority(PRIORITY_DEFAULT) in this chain runs after the earlier
        // setPriority(PRIORITY_HIGH), so the built notification has default priority.
        mBuilder.setContentTitle(content)
		        .setWhen(0).setContentText(contentText)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setPriority(Notification.PRIORITY_DEFAULT)
		        .setContentIntent(pintent)
		        .setAutoCancel(true);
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
	 * As in show(), the manager is fetched again if null. Setting the flag changes only a later
	 * post; cancel removes the current one.
	 */
	public void stopNB() {
        if (nm == null) {
            nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.cancel(notification_id);
	}
}
