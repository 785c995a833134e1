/*
 * Builds the settings rows shown for one save-mode type and renders each as a name and a status
 * text. GetData creates maps for eight settings, each holding typeid, tag, name and status. It
 * then picks a subset and overrides some statuses according to _selectType. getView reads the maps
 * by position and colours some texts by tag, so the start and close strings must be loaded before
 * GetData runs, as the constructor does.
 */
package com.cy.batterymanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveModeItemAdapter extends BaseAdapter {

	List _list;
	private  String start;
	private  String close ;

	private LayoutInflater inflater;

	private Context _context;

	/**
	 * Picks the rows GetData includes: 4 gives two rows, 3 gives seven, 1 or 2 give four, and any
	 * other value leaves the list empty.
	 */
	private int _selectType = 0;

	public SaveModeItemAdapter(Context context, int selecttype) {
		inflater = LayoutInflater.from(context);
		_context = context;
		
		_selectType = selecttype;
		
		// Loaded before GetData, which stores these strings as row statuses.
		start=_context.getResources().getString(R.string.savemode_start);
		close=_context.getResources().getString(R.string.savemode_close);
		
		GetData();
	}

	public void GetData() {
		_list = new ArrayList();

		Map tellmessage = new HashMap();
		tellmessage.put("typeid", 1);
		tellmessage.put("tag", "tellmessage");
		tellmessage.put("name",
				_context.getString(R.string.savemode_tellmessage));
		tellmessage.put("status", close);

		Map brightness = new HashMap();
		brightness.put("typeid", 2);
		brightness.put("tag", "brightness");
		brightness.put("name", _context.getString(R.string.savemode_brightness));
		brightness.put("status", "15%");

		Map autolock = new HashMap();
		autolock.put("typeid", 3);
		autolock.put("tag", "autolockscreen");
		autolock.put("name",
				_context.getString(R.string.savemode_autolockscreen));
		autolock.put("status", "15"+_context.getResources().getString(R.string.date_unit));

		Map data = new HashMap();
		data.put("typeid", 4);
		data.put("tag", "data");
		data.put("name", _context.getString(R.string.savemode_data));
		data.put("status", close);

		Map wifi = new HashMap();
		wifi.put("typeid", 5);
		wifi.put("tag", "wifi");
		wifi.put("name", _context.getString(R.string.savemode_wifi));
		wifi.put("status", close);

		Map autosyn = new HashMap();
		autosyn.put("typeid", 7);
		autosyn.put("tag", "autosyn");
		autosyn.put("name", _context.getString(R.string.savemode_autosyn));
		autosyn.put("status", close);

		Map mute = new HashMap();
		mute.put("typeid", 8);
		mute.put("tag", "mute");
		mute.put("name", _context.getString(R.string.savemode_mute));
		mute.put("status", start);

		Map vibrate = new HashMap();
		vibrate.put("typeid", 9);
		vibrate.put("tag", "vibrate");
		vibrate.put("name", _context.getString(R.string.savemode_vibrate));
		vibrate.put("status", start);

		// Type 4 lists only mute and vibrate, both with the start status.
		if (_selectType == 4) {
			_list.add(mute);
			_list.add(vibrate);
			((Map) _list.get(0)).put("status", start);
			((Map) _list.get(1)).put("status", start);
		} else if (_selectType == 3) {
			// For type 3, list positions 3 and 4 are the wifi and autosyn rows, and the puts below
			// set both to close.
			_list.add(brightness);
			_list.add(autolock);
			_list.add(data);
			_list.add(wifi);
			_list.add(autosyn);
			_list.add(mute);
			_list.add(vibrate);
			((Map) _list.get(3)).put("status", close);
			((Map) _list.get(4)).put("status", close);
		} else if (_selectType == 2||_selectType == 1) {
			// For types 1 and 2, positions 0 to 3 are tellmessage, brightness, autolock and mute.
			// The puts below set tellmessage to start, brightness to the brightness status string,
			// autolock to 1 followed by a minute unit, and mute to close.
			_list.add(tellmessage);
			_list.add(brightness);
			_list.add(autolock);
			_list.add(mute);
			((Map) _list.get(0)).put("status", start);
			((Map) _list.get(1)).put("status", _context.getString(R.string.brightnessstatus));
			((Map) _list.get(2)).put("status",(1)+ _context.getString(R.string.savepower_minute2));
			((Map) _list.get(3)).put("status", close);
		}
	}

	@Override
	public int getCount() {
		return (_list == null) ? 0 : _list.size();
	}

	@Override
	public Map getItem(int position) {
		return (_list == null) ? null : (Map) _list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaveModeItemViewHolder holder;
		if (convertView == null) {
			holder = new SaveModeItemViewHolder(this);
			convertView = inflater.inflate(R.layout.tab_savemode_itemname, null);

			holder.ItemName = (TextView) convertView
					.findViewById(R.id.tv_itemname);

			holder.Status = (TextView) convertView.findViewById(R.id.tv_itemstatus);
			convertView.setTag(holder);

		} else {
			holder = (SaveModeItemViewHolder) convertView.getTag();
		}

		holder.ItemName.setText(((Map)_list.get(position)).get("name").toString());
		holder.Status.setText(((Map)_list.get(position)).get("status").toString());
		
		// The colour rules match on the tag, so they follow a row wherever it sits in the list.
		String tag=((Map)_list.get(position)).get("tag").toString();
		// A recycled row first gets the layout's plain colour back.
		holder.ItemName.setTextColor(0xFF212121);
		holder.Status.setTextColor(0xFF212121);
		// Type 1 lists the same rows as type 2 but never gets highlighted, since each rule below
		// checks for type 2 or 3.
		if(_selectType==2&&tag.equals("tellmessage")){
			holder.ItemName.setTextColor(_context.getResources().getColor(R.color.savemode_itemtextcolor));
		}
		if (_selectType==2&&(tag.equals("tellmessage")||tag.equals("data")||tag.equals("wifi")))  {
			holder.Status.setTextColor(_context.getResources().getColor(R.color.savemode_itemtextcolor));
		}
		// For type 3 this colours the status of the autosyn row at position 4.
		if ((_selectType==3||_selectType==2)&&(tag.equals("bluetooth")||tag.equals("autosyn"))){
			holder.Status.setTextColor(_context.getResources().getColor(R.color.savemode_itemtextcolor));
		}
		return convertView;
	}
}
