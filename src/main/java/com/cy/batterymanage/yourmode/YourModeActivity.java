/*
 * Edits a custom profile of eight rows (brightness, screen timeout, mobile data, Wi-Fi, Bluetooth,
 * auto-sync, silent, vibrate) and applies it on OK. The row values come from a comma-separated
 * status string saved in AppPreferences. When no string is saved, they come from the current
 * system settings, which are then saved in that format. Row 0 is edited in ScreenActivity and
 * returned through onActivityResult, row 1 in a YourModeDialog, and the rest are toggled in place.
 * Nothing is applied until OK, which applies rows 1 to 7 through SystemSettings, saves the string,
 * starts the widget service and returns the brightness value as a result.
 */
package com.cy.batterymanage.yourmode;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.callback.YourModeICallBack;
import com.cy.batterymanage.view.YourModeDialog;
import com.cy.batterymanage.view.YourModeScreenDialog;
import com.cy.batterymanagement.BaseActivity;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;
import com.cy.common.SystemSettings;

import java.util.ArrayList;
import java.util.List;

public class YourModeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{
	private TextView title;
	private TextView cancle;
	private TextView ok;
	private Context context;
	private ListView listView;
	/**
	 * Working copy of the settings, filled by getStatus and copied into the rows by setData.
	 * brightness holds a percentage, or 101 for automatic brightness.
	 */
	boolean isAutoBright;
	boolean data;
	boolean wifi;
	boolean blue;
	boolean shake;
	boolean autoSync;
	boolean slient;
	int screentTime;
	int brightness = 0;

	YourModeAdapter adapter;
	private List yourmodeList;
	private String[] names;
	private AudioManager mAudioManager;

	private void ShowDialog(final int postion, final YourMode mode)
	{

		new YourModeDialog(context, mode, new YourModeICallBack()
		{
			@Override
			public void OnUpdateModeUI(String text, int value)
			{
				mode.setSubtitle(text);
				mode.setSubValue(value);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnUpdateScreen(int value)
			{

			}
		}).show();
	}

	private void ShowScreenDialog( final int postion, final YourMode mode)
	{

		new YourModeScreenDialog(context, mode, new YourModeICallBack()
		{
			@Override
			public void OnUpdateModeUI(String text, int value)
			{
				mode.setSubtitle(text);
				mode.setSubValue(value);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnUpdateScreen(int value)
			{
				adapter.notifyDataSetChanged();
			}
		}).show();
	}

	/**
	 * Maps a timeout in milliseconds to a short label. Any value not listed, e.g. 45000, falls
	 * back to "10m".
	 */
	private String getScreenTimeLabel(int value)
	{
		if (value == 15000)
		{
			return "15s";
		} else if (value == 30000)
		{
			return "30s";
		} else if (value == 60000)
		{
			return "1m";
		} else if (value == 120000)
		{
			return "2m";
		} else if (value == 300000)
		{
			return "5m";
		} else if (value == 600000)
		{
			return "10m";
		}
		return "10m";
	}

	private void initView()
	{
		title = (TextView) findViewById(R.id.activity_title);
		title.setText(getResources().getString(R.string.save_typename1));
		cancle = (TextView) findViewById(R.id.yourmode_btn_canncel);
		ok = (TextView) findViewById(R.id.yourmode_btn_ok);

		listView = (ListView) findViewById(R.id.yourmode_list);
		adapter = new YourModeAdapter(context, yourmodeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	private void onEvent()
	{
		cancle.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	AppPreferences sp;

	/**
	 * Rows are built by index from R.array.yourmode, and the switch gives rows 0 to 7 their
	 * values. onClick reads indices 0 to 7, so the array needs at least eight names.
	 */
	private void setData()
	{
		getStatus();

		YourMode y;
		// Clearing first keeps a repeated call from appending a second set of rows.
		yourmodeList.clear();
		names = getResources().getStringArray(R.array.yourmode);
		for (int i = 0; i < names.length; i++)
		{
			y = new YourMode();
			y.setId(i);
			y.setTitle(names[i]);

			switch (i)
			{
			case 0:
				// Shows the resource label when automatic brightness is on, otherwise e.g. "40%".
				// In the first case the sub value is 101, matching what ScreenActivity reports for
				// a checked box.
				y.setSubtitle(isAutoBright == true ? getResources().getString(
						R.string.brightnessstatus) : brightness + "%");
				y.setSubValue(brightness);
				y.setCheck(false);
				break;
			case 1:
				y.setSubtitle(getScreenTimeLabel(screentTime));
				y.setSubValue(screentTime);
				y.setCheck(false);
				break;
			case 2:
				y.setSubtitle("");
				y.setCheck(data);
				break;
			case 3:
				y.setSubtitle("");
				y.setCheck(wifi);
				break;
			case 4:
				y.setSubtitle("");
				y.setCheck(blue);
				break;
			case 5:
				y.setSubtitle("");
				y.setCheck(autoSync);
				break;
			case 6:
				y.setSubtitle("");
				y.setCheck(slient);
				break;
			case 7:
				y.setSubtitle("");
				y.setCheck(shake);
				break;

			default:
				break;
			}

			yourmodeList.add(y);
		}

	}

	/**
	 * When silent, the ringer goes to vibrate or silent depending on shake, with a 100 ms buzz as
	 * feedback when vibrating. Otherwise SystemSettings adjusts the sound mode if the device still
	 * reports silent or vibrate while shake is off, and the ringer vibrate setting follows shake.
	 */
	private void setRingerMode(boolean slient, boolean shake)
	{
		if (slient) // 静音模式
		{

			if (shake) // 静音且震动模式
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			else
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

			if (shake)
				vibrate();
		} else
		// 正常模式
		{
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL); // 恢复正常模式
			boolean silentOrVibrating = SystemSettings.isSilentOrVibrating(
					mAudioManager, context);

			boolean isRingerNormal = SystemSettings.isRingerNormal(mAudioManager, context);
			if (silentOrVibrating && !shake)
			{
				SystemSettings.setSoundMode(mAudioManager, isRingerNormal);
			}
			// 铃声设置
			mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					shake ? AudioManager.VIBRATE_SETTING_ON
							: AudioManager.VIBRATE_SETTING_OFF);
		}
	}

	private void vibrate()
	{

		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	public void BackEvent(View v)
	{
		finish();
	}

	public void GetFirstStatus()
	{
		isAutoBright = SystemSettings.isAutoBrightnessEnabled(context);
		sp = new AppPreferences(
				context,
				"charge_time");
		// 101 marks automatic brightness, and it is replaced by the system percentage only when
		// auto brightness is off.
		brightness = 101;
		if (!isAutoBright)
			brightness = SystemSettings.getBrightnessPercent(context);

		int screenTimeout = SystemSettings.getScreenTimeout(context);
		// Timeouts longer than ten minutes are stored as 600000, the highest step getScreenTimeLabel
		// names.
		screentTime = screenTimeout < 600000 ? screenTimeout : 600000;

		data = SystemSettings.isMobileDataEnabled(context);
		wifi = SystemSettings.isWifiEnabled(context);
		blue = SystemSettings.isBluetoothEnabled(context);
		autoSync = SystemSettings.isBackgroundSyncEnabled(context);
		// mAudioManager must already be set, which onCreate does before setData reaches this
		// method.
		slient = SystemSettings.isSilentOrMuted(mAudioManager);

		shake = SystemSettings.isSilentOrVibrating(mAudioManager, context);

		// Builds the saved status string: a leading 1, then brightness, timeout and the six flags,
		// e.g. "1,101,30000,true,false,false,true,false,true". getStatus reads fields 1 to 8 by
		// position, so this order must stay the same here and in onClick.
		String brightnessField = "1," + brightness;
		String sTime = "," + screentTime;
		String data1 = "," + data;
		String data2 = "," + wifi;
		String data3 = "," + blue;
		String data4 = "," + autoSync;
		String data5 = "," + slient;
		String data6 = "," + shake;
		sp.setLastModeType(1);
		sp.setInitScreenStatus(brightnessField + sTime + data1 + data2 + data3
				+ data4 + data5 + data6);

		// Starts the service for the widget action with "from" set to "widget_clicked". setPackage
		// limits the intent to this app's package.
		Intent ed = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
		ed.putExtra("from", "widget_clicked");
		ed.setPackage(getPackageName());
		startService(ed);
	}

	public void getStatus()
	{
		String status = new AppPreferences(
				context,
				"charge_time").getInitScreenStatus();
		if (AppUtils.isEmpty(status))
		{
			GetFirstStatus();
		} else
		{
			String[] s = status.split(",");
			// Field 0 is skipped and any "%" is stripped before parsing. A value of 101 restores
			// the automatic brightness flag. Parsing relies on the nine-field layout written by
			// GetFirstStatus and onClick.
			brightness = Integer.parseInt(s[1].replace("%", ""));
			if( brightness == 101)  isAutoBright = true ;
			screentTime = Integer.parseInt(s[2]);
			data = Boolean.parseBoolean(s[3]);
			wifi = Boolean.parseBoolean(s[4]);
			blue = Boolean.parseBoolean(s[5]);
			autoSync = Boolean.parseBoolean(s[6]);

			slient = Boolean.parseBoolean(s[7]);
			shake = Boolean.parseBoolean(s[8]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			String text = data.getStringExtra("subtitle");
			// Only row 0 changes. A missing "subvalue" falls back to 10, the slider floor.
			int value = data.getIntExtra("subvalue", 10);
		
 			((YourMode) yourmodeList.get(0)).setSubtitle(text) ;
    	    ((YourMode) yourmodeList.get(0)).setSubValue(value) ;
    	    adapter.notifyDataSetChanged(); 
 			
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.yourmode_btn_canncel:

			finish();
			break;
		case R.id.yourmode_btn_ok:

			// Rows are read by fixed index, in the order setData built them. Brightness (row 0) is
			// not applied here but returned to the caller under "screen".
			int time = ((YourMode) yourmodeList.get(1)).getSubValue();
			SystemSettings.setScreenTimeout(context, time);

			boolean boolData = ((YourMode) yourmodeList.get(2)).getCheck();
			SystemSettings.setMobileData(context, boolData);

			boolean wifiData = ((YourMode) yourmodeList.get(3)).getCheck();
			SystemSettings.setWifi(context, wifiData);

			boolean blueData = ((YourMode) yourmodeList.get(4)).getCheck();
			SystemSettings.setBluetooth(context, blueData);

			boolean autoSyncOn = ((YourMode) yourmodeList.get(5)).getCheck();
			SystemSettings.setAutoSync(autoSyncOn);
			
			this.setRingerMode(((YourMode) yourmodeList.get(6)).getCheck(),
					((YourMode) yourmodeList.get(7)).getCheck());
			
			
			// Saves the edited rows in the same nine-field format as GetFirstStatus, so the next
			// getStatus restores these choices instead of reading the system.
			String brightnessField = "1," + ((YourMode) yourmodeList.get(0)).getSubValue();
			String sTime = "," + ((YourMode) yourmodeList.get(1)).getSubValue();
			String data1 = "," + ((YourMode) yourmodeList.get(2)).getCheck();
			String data2 = "," + ((YourMode) yourmodeList.get(3)).getCheck();
			String data3 = "," + ((YourMode) yourmodeList.get(4)).getCheck();
			String data4 = "," + ((YourMode) yourmodeList.get(5)).getCheck();
			String data5 = "," + ((YourMode) yourmodeList.get(6)).getCheck();
			String data6 = "," + ((YourMode) yourmodeList.get(7)).getCheck();
			
			sp.setLastModeType(1);
			sp.setInitScreenStatus(brightnessField + sTime + data1 + data2 + data3
					+ data4 + data5 + data6);

			Intent ed = new Intent("android.appwidget.action.APP_WIDGET_SERVICE");
			ed.putExtra("from", "widget_clicked");
			ed.setPackage(getPackageName());
			startService(ed);
			
			Intent i = new Intent() ;
			// 101 when automatic brightness is chosen, otherwise a percentage.
			i.putExtra("screen", ((YourMode) yourmodeList.get(0)).getSubValue()) ;
			setResult(RESULT_OK, i) ;
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yourmode);
		// context, mAudioManager, the list and sp must be set before setData, because setData may
		// call GetFirstStatus. initView also needs the filled list for the adapter.
		context = this;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		yourmodeList = new ArrayList();

		sp = new AppPreferences(context, "charge_time");

		setData();
		initView();
		onEvent();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		if (position == 0)
		{
			YourMode mode = (YourMode) yourmodeList.get(position);

			  Intent intent = new Intent(this,ScreenActivity.class);
			  // The result comes back through onActivityResult with request code 100 and updates
			  // this row.
			  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  intent.putExtra("yourmode", mode) ;
			  startActivityForResult(intent, 100) ; 
		} else if (position == 1)
		{
			ShowDialog(position, (YourMode) yourmodeList.get(position));
		} else
		{
			// Toggle rows flip only the in-memory flag. The setting changes when OK is pressed.
			boolean oldBoolean = ((YourMode) yourmodeList.get(position)).getCheck();
			((YourMode) yourmodeList.get(position)).setCheck(!oldBoolean);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() 
	{
		super.onResume() ;
		// Redraws the rows from the list each time the activity returns to the foreground.
		adapter.notifyDataSetChanged() ;
	}
	
	
}
