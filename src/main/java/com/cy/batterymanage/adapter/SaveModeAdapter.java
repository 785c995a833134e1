/*
 * Lists three save-mode types, with typeids 1, 3 and 4, each as a map of typeid, name and
 * description, with a button marked selected for the current type. The selection state is kept in
 * the static isSelected map keyed by typeid, and CurrentSelect is static too. Building a new
 * adapter therefore overwrites both for every instance. setData builds the rows and rebuilds
 * isSelected from CurrentSelect, so it must run before getView.
 */
package com.cy.batterymanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SaveModeAdapter
 */
public class SaveModeAdapter extends BaseAdapter {

	/**
	 * Maps typeid to whether that row's button shows as selected; getView unboxes the value, so
	 * each listed typeid needs an entry.
	 */
	static public Map isSelected;

	public static int CurrentSelect = 0;
	
	AQuery aquery;
	List list;
	private LayoutInflater inflater;

	private Context _context;

	public SaveModeAdapter(Context context, int currentselect) {
		inflater = LayoutInflater.from(context);
		_context = context;
		CurrentSelect = currentselect;
		setData();
	}

	/**
	 * Sets every listed typeid to false, clearing the selection.
	 */
	public void InitIsSelect() {
		isSelected = new HashMap();
		
		isSelected.put(1, false);
		isSelected.put(3, false);
		isSelected.put(4, false);
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Map getItem(int position) {
		return (list == null) ? null : (Map) list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	private int[] colors = new int[] { R.drawable.ranking_list_selector,
			R.drawable.ranking_list_selector_2};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaveModeViewHolder holder;
		if (convertView == null) {
			holder = new SaveModeViewHolder(this);
			convertView = inflater.inflate(R.layout.tab_savemode_type_item, null);

			holder.name = (TextView) convertView
					.findViewById(R.id.savemode_typename);

			holder.desc = (TextView) convertView
					.findViewById(R.id.savemode_typedetail);

			holder.chk = (Button) convertView.findViewById(R.id.savemode_chk);
			convertView.setTag(holder);

		} else {
			holder = (SaveModeViewHolder) convertView.getTag();
		}
		
		// Alternates row backgrounds: even positions use the first selector and odd ones the
		// second, so position 2 gives index 0.
		convertView.setBackgroundResource(colors[position % 2]);

		
		holder.name.setText(((Map) list.get(position)).get("name").toString());
		holder.name.setTag(((Map) list.get(position)).get("typeid"));
		
		holder.desc.setText(((Map) list.get(position)).get("description")
				.toString());
		
		// Selection is looked up by the row's typeid, not its position: row 1 has typeid 3.
		holder.chk.setSelected((Boolean) isSelected.get(((Map) list
				.get(position)).get("typeid")));
		return convertView;
	}
	
	public void setData() {
		list = new ArrayList();
		Map item1 = new HashMap();
		item1.put("typeid", 1);
		item1.put("name",
				_context.getString(R.string.save_typename1));
		item1.put("description",
				_context.getString(R.string.save_typedesc1));

		Map item3 = new HashMap();
		item3.put("typeid", 3);
		item3.put("name",
				_context.getString(R.string.save_typename3));
		item3.put("description",
				_context.getString(R.string.save_typedesc3));
		
		Map item4 = new HashMap();
		item4.put("typeid", 4);
		item4.put("name",
				_context.getString(R.string.save_typename4));
		item4.put("description",
				_context.getString(R.string.save_typedesc4));
		
		
		list.add(item1);
		list.add(item3);
		list.add(item4);

			isSelected = new HashMap();
			
			// Exactly one entry is true when CurrentSelect is 1, 3 or 4; any other value, such as
			// 0 or 2, leaves all three false.
			isSelected.put(1, (CurrentSelect == 1));
			isSelected.put(3, (CurrentSelect == 3));
			isSelected.put(4, (CurrentSelect == 4));
		
	}


}
