/*
 * Feeds icon rows for a list of AppInfo2 items. Each new row inflates the item layout once and
 * keeps its image and container views in a HorizontalViewHolder stored as the view's tag. A reused
 * row only gets its image set to the item's icon, and item ids equal positions.
 */
package com.cy.batterymanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chogndian.yh.guanj.R;
import com.cy.betterymanage.logic.AppInfo2;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private List mDatas;
	private Context mContext;

	
	public HorizontalScrollViewAdapter(Context context, List mDatas)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;

	}

	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		HorizontalViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new HorizontalViewHolder(this);
			
			convertView = mInflater.inflate(R.layout.savapower_opt_vp_item,
					parent, false);
			
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.sp_opt_item_logo);
			viewHolder.mRl = (RelativeLayout) convertView
					.findViewById(R.id.sp_opt_item_rl);
			// The tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (HorizontalViewHolder) convertView.getTag();
		}
		
		// A position at or beyond the list size keeps the row's old icon instead of throwing.
		if(position<mDatas.size()){
			viewHolder.mImg.setImageDrawable(((AppInfo2) mDatas.get(position)).getIcon());
		}
	
		return convertView;
	}

}
