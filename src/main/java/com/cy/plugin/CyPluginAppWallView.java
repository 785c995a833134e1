/*
 * Custom view for the app wall entry. It inflates a layout found by name and shows a red dot until
 * the wall has been opened on the current day. On release it records today in the "appwall"
 * preferences, refreshes the dot, opens CyPluginActivity and then notifies an optional listener.
 * The stored day and the current day are both yyyyMMdd strings, compared as integers.
 */
package com.cy.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy.plugin.common.CyPluginResource;
import com.cy.plugin.common.SharePrefenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CyPluginAppWallView extends RelativeLayout {

	private Context mContext;
	private ImageView reddot_img,recommd_img;
	private SimpleDateFormat sdf;
	private SharePrefenceUtil sp;
	private IClickListener listener;
	
	public CyPluginAppWallView(Context context) {
		super(context);
		init(context);
	}
	public CyPluginAppWallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CyPluginAppWallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		sp = new SharePrefenceUtil(mContext,"appwall");
		sdf = new SimpleDateFormat("yyyyMMdd");
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(CyPluginResource.getIdByName(mContext, "layout", "cy_plugin_appwall_view"), this);
		reddot_img = (ImageView)findViewById(CyPluginResource.getIdByName(mContext, "id", "cy_plugin_share_reddotimg"));
		recommd_img = (ImageView)findViewById(CyPluginResource.getIdByName(mContext, "id", "cy_plugin_share_recommd"));
		if(canShowRedDot()){
			reddot_img.setVisibility(View.VISIBLE);
		}else{
			reddot_img.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Compares today's yyyyMMdd number with the stored one. An equal day hides the dot and any
	 * later day shows it again, because later dates give larger numbers in this format.
	 */
	private boolean isShow(){
		boolean isShow = false;
		String showDate = sp.getDateAppWall();
		String curDate = sdf.format(new Date());
		int show = Integer.parseInt(showDate);
		int cur = Integer.parseInt(curDate);
		if(cur > show){
			isShow = true;
		}
		return isShow;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			recommd_img.setImageResource(CyPluginResource.getIdByName(mContext, "drawable", "cy_plugin_recomment_press"));
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// Today is stored before show() runs, so show() sees equal days and hides the red dot.
			sp.setDateAppWall(sdf.format(new Date()));
			recommd_img.setImageResource(CyPluginResource.getIdByName(mContext, "drawable", "cy_plugin_recommend_default"));
			this.show();
			if(null != listener){
				listener.onClick();
			}
		}
		// Returning true consumes every event, which is what lets this view receive the ACTION_UP
		// that follows its ACTION_DOWN.
		return true;
	}
	
	
	public boolean canShowRedDot(){
		boolean isShow = isShow();
		return isShow;
	}
	
	public void setClickListener(IClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Refreshes the dot and starts CyPluginActivity. FLAG_ACTIVITY_CLEAR_TOP makes an instance
	 * already in the task come to the top and closes the activities above it.
	 */
	public void show(){
		if(canShowRedDot()){
			reddot_img.setVisibility(View.VISIBLE);
		}else{
			reddot_img.setVisibility(View.GONE);
		}
		Intent intentPlugin = new Intent(mContext, CyPluginActivity.class);
		intentPlugin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intentPlugin);
	}

	public interface IClickListener {
		void onClick();
	}
}
