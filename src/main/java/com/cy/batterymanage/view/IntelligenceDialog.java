/*
 * Shows a single-choice list dialog whose rows are either five battery-percent thresholds (type 1)
 * or two mode names (any other type), and checks the row matching the value stored in the
 * "intelligence" preferences. onCreate opens those preferences before initDataStatus builds the
 * row maps, and initView then binds the maps to the list. setViewValue turns each row's "1"/"0"
 * flag into the check button's selected state. Tapping a row saves the choice, notifies the
 * callback and closes the dialog.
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
import com.cy.batterymanage.callback.IntelligenceICallBack;
import com.cy.common.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligenceDialog extends Dialog implements
		AdapterView.OnItemClickListener,SimpleAdapter.ViewBinder {

	private TextView title;
	private ListView listView;
	/**
	 * Rows for type 1; each map holds the "percent" label and an "isselected" flag of "1" or "0".
	 */
	private List percent_list = new ArrayList();
	private List mode_list = new ArrayList();
	/**
	 * Row order matters: onItemClick maps a tapped position straight back into this array, so
	 * position 2 saves "20%".
	 */
	private String[] arr_percent = { "10%", "15%", "20%", "25%", "30%" };
	private String[] arr_mode;
	private SimpleAdapter adapter;
	private Context self;
	/**
	 * 1 selects the percent list; every other value selects the mode list.
	 */
	private int type;
	private AppPreferences sp;

	private IntelligenceICallBack icallBack;

	public IntelligenceDialog(Context context, int theme) {
		super(context,theme);
	}

	protected IntelligenceDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only this constructor sets self, type and the callback, which onCreate relies on to read
	 * resources and build the rows.
	 */
	public IntelligenceDialog(Context context, int type,
			IntelligenceICallBack callBack) {
		super(context);
		this.self = context;
		this.type = type;
		this.icallBack = callBack;
	}

	/**
	 * The stored value is compared with every label, so if none matches, every row starts
	 * unchecked.
	 */
	private void initDataStatus(int type){
		if(type == 1){
			for(int index = 0;index < arr_percent.length;index ++){
					Map map = new HashMap();
					map.put("percent", arr_percent[index]);
					String percent = sp.getIntelligencePercent();
					if(percent.equals(arr_percent[index])){
						map.put("isselected", "1");
					}else{
						map.put("isselected", "0");
					}
					percent_list.add(map);
			}
		}else{
			 arr_mode = new String[]{ self.getResources().getString(R.string.save_typename3), self.getResources().getString(R.string.save_typename4) };
			 
				for(int index = 0;index < arr_mode.length;index ++){
					Map map = new HashMap();
					map.put("mode", arr_mode[index]);
					int modeid = sp.getIntelligenceMode();
					// Mode ids are stored as index + 3, so a stored id of 3 checks row 0 and an id
					// of 4 checks row 1.
					if(modeid == index+3){
						map.put("selected", "1");
					}else{
						map.put("selected", "0");
					}
					mode_list.add(map);
				}
		}
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.intelligence_name);
		
		String text;
		if(type == 1){
			text = self.getResources().getString(R.string.lowerswitch_chargeleft);
		}else{
			text = self.getResources().getString(R.string.lowerswitch_mode);
		}
		title.setText(text);

		listView = (ListView) findViewById(R.id.intelligence_item_list);
		// Both lists share one row layout and view ids; only the map keys differ, so the label
		// always lands in intelligence_percent and the flag in intelligence_check.
		if(type == 1){
			adapter = new SimpleAdapter(self, percent_list,
					R.layout.intelligence_switch_item, new String[] { "percent", "isselected" }, new int[] { R.id.intelligence_percent, R.id.intelligence_check });
		}else{
			adapter = new SimpleAdapter(self, mode_list,
					R.layout.intelligence_switch_item, new String[] { "mode", "selected" }, new int[] { R.id.intelligence_percent, R.id.intelligence_check });
		}
		// Without the binder, SimpleAdapter would write the "1"/"0" flag as the button's text.
		adapter.setViewBinder(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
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
		setContentView(R.layout.dialog_intelligence);

		// Must be opened before initDataStatus, which reads the saved choice from it.
		sp = new AppPreferences(self, "intelligence");
		initDataStatus(type);
		initView();
	}

	/**
	 * Saves the tapped row, marks its button at once, then reports and closes, so the list is
	 * never rebuilt with the new flags.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Handler mhandler = new Handler();
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 800);

		if(type == 1){
			String percent = arr_percent[position];
			sp.setIntelligencePercent(percent);
			View sel = view.findViewById(R.id.intelligence_check);
			((Button) sel).setSelected(true);
		}else{
			// Stores position + 3 to match the id scheme read in initDataStatus: tapping row 1
			// saves 4.
			sp.setIntelligenceMode(position+3);
			View sel = view.findViewById(R.id.intelligence_check);
			((Button) sel).setSelected(true);
		}

		// The callback is optional; the choice is saved either way.
		if (icallBack != null) {
			icallBack.OnUpdateUI();
		}

		this.cancel();
		this.dismiss();
	}

	/**
	 * Returns true only for the Button, telling SimpleAdapter it was handled here; for the text
	 * view it returns false so the adapter sets the label itself. The button is made non-clickable
	 * so taps reach the row's item listener.
	 */
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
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
