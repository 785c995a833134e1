/*
 * On click, closes the hosting LockScreenMainActivity while the fragment is still attached, then
 * starts CyPluginActivity with a fixed title extra.
 */
package com.cy.batterymanagement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalneRen.CyPluginActivity;

class LockScreenAppsClickListener implements OnClickListener {
	final LockScreenFragment owner;
	
	LockScreenAppsClickListener(LockScreenFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// getActivity returns null once the fragment is detached, so the close step is skipped
		// then.
		if (owner.getActivity() != null) {
			((LockScreenMainActivity) owner.getActivity()).closeActivity();
		}
		// The intent is built from the static LockScreenFragment.context, not from the host
		// activity.
		Intent jumpIntent = new Intent(LockScreenFragment.context,CyPluginActivity.class);
		jumpIntent.putExtra("title", "应用推荐");
		owner.startActivity(jumpIntent);
	}

}
