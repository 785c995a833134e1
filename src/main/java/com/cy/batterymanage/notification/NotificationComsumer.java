/*
 * Builds a tappable custom-layout notification that shows the app icons of up to three battery
 * consumers, plus a text carrying how many there are, and posts or cancels it under its own id.
 * The constructor prepares the RemoteViews and the Notification, setValue fills icons and text in
 * place, and show() then posts the result. The context, manager and notification are static, so
 * the most recently constructed instance supplies the notification that every instance posts.
 */
package com.cy.batterymanage.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.batteryinfo.BatterySipper;
import com.cy.batterymanagement.MainActivity;
import com.cy.common.AppUtils;

import java.util.List;

public class NotificationComsumer {

	private static Context _context = null;
	
	private static NotificationManager nm = null;
	
	private static Notification notification = null;
	
	private static int notification_id = 1917262;
	
	public NotificationComsumer(Context appContext) {
		this._context = appContext;
		
		initView();

	}

	@SuppressLint("NewApi")
    private void initView() {
	    nm = (NotificationManager)_context.getSystemService( Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(_context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.cy.batterynotificationconsumerBtn.action");
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with this intent's extras.
        PendingIntent pintent =  PendingIntent.getActivity(_context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //自定义通知栏
        RemoteViews contentview = new RemoteViews(_context.getPackageName(),R.layout.notification_consumer);  

    	//创建一个通知  
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context);  
        // With auto-cancel on, a tap both opens MainActivity and removes the notification.
        builder.setContent(contentview).setContentIntent(pintent).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher);
        
        notification = builder.build();
        // Reassigned so that setValue edits the same RemoteViews object that the built
        // notification displays.
        notification.contentView = contentview;
        
	}
	
	/**
	 * The list must be non-null; an empty list leaves the views unchanged. One or two entries fill
	 * that many icon slots with the matching count. Three or more fill three slots but report the
	 * full size, so five apps show three icons and the count "5". Any slot not filled keeps what
	 * an earlier call put there.
	 */
	public void setValue(List<BatterySipper> mUsageList) {
		
		String resText =  _context.getResources().getString(R.string.notication_consumer);
		
		int size = mUsageList.size();
		if(size>0){
			if(size==1){

				Drawable mDrawableIcon = mUsageList.get(0).getIcon();
				Bitmap mBitmapIcon = toBitmap(mDrawableIcon);
				notification.contentView.setImageViewBitmap(R.id.noficication_im1, mBitmapIcon);

				String content = AppUtils.replacePlaceholder(resText, 0, "1");
				notification.contentView.setTextViewText(R.id.notificaiton_consumer_name, content);

			}else if(size==2){

				Drawable mDrawableIcon1 = mUsageList.get(0).getIcon();
				Bitmap mBitmapIcon1 = toBitmap(mDrawableIcon1);
				notification.contentView.setImageViewBitmap(R.id.noficication_im1, mBitmapIcon1);
				Drawable mDrawableIcon2 = mUsageList.get(1).getIcon();
				Bitmap mBitmapIcon2 = toBitmap(mDrawableIcon2);
				notification.contentView.setImageViewBitmap(R.id.noficication_im2, mBitmapIcon2);

				String resText2 = AppUtils.replacePlaceholder(resText, 0, "2");
				notification.contentView.setTextViewText(R.id.notificaiton_consumer_name,resText2);

			}else if(size>=3){

				Drawable mDrawableIcon1 = mUsageList.get(0).getIcon();
				Bitmap mBitmapIcon1 = toBitmap(mDrawableIcon1);
				notification.contentView.setImageViewBitmap(R.id.noficication_im1, mBitmapIcon1);

				Drawable mDrawableIcon2 = mUsageList.get(1).getIcon();
				Bitmap mBitmapIcon2 = toBitmap(mDrawableIcon2);
				notification.contentView.setImageViewBitmap(R.id.noficication_im2, mBitmapIcon2);

				Drawable mDrawableIcon3 = mUsageList.get(2).getIcon();
				Bitmap mBitmapIcon3 = toBitmap(mDrawableIcon3);
				notification.contentView.setImageViewBitmap(R.id.noficication_im3, mBitmapIcon3);

				String resText2 = AppUtils.replacePlaceholder(resText, 0, size+"");
				notification.contentView.setTextViewText(R.id.notificaiton_consumer_name,resText2);
			}
		}
	}


	/** The icon's own bitmap, or one drawn from it where it is not a BitmapDrawable. */
	private static Bitmap toBitmap(Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		// Math.max(1, …) is needed because the intrinsic size is -1 for drawables with no natural
		// size, and createBitmap rejects sizes of zero or below. The drawable is then drawn to
		// cover the whole bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
				Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bitmap;
	}

	/**
	 * Skipped when nm is null. Any exception from notify is caught and ignored, so a failed post
	 * leaves no notification and reports no error.
	 */
	public void show() {
		if(nm!=null){
            try {
				nm.notify(notification_id, notification);
			}catch (Exception e){

			}
		}
	}
	
	public void stopNB() {
		if(nm!=null){
			nm.cancel(notification_id);
		}
	}
}
