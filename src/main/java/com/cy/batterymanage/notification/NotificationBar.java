/*
 * Maintains one ongoing notification with a custom layout that shows the battery percent, a
 * remaining-time readout and a charging status line, and opens MainActivity when tapped. The
 * constructor builds the Notification and wires its click intent, setTextValue edits the
 * RemoteViews in place, and show() posts them, so edits appear only after the next show(). The
 * manager, the notification and the current-instance marker are static, so each new bar replaces
 * the one built before it, and isRun() reports on whichever instance ran last. stopNB() cancels
 * the posted notification and clears that marker.
 */
package com.cy.batterymanage.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.MainActivity;

public class NotificationBar {

    private static Context _context = null;
    
    private static NotificationManager nm = null;
    private static Notification notification = null;
    /**
     * Fixed id that both show() and stopNB() use. It differs from the ids of the other
     * notification classes here, so all of them can be shown at once.
     */
    private static int notification_id = 1917260;
    /**
     * Set by the constructor and cleared by stopNB(). isRun() only tests it against null.
     */
    private static NotificationBar current = null;
    /**
     * Per instance, unlike the static fields above.
     */
    private int percent = 0;

    /**
     * initView must run before initEvent, because regClick writes into notification.contentView,
     * which initView creates.
     */
    public NotificationBar(Context appContext) {
        this._context = appContext;
        current = this;
        initView();
        initEvent();
    }

    private void initEvent() {
        regClick(R.id.notification_main);
    }

    @SuppressLint("NewApi")
    private void initView() {
        nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);  
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context);
        builder.setPriority(Notification.PRIORITY_MAX);
        notification = builder.build();
        notification.when = System.currentTimeMillis();  
        notification.icon = R.drawable.ic_launcher;
        notification.contentView = new RemoteViews(_context.getPackageName(),R.layout.notification_bar);  
        
        // The ongoing flag keeps the user from swiping the notification away or clearing it with
        // clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }
    
    private void regClick(int btnID)    {
        Intent intent = new Intent(_context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.cy.batterynotification.action");
        // Request code 0 with no flags reuses any matching PendingIntent as it stands. The action
        // string keeps this intent apart from the other classes' intents to MainActivity.
        PendingIntent pintent =  PendingIntent.getActivity(_context, 0, intent, 0);
        notification.contentIntent = pintent;
        // The same intent serves both a tap on the whole notification and a tap on the given view.
        notification.contentView.setOnClickPendingIntent(btnID, pintent);
    }
    
    public boolean isRun() {
        return current != null;
    }
    
    public int getPercent() {
        return percent;
    }
    
    public void setPercent(int value) {
        percent = value;
    }
    
    /**
     * A level of 0 or below keeps the current icon. Level n reads entry n-1, so a percent of 100
     * reads index 99.
     */
    private void setIcon(int level) {
        if (level > 0) {
            notification.icon = NotificationIcon.BatteryIcons[level - 1];
        }
    }

    public void setTextValue(int costTime, int percent, int charging) {
        
        setPercent(percent);
        setIcon(percent);
        // Only the values 1, 2 and 3 pick a status string. Any other value leaves the previous
        // text in place.
        if(charging==1){
            notification.contentView.setTextViewText(R.id.notification_timeshow,_context.getResources().getString(R.string.noficationoutgo_one));
        }else if(charging==2){
            notification.contentView.setTextViewText(R.id.notification_timeshow,_context.getResources().getString(R.string.noficationoutgo_two));
        }else if(charging==3){
            notification.contentView.setTextViewText(R.id.notification_timeshow,_context.getResources().getString(R.string.noficationoutgo_three));
        }

        //设置剩余时间
        int hour = costTime/60;
        // costTime is split as minutes: 135 gives hour 2 and minute 15.
        int minute = costTime%60;
        notification.contentView.setTextViewText(R.id.notification_hour_tv, hour+"");
        notification.contentView.setTextViewText(R.id.notification_minute_tv, minute+"");

        // The number and its label are hidden together when the value is zero. So 120 shows only
        // "2" hours, and 45 shows only "45" minutes.
        if(hour==0){
            notification.contentView.setViewVisibility(R.id.notification_hours, View.GONE);
            notification.contentView.setViewVisibility(R.id.notification_hour_tv, View.GONE);
        }else{
            notification.contentView.setViewVisibility(R.id.notification_hours, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_hour_tv, View.VISIBLE);
        }

        if(minute==0){
            notification.contentView.setViewVisibility(R.id.notification_minutes, View.GONE);
            notification.contentView.setViewVisibility(R.id.notification_minute_tv, View.GONE);
        }else{
            notification.contentView.setViewVisibility(R.id.notification_minutes, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_minute_tv, View.VISIBLE);
        }

        //显示电量
        notification.contentView.setTextViewText(R.id.notification_currentcharge_tv, percent+"%");
    }

    public void show() {
        if (nm == null) {
            nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);
        }
        // Posting again under the same id replaces the notification already shown.
        nm.notify(notification_id, notification);
    }
    
    public void stopNB() {
        if (nm != null) {
            nm.cancel(notification_id);
        }
        current = null;
    }
}
