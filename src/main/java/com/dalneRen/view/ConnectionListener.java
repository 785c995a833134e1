package com.dalneRen.view;

/**
 * Callback set through NoConnectionView.setConnectionListener, with a single retry event.
 */
public interface ConnectionListener {
    /**
     * Called when the no-connection image is clicked.
     */
    void onRetry();
}
