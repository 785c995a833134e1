/*
 * Feeds the settings rows to the ListView using two row layouts: positions 0 and 1 show a title
 * and subtitle, and every later position shows a title and a checkbox. It holds the same list
 * object the activity passes in, so the activity edits the YourMode objects and calls
 * notifyDataSetChanged to redraw. Views are recycled per type through a ViewHolder stored as the
 * view tag, and row backgrounds alternate between two selector drawables.
 */
package com.cy.batterymanage.yourmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;

import java.util.List;

public class YourModeAdapter extends BaseAdapter
{
	Context mContext;
	private List modes;
	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	LayoutInflater inflater;

	/**
	 * Indexed by position % 2, e.g. position 3 uses the second drawable.
	 */
	private int[] colors = new int[] 
	{
			R.drawable.ranking_list_selector ,
			R.drawable.ranking_list_selector_2 
	};

	public YourModeAdapter(Context context, List list)
	{
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.modes = list;
	}

	@Override
	public int getCount()
	{
		return modes.size();
	}

	@Override
	public Object getItem(int position)
	{

		return modes.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Two types make the ListView hand back only views of the matching layout, so the tag
		// casts in getView hold.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Integer division puts positions 0 and 1 in TYPE_ONE and 2 onward in TYPE_TWO, e.g. 3/2 =
		// 1.
		return position / 2 == 0 ? TYPE_ONE : TYPE_TWO;
	}

	class ViewHolderOne
	{
		TextView  title;
		TextView  subtitle;
		RelativeLayout rl_one;
	}

	class ViewHolderTwo
	{
		TextView  title;
		RelativeLayout rl_two;
		CheckBox  checkBox;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view,  ViewGroup viewgroup)
	{

		ViewHolderOne holder1 = null;
		ViewHolderTwo holder2 = null;
		int type = getItemViewType(position);
		if (view == null)
		{
			switch (type)
			{
			case TYPE_ONE:
				view = inflater.inflate(R.layout.yourmode_item_one, viewgroup,
						false);
				holder1 = new ViewHolderOne();
				holder1.title = (TextView) view.findViewById(R.id.youmode_icon_tip);
				holder1.subtitle = (TextView) view.findViewById(R.id.youmode_icon_subtip);
				holder1.rl_one = (RelativeLayout) view.findViewById(R.id.yourmode_rl_one) ;
				view.setTag(holder1);
				break;
			case TYPE_TWO:
				view = inflater.inflate(R.layout.yourmode_item_two, viewgroup,
						false);
				holder2 = new ViewHolderTwo();
				holder2.checkBox = (CheckBox) view.findViewById(R.id.yourmodeseting_ck);
				holder2.rl_two = (RelativeLayout) view.findViewById(R.id.yourmode_rl_two) ;
				holder2.title = (TextView) view.findViewById(R.id. yourmodeseting_tv);
				view.setTag(holder2);
				
				break;

			}
		} else
		{
			switch (type)
			{

			case TYPE_ONE:
				holder1 = (ViewHolderOne) view.getTag();
				
				break;
			case TYPE_TWO:
				holder2 = (ViewHolderTwo) view.getTag();
				break;

			}
		}
		
		// Set on every call, since a recycled view may come from a row of the other parity.
		view.setBackgroundResource(colors[ position % 2]);
		
		switch (type)
		{

		case TYPE_ONE:
			holder1.title.setText(((YourMode) modes.get(position)).getTitle());
			holder1.subtitle.setText(((YourMode) modes.get(position)).getSubtitle());
			
			
			break;
		case TYPE_TWO:
			holder2.title.setText(((YourMode) modes.get(position)).getTitle());
			// The stored flag sets the box on every bind, so a recycled view never keeps a
			// previous row's state.
			holder2.checkBox.setChecked(((YourMode) modes.get(position)).getCheck());
		  	
			break;

		}

		return view;

	}

}
