/*
 * Forwards a click on the no-connection image to the owning view's ConnectionListener.onRetry.
 */
package com.dalneRen.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NoConnectionView view;
    
    RetryClickListener(NoConnectionView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        view.connectionListener.onRetry();
    }
}
