/*
 * Updates LockScreenFragment's level text and finish-time row from BetteryService's full-charge
 * estimates; the other callback is ignored.
 */
package com.cy.batterymanagement;

import android.view.View;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.callback.IbetteryListenerLeftTime;

/**
 * Refreshes the lock page from BetteryService: level, wave and the time to full (minutes).
 */
class ChargeInfoListener implements IbetteryListenerLeftTime {

	final LockScreenFragment owner;

	ChargeInfoListener(LockScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void getBetteryInfo(int level, boolean plugged, String technology) {
	}

	@Override
	public void getCompleteTime(int level, boolean charging, String technology, int completeTime) {
		owner.setLevelText(level);
		owner.finishTimeLayout.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
		// Charging at 87 percent shows the minutes. At 100 the full text is shown even when
		// unplugged, though the row is then hidden. Unplugged below 100 hides the row and leaves
		// its old text.
		if (charging && level < 100) {
			owner.showFinishTime(completeTime);
		} else if (level == 100) {
			owner.finishTimeText.setText(R.string.ischarge_full);
		}
	}
}
