/*
 * Switches fragments inside one container when the checked button of a RadioGroup changes. The
 * constructor highlights child 0, adds fragment 0 to the container and registers itself as the
 * group's listener. On each change, every tab background is reset and the child whose id matches
 * is highlighted. The fragment at that child's position is resumed or added, shown while all
 * others are hidden, and recorded as currentTab. The optional extra listener is then told the new
 * index, so the fragments list must follow the same order as the group's children.
 */
package com.cy.batterymanage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.chogndian.yh.guanj.R;
import com.cy.common.AppUtils;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Indexed like the radio group's children: the child at position i selects fragments.get(i).
	 */
	private List fragments;
	private RadioGroup group; 
	private FragmentActivity fragmentActivity; 
	private int fragmentContentId; 
	/**
	 * Index of the fragment now shown; it starts at 0 to match the fragment the constructor adds,
	 * and only showTab changes it.
	 */
	private int currentTab; 
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; 
	 
	Context context;
	
	public FragmentTabAdapter(FragmentActivity fragmentActivity, List fragments,
			int fragmentContentId, RadioGroup group) {
		this.context=fragmentActivity;
		this.fragments = fragments;
		this.group = group;
		 this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		this.group.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.drawer_bg));
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		ft.add(fragmentContentId, (Fragment) fragments.get(0));
		ft.commit();
		
		group.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Gives the page label passed to AppUtils.trackEvent for a tab index; any index outside 0 to 3
	 * gets the same label as index 0.
	 */
	private String GetFragmentName(int select){
		String page="首页"; //0
		switch(select){
		case 0:
			page="首页";
			break;
		case 1:
			page="充电";
			break;
		case 2:
			page="模式";
			break;
		case 3:
			page="排行";
			break;
		}
		
		return page;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	// resetTabBackgrounds resets exactly four children, so the group needs at least four.
	resetTabBackgrounds();
	for (int i = 0; i < this.group.getChildCount(); i++) {
			if (this.group.getChildAt(i).getId() == checkedId) {
				this.group.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.drawer_bg));
				
				 Fragment fragment = (Fragment) fragments.get(i);
		                 FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager()
		                		 .beginTransaction();

		                 // Pauses the old fragment, found through currentTab before showTab
		                 // overwrites it.
		                 getCurrentFragment().onPause();

		                // A fragment added on an earlier switch is resumed; on its first visit it
		                // is added to the container instead.
		                if (fragment.isAdded()) { 
		                         fragment.onResume(); 
		                } else {
		                         ft.add(fragmentContentId, fragment);
		                 }
		                 // Hides every other fragment in the same transaction and sets currentTab
		                 // to i before the commit.
		                 showTab(ft, i);
		                 ft.commit();
		                // The extra listener gets the child position i as well as checkedId.
		                if (onRgsExtraCheckedChangedListener != null) {
		                        onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(
		                        group, checkedId, i);
		               }
			}
		}
	}

	private Fragment getCurrentFragment() {
	        return (Fragment) fragments.get(currentTab);
	 }
	private void resetTabBackgrounds(){
		 	group.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.savepwer_bg));
		 	group.getChildAt(1).setBackgroundColor(context.getResources().getColor(R.color.savepwer_bg));
		 	group.getChildAt(2).setBackgroundColor(context.getResources().getColor(R.color.savepwer_bg));
		 	group.getChildAt(3).setBackgroundColor(context.getResources().getColor(R.color.savepwer_bg));
	}

	private void showTab(FragmentTransaction ft, int idx) {
		String page=GetFragmentName(idx);
		AppUtils.trackEvent(context, "页面浏览", page);
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = (Fragment) fragments.get(i);
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		}
		currentTab = idx;
	}


 public int getCurrentTab() {
         return currentTab;
 	}

	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
	        return onRgsExtraCheckedChangedListener;
	 }
	public void setOnRgsExtraCheckedChangedListener(
	             OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
	        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

}
