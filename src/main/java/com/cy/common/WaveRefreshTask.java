/*
 * Animation tick for a WaveView: under the view's lock it sets the water level from percent and
 * height, advances and redraws the wave, then reposts itself every 60 ms.
 */
package com.cy.common;

class WaveRefreshTask implements Runnable {

    final WaveView waveView;

    WaveRefreshTask(WaveView waveview) {
        super();
        waveView = waveview;
    }

    @Override
    public void run() {
        synchronized (waveView) {
            waveView.waterLevel = (int) ((1.0F - waveView.percent / 100F) * waveView.getHeight());
            waveView.updateWave();
            waveView.invalidate();
            waveView.getHandler().postDelayed(this, 60L);
            return;
        }
    }
}
