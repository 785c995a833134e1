/*
 * Caches one row's icon and container views for HorizontalScrollViewAdapter's view tags.
 */
package com.cy.batterymanage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

 class HorizontalViewHolder {
	ImageView mImg;
	RelativeLayout mRl;
	
	final HorizontalScrollViewAdapter outer;
	
	HorizontalViewHolder(HorizontalScrollViewAdapter parent){
		outer=parent;
	}
}
