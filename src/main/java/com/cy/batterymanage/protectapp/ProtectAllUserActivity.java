/*
 * Shows every user app in a checkable list and marks the apps already in the battery whitelist.
 * When the back view is clicked, the whole whitelist is replaced by the checked packages. The
 * static whiteList and checkedPackages are shared with the nested adapter, which reads the first
 * and fills the second in its constructor. The same holds for the adapter's static isSelected map,
 * so onCreate must set both before SetListViewItemClick builds the adapter. A row click flips that
 * row's box, then records the new state in isSelected and in checkedPackages.
 */
package com.cy.batterymanage.protectapp;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class ProtectAllUserActivity extends BaseActivity implements OnClickListener{
	private AQuery viewFinder;
	/**
	 * After SetListViewItemClick this refers to the list cached in SystemSettings.userApps itself,
	 * not a copy. Row positions index into it.
	 */
	ArrayList appinfos;
	private Context context;
	/**
	 * Package-name strings. The field is static so the static adapter class can read it.
	 */
	static ArrayList whiteList;
	private UserAppListAdapter userappdapter;
	/**
	 * Static for the same reason: the adapter's initDate adds pre-checked packages to it.
	 */
	static List checkedPackages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protectallapp);
		context= this;
		viewFinder = new AQuery(findViewById(R.id.protectallapp_main));
		appinfos = new ArrayList();
		// Reset before the adapter is built, because initDate seeds checkedPackages with packages already
		// whitelisted.
		checkedPackages= new ArrayList();
		
		// Loaded before the adapter is created, since initDate reads whiteList to pre-check
		// rows.
		whiteList = BatteryRule.getWhiteArrayList();
		initEvent();
		
		SetListViewItemClick();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// This relies on userappdapter having been built in onCreate, which always runs before the
		// first onResume.
		userappdapter.notifyDataSetChanged();
	}
	
	private void SetListViewItemClick()
	{
		// The user app list is fetched once and cached in SystemSettings.userApps, so later
		// screens reuse it.
		if(SystemSettings.userApps.size()==0)
			SystemSettings.userApps = AppLister.getUserApps(CyApplication.getAppContext());
		
		// The cast requires SystemSettings.userApps to be an ArrayList; any other List type throws
		// ClassCastException here.
		appinfos=(ArrayList) SystemSettings.userApps;
		userappdapter = new UserAppListAdapter(context, appinfos);
		viewFinder.id(R.id.protectallapp_applist).adapter(userappdapter);
		// 为listview添加点击事件
		viewFinder.id(R.id.protectallapp_applist).itemClicked(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){
				// The tag is the ViewHolder that getView stored on the row.
				ViewHolder holder = (ViewHolder) view.getTag();
				// 改变CheckBox的状态
				holder.cb.toggle();
				String pname=((AppInfo2) appinfos.get(position)).getPkgName();
				// 将CheckBox的选中状况记录下来
				UserAppListAdapter.isSelected.put(position, holder.cb.isChecked());
				// checkedPackages holds every checked package; it is written to the whitelist on back.
				if(holder.cb.isChecked())
					checkedPackages.add(pname);
				else{
					// remove(Object) drops only the first equal entry.
					if(checkedPackages.contains(pname))
						checkedPackages.remove(pname);	
				}
			}
		});
	}
	private void initEvent() {
		viewFinder.id(R.id.protectallapp_back).clicked(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//back
		case R.id.protectallapp_back:
			// The whitelist is cleared and rebuilt from checkedPackages, so unchecked apps drop out and
			// checked ones are kept.
			BatteryRule.deleteAllWhiteList();
			for(int i=0;i<checkedPackages.size();i++){
				BatteryRule.addWhiteList((String)checkedPackages.get(i));
			}
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Caches a row's child views and is stored as that row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		ImageView lv_image_logo;//应用图标
		TextView lv_tv_lock;//应用名称
		CheckBox cb;
	}
	
	
	 
	public static class UserAppListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList appinfos;
		/**
		 * Maps row position to a Boolean checked state. Each new adapter replaces the map, and the
		 * activity's click listener writes to it.
		 */
		static HashMap isSelected;
	
		@SuppressLint("UseSparseArrays")
		public UserAppListAdapter(Context context, ArrayList appinfos) {
			this.context = context;
			this.appinfos = appinfos;
			isSelected = new HashMap();
			initDate();
		}
		// 初始化CheckBox，已在白名单中的应用默认选中
		private void initDate() {
			// Every position gets an entry, so the Boolean unboxing in getView never meets null
			// for a valid position. Example: whiteList ["a","b"] and apps [X(pkg a), Y(pkg c)]
			// give isSelected {0:true, 1:false} and checkedPackages ["a"].
			for(int i=0; i < appinfos.size();i++) {
				String appPackage= ((AppInfo2) appinfos.get(i)).getPkgName();
				isSelected.put(i, false);
				// A package listed twice in whiteList is added to checkedPackages twice.
				for(int j=0;j<whiteList.size();j++){
					String pname = ((String)whiteList.get(j));
					if(pname.equals(appPackage))
					{
						isSelected.put(i, true);
						checkedPackages.add(((AppInfo2) appinfos.get(i)).getPkgName());
					}
				}
					
			}
		}
		public int getCount() {
			return appinfos.size();
		}
		public Object getItem(int position) {
			return appinfos.get(position);
		}
		public long getItemId(int position) {
			// The row id is simply the position; there is no stable per-app id.
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// A recycled view is reused only when it is a RelativeLayout, the kind whose tag
				// this code expects to be a ViewHolder. Otherwise a new row is inflated.
				if ((convertView != null) && ((convertView instanceof RelativeLayout))) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.protectallapp_item_added, null);
					holder = new ViewHolder();
					holder.lv_image_logo = ((ImageView) convertView.findViewById(R.id.protectallapp_icon));
					holder.lv_tv_lock = ((TextView) convertView.findViewById(R.id.protectallapp_name));
					holder.cb = ((CheckBox) convertView.findViewById(R.id.protectallapp_ck));
					convertView.setTag(holder);
				} 
				AppInfo2 app=(AppInfo2) appinfos.get(position);
				holder.lv_image_logo.setImageDrawable(app.getIcon());
				holder.lv_tv_lock.setText(app.getAppName());
				// The box must always be set from isSelected, or a recycled row would keep the
				// state of the app it showed last.
				holder.cb.setChecked((Boolean) isSelected.get(position));
				return convertView;
		}
	}

}
