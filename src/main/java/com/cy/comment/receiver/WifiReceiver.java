/*
 * Shows the app's rate/comment dialog when a connectivity broadcast reports that Wi-Fi has reached
 * the CONNECTED state. Three conditions must all hold, read from the "CY_COMMENT" preferences and
 * AppUtil: the "cy_wifi_open" flag is on, no flag is stored under the current version name, and
 * this app's package owns the foreground task. Only then is a new CommentManager built and its
 * showDialog called. AppUtil.markVersionShown writes the per-version key, which stops this
 * receiver from showing the dialog again for that version.
 */
package com.cy.comment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cy.comment.CommentManager;
import com.cy.comment.util.AppUtil;

public class WifiReceiver extends BroadcastReceiver {
    private String tag="wifireceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Other network types, and Wi-Fi broadcasts in states other than CONNECTED, such as
            // disconnecting, fall through with no effect.
            NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);


            if (mNetworkInfo != null) {
                if(mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI
                 
                    if(NetworkInfo.State.CONNECTED == mNetworkInfo.getState()) {
                        SharedPreferences prefs = context.getSharedPreferences("CY_COMMENT", Context.MODE_PRIVATE);
                        boolean wifiOpen = prefs.getBoolean("cy_wifi_open",false);
                        String versionName = AppUtil.getVersionName(context);
                        // The key is the app's version name, so each release gets its own shown
                        // flag and an upgrade makes the dialog eligible again.
                        boolean isShow = prefs.getBoolean(versionName,false);
                        
                        if (!isShow && wifiOpen) {
                            boolean appIsForegroud = AppUtil.isAppInForeground(context);
                            if (appIsForegroud) {
                                new CommentManager(context).showDialog(context);
                                
                            }
                        }
                    }
                }
            }
        }
     
       
	}
}
