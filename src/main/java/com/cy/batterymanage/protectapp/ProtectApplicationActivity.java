/*
 * Lists the packages now in the battery whitelist, all checked at first, and lets the user uncheck
 * some. Clicking the back view deletes the unchecked packages from the whitelist, and the add view
 * opens ProtectAllUserActivity. onCreate fills the shared user-app cache, which the nested adapter
 * scans for icons and names through the static userApps field. onResume reloads the whitelist
 * every time the screen returns and then either rebuilds the adapter or shows the empty view. Row
 * clicks update the adapter's static isSelected map and the static uncheckedPackages list.
 */
package com.cy.batterymanage.protectapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.rule.BatteryRule;
import com.cy.batterymanagement.BaseActivity;
import com.cy.betterymanage.logic.AppInfo2;
import com.cy.betterymanage.logic.AppLister;
import com.cy.common.CyApplication;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtectApplicationActivity extends BaseActivity 
implements OnClickListener{
	private AQuery viewFinder;
	/**
	 * The click listener indexes this by row position, so it must be the same list the current
	 * adapter holds; onResume reassigns the field and the adapter together.
	 */
	ArrayList whiteListPackages;
	/**
	 * Static so the static WhiteListAdapter can look up icons and names in it.
	 */
	static List userApps;
	private Context context;
	static List uncheckedPackages;
	private WhiteListAdapter whitedapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protectedapp);
		context= this;
		viewFinder = new AQuery(findViewById(R.id.protectapp_main));
		whiteListPackages = new ArrayList();
		userApps=new ArrayList();
		uncheckedPackages= new ArrayList();
		initEvent();
		if(SystemSettings.userApps.size()==0)
			SystemSettings.userApps = AppLister.getUserApps(CyApplication.getAppContext());
		// userApps holds AppInfo2 entries, while whiteListPackages holds plain package name strings from the
		// whitelist.
		userApps=(ArrayList) SystemSettings.userApps;
		SetListViewItemClick();
		//初始化保护列表
		whiteListPackages=BatteryRule.getWhiteArrayList();
		whitedapter = new WhiteListAdapter(context, whiteListPackages);
		viewFinder.id(R.id.protectapp_applist).adapter(whitedapter);
	}
	
	private void SetListViewItemClick()
	{
		// The click listener reads the field whiteListPackages when a row is clicked, not this
		// particular list, so it follows the reassignment in onResume.
		whiteListPackages=BatteryRule.getWhiteArrayList();
		whitedapter = new WhiteListAdapter(context, whiteListPackages);
		viewFinder.id(R.id.protectapp_applist).adapter(whitedapter);
		// 为listview添加点击事件
		viewFinder.id(R.id.protectapp_applist).itemClicked(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){
				ViewHolder holder = (ViewHolder) view.getTag();
				// 改变CheckBox的状态
				holder.cb.toggle();
				// whiteListPackages holds package names, not AppInfo2, so the cast is to String.
				String pname= (String)whiteListPackages.get(position);
				// 将CheckBox的选中状况记录下来
				WhiteListAdapter.isSelected.put(position, holder.cb.isChecked());
				// Unlike the full app screen, uncheckedPackages here collects unchecked packages, which are
				// removed from the whitelist on back.
				if(holder.cb.isChecked())
				{
					if(uncheckedPackages.contains(pname))
						uncheckedPackages.remove(pname);
					}				
				else{
					// Rows start checked and each click flips the box, so a package is only added
					// at the start or after a removal. This leaves at most one copy in the list.
					uncheckedPackages.add(pname);
				}
			}

		});
	}
	private void initEvent() {
		viewFinder.id(R.id.protectapp_back).clicked(this);
		viewFinder.id(R.id.protectapp_add).clicked(this);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		whiteListPackages=BatteryRule.getWhiteArrayList();
		// A new adapter resets every row to checked, so no earlier unchecking stands.
		uncheckedPackages.clear();
		// Example: an empty whitelist shows the no-app view and hides the list. The previous
		// adapter stays attached to the list but is not visible.
		if(whiteListPackages.size()>0){
			viewFinder.id(R.id.protected_noapp).visibility(View.GONE);
			whitedapter = new WhiteListAdapter(context, whiteListPackages);
			viewFinder.id(R.id.protectapp_applist).
				visibility(View.VISIBLE).adapter(whitedapter);
		}
		else{
			viewFinder.id(R.id.protected_noapp).visibility(View.VISIBLE);
			viewFinder.id(R.id.protectapp_applist).visibility(View.GONE);
		}
			
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		//back
		case R.id.protectapp_back:
			// Example: for whitelist [a,b,c] with only b unchecked, uncheckedPackages is [b], so a
			// and c stay whitelisted.
			for(int i=0;i<uncheckedPackages.size();i++)
				BatteryRule.deleteWhiteList((String)uncheckedPackages.get(i));
			finish();
			break;

		case R.id.protectapp_add:
			// 进入APP白名单
			intent = new Intent(context, ProtectAllUserActivity.class);	
			// With CLEAR_TOP, an existing ProtectAllUserActivity in the task is brought forward
			// and anything above it is finished. When the user comes back here, onResume reloads
			// the whitelist that screen wrote.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	static class ViewHolder {
		ImageView lv_image_logo;//应用图标
		TextView lv_tv_lock;//应用名称
		CheckBox cb;
	}
	
	 
	public static class WhiteListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList whiteListPackages;
		/**
		 * Maps row position to a Boolean checked state. It is replaced by each new adapter and
		 * updated by the activity's click listener.
		 */
		static HashMap isSelected;
	
		public WhiteListAdapter(Context context, ArrayList whiteListPackages) {
			this.context = context;
			this.whiteListPackages = whiteListPackages;
			isSelected = new HashMap();
			initDate();
		}
		// 初始化CheckBox，默认全部选
		private void initDate() {
			// Every row starts checked; unchecking is what marks a package for deletion.
			for(int i=0; i < whiteListPackages.size();i++) {
				isSelected.put(i, true);

			}
		}
		public int getCount() {
			return whiteListPackages.size();
		}
		public Object getItem(int position) {
			return whiteListPackages.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Only a RelativeLayout is taken as a reusable row carrying a ViewHolder tag; any
				// other view leads to a fresh inflate.
				if ((convertView != null) && ((convertView instanceof RelativeLayout))) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.protectedapp_item_added, null);
					holder = new ViewHolder();
					holder.lv_image_logo = ((ImageView) convertView.findViewById(R.id.protectapp_icon));
					holder.lv_tv_lock = ((TextView) convertView.findViewById(R.id.protectapp_name));
					holder.cb = ((CheckBox) convertView.findViewById(R.id.protectapp_ck));
					convertView.setTag(holder);
				}
				
				// A recycled row first loses the last app's look. A package missing from userApps keeps
				// only its name and check state.
				holder.lv_image_logo.setImageDrawable(null);
				holder.lv_tv_lock.setText((String) whiteListPackages.get(position));
				holder.cb.setChecked((Boolean) isSelected.get(position));
				// This scans all user apps each time a row is drawn. The unchecked cast needs
				// every element to be an AppInfo2, or a ClassCastException follows. If several
				// entries share a package, the last match sets the icon and name.
				for(AppInfo2 app:(List<AppInfo2>)userApps)
				{
					if(((String)whiteListPackages.get(position)).equals(app.getPkgName()))
					{
						holder.lv_image_logo.setImageDrawable(app.getIcon());
						holder.lv_tv_lock.setText(app.getAppName());
						holder.cb.setChecked((Boolean) isSelected.get(position));
						
					}
				}
				return convertView;
		}
	}

}
