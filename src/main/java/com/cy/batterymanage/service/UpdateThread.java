package com.cy.batterymanage.service;

import com.cy.common.SystemSettings;

class UpdateThread extends Thread {

	private final BetteryWidgetService service;

	UpdateThread(BetteryWidgetService service) {
		super();
		this.service = service;
	}

	/**
	 * Polls every 1500 ms while SystemSettings.screenOn is set. It posts to the handler only when
	 * a toggle changed and widgets are enabled. An interrupt ends the loop.
	 */
	public void run() {
		super.run();
		try {
			while (true) {
				if (SystemSettings.screenOn) {
					boolean changed = service.setStatus();
					boolean isWidgetEnabled = service.prefs.getIsWidget();
					if (changed && isWidgetEnabled)
						service.handler.sendEmptyMessage(0);
				}
				Thread.sleep(1500);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	};
}
