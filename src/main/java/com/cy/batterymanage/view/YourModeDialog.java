/*
 * Shows six screen-timeout choices and hands the tapped one, as a label and in milliseconds, to a
 * callback, then closes. onCreate builds the row maps, flagging the row whose label equals the
 * YourMode subtitle. initView binds the maps to the list, and setViewValue turns the flag into the
 * check button's selected state. The cancel text and the back key both close the dialog without
 * reporting.
 */
package com.cy.batterymanage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.callback.YourModeICallBack;
import com.cy.batterymanage.yourmode.YourMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YourModeDialog extends Dialog implements
		AdapterView.OnItemClickListener,SimpleAdapter.ViewBinder {

	private TextView title;
	private TextView cancle;
	private ListView listView;
	private List percent_list = new ArrayList();
	/**
	 * Parallel to arr_inttime: onItemClick reads both at the same position, so the two must keep
	 * the same length and order.
	 */
	private String[] arr_time={"15s","30s","1m","2m","5m","10m"};
	/**
	 * Milliseconds; 60 * 2000 is 120000, two minutes, matching "2m".
	 */
	private int[] arr_inttime = {
		(15 * 1000),
		(30 * 1000),
		(60 * 1000),
		(60 * 2000),
		(60 * 5000),
		(60 * 10000)
	};
	private SimpleAdapter adapter;
	private Context self;
	private YourMode yourmode;

	private YourModeICallBack icallBack;

	public YourModeDialog(Context context, int theme) {
		super(context,theme);
	}

	protected YourModeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only this constructor sets self, yourmode and the callback, which onCreate relies on.
	 */
	public YourModeDialog(Context context, YourMode ur,
			YourModeICallBack callBack) {
		super(context);
		this.self = context;
		this.yourmode = ur;
		this.icallBack = callBack;
	}

	private void initDataStatus(YourMode yourmode){
		for(int index = 0;index < arr_time.length;index ++){
				Map map = new HashMap();
				map.put("percent", arr_time[index]);
				String percent = yourmode.getSubtitle();
				// A null subtitle matches no row. Rows that do not match get no "isselected" key,
				// so the adapter passes empty text and the binder leaves their button unselected.
				if(arr_time[index].equals(percent)){
					map.put("isselected", "1");
				}
				percent_list.add(map);
		}
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.dialog_yourmode_name);
		
		String text;
		text = self.getResources().getString(R.string.save_lock);
		title.setText(text);
		
		cancle = (TextView) findViewById(R.id.dialog_yourmode_canncel);
		
		listView = (ListView) findViewById(R.id.dialog_yourmode_list);

		adapter = new SimpleAdapter(self, percent_list,
					R.layout.yourmode_switch_item, new String[] { "percent", "isselected" }, new int[] { R.id.yourmode_time, R.id.yourmode_check });
		adapter.setViewBinder(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// Closes without calling the callback, so no choice is reported.
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YourModeDialog.this.cancel();
				YourModeDialog.this.dismiss();
			}});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.cancel();
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yourmode_time);
		
		initDataStatus(yourmode);
		initView();
	}

	/**
	 * Position 2 reports "1m" with 60000; the button is marked just before the dialog closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Handler mhandler = new Handler();
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 800);

		String label = arr_time[position];
		int timeout = arr_inttime[position];
		View sel = view.findViewById(R.id.yourmode_check);
		((Button) sel).setSelected(true);
		
		
		if (icallBack != null) {
			icallBack.OnUpdateModeUI(label, timeout);
		}

		this.cancel();
		this.dismiss();
	}

	/**
	 * Same rule as the list binder in the other dialogs: true only for the Button, which is made
	 * non-clickable so row taps reach onItemClick.
	 */
	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		boolean isundo = true;
		if (view instanceof Button) {
			Button button = (Button) view;
			if(textRepresentation.equals("1")){
				button.setSelected(true);
			}else{
				button.setSelected(false);
			}
			button.setClickable(false);
		} else {
			isundo = false;
		}
		return isundo;
	}
}
