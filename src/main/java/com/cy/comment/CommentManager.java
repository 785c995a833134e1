/*
 * Picks where to send a rating by reading the COMMENT_CHANNEL string resource by name.
 * "googleplay" opens Google Play and "mobogenie" opens the other market, both through AppUtil.
 * showDialog marks the version as shown and opens CommentDialog, whose rate and feedback buttons
 * come back here through ManagerDialogAction.
 */
package com.cy.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cy.comment.util.AppUtil;

public class CommentManager {

	private Context context;
	private SharedPreferences preferences;

	public CommentManager(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("CY_COMMENT",
				Context.MODE_PRIVATE);
	}

	private String getCommentChannel() {
		try {
			String comment_channel_id = "COMMENT_CHANNEL";
			// A missing resource gives id 0, and getString then throws; the catch below turns that
			// into null.
			int comment_channel_res_id = context.getResources().getIdentifier(
					comment_channel_id, "string", context.getPackageName());
			String comment_channel = context.getResources().getString(
					comment_channel_res_id);
			Log.i("JUDGE", comment_channel);
			if ((comment_channel == null) || ("".equals(comment_channel)))
				return null;
			return comment_channel;
		} catch (Exception e) {
		}
		return null;

	}

	public void rateApp() {
		// The channel is read again for each comparison, and any channel other than these two does
		// nothing.
		if ("googleplay".equals(getCommentChannel())) {
			AppUtil.openGooglePlay(context, context.getPackageName());
		} else if ("mobogenie".equals(getCommentChannel())) {
			AppUtil.openMobogenieMarket(context, context.getPackageName());
		}
	}

	public void showDialog(Context context) {
		// The context passed here, not the stored one, builds the dialog and its action handler.
		AppUtil.markVersionShown(context);
		int style = ResourceUtil
				.getStyleId(context, "cy_comment_MyDialog");
		CommentDialog dialog = new CommentDialog(context, style);
		dialog.setActionListener(new ManagerDialogAction(this, context));
		dialog.show();
	}

	/**
	 * A missing channel, an unknown channel or any exception gives false.
	 */
	public boolean isRateAvailable() {
		try {
			String channel = getCommentChannel();
			if (channel != null)
				if ("googleplay".equals(channel))
					return AppUtil.isGooglePlayAvailable(context);
				else if ("mobogenie".equals(channel))
					return AppUtil.isMobogenieMarketAvailable(context);
		} catch (Exception e) {
		}
		return false;
	}

}
