/*
 * Listens for connectivity broadcasts. When neither the mobile nor the wifi network is connected,
 * it shows the no-network toast and asks the adapter to redraw the list.
 */
package com.dalneRen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.cy.plugin.common.CyPluginResource;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CyPluginActivity activity;

    NetworkChangeReceiver(CyPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The manager is fetched again on each broadcast and stored in the activity's field.
            this.activity.connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = this.activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo networkInfo2 = this.activity.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Missing mobile network info counts as disconnected, but the wifi info is used
            // directly, so it must be non-null here.
            if ((networkInfo == null || !networkInfo.isConnected()) && !networkInfo2.isConnected()) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(CyPluginResource.getIdByName(this.activity.getApplicationContext(), "string", "cy_plugin_nonetwork")), Toast.LENGTH_SHORT).show();
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
