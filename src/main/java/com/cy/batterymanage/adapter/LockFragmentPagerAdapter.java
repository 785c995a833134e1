/*
 * Serves the lock-screen pages from a list the caller builds, keeping a reference to that list.
 */
package com.cy.batterymanage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the lock screen, in list order.
 */
public class LockFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public LockFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to size minus one throw from List.get.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
