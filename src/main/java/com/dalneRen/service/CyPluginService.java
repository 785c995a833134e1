/*
 * Background service that resets the shared Utils.map_down map to an empty HashMap each time it is
 * created. It refuses binding by returning null from onBind, and it starts itself again from
 * onDestroy.
 */
package com.dalneRen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cy.plugin.common.Utils;

import java.util.HashMap;

public class CyPluginService extends Service {
    private Context context;

    public CyPluginService() {
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        this.context = this;
        Utils.map_down = new HashMap<>();
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, CyPluginService.class);
        startService(intent);
    }
}
