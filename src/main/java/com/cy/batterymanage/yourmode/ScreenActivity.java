/*
 * Activity version of the brightness picker: it reads a YourMode from the "yourmode" extra, shows
 * the same layout, and applies each slider position to this activity's own window brightness as a
 * preview. The checkbox is stored as sub value 101 and disables the slider, and unchecked values
 * have a floor of 10 percent. OK returns the label text under "subtitle", the value under
 * "subvalue" and the YourMode under "mode" with RESULT_OK. Cancel and Back finish without setting
 * a result.
 */
package com.cy.batterymanage.yourmode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanagement.BaseActivity;

public class ScreenActivity extends BaseActivity      implements   View.OnClickListener ,CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener
{
	private TextView cancle ;
	private TextView ok ;
	private TextView pro ;
	private TextView title ;
	private CheckBox checkbox ;
	private SeekBar seekbar  ;
 
	private YourMode yourmode ;
 
	@Override 
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	private void initView()
	{
		cancle = (TextView) findViewById(R.id.dialog_yourmodescreen_canncel);
		ok = (TextView) findViewById(R.id.dialog_yourmodescreen_ok);
		pro = (TextView) findViewById(R.id.yourmode_light_pro);
		checkbox = (CheckBox) findViewById(R.id.yourmode_light_chk);
		
		seekbar = (SeekBar) findViewById(R.id.yourmode_sb);
		
		 
		cancle.setOnClickListener(this); 
		ok.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
		seekbar.setMax(100);
		seekbar.setOnSeekBarChangeListener(this);
		
		int p = yourmode.getSubValue();
		if( p == 101 )
		{
			// Listeners are already attached, so setChecked fires onCheckedChanged and
			// setProgress(30) fires onProgressChanged, which writes "30%" to the label and sets
			// the window brightness to 76/255 (30*255/100).
			checkbox.setChecked(true);
			seekbar.setEnabled(false);
			seekbar.setProgress(30) ;
		}else
		{
			seekbar.setEnabled(true);
			seekbar.setProgress(p) ;
		}
		
		// Rewrites the label after the setProgress calls above, which overwrite it with a
		// percentage. This keeps the resource text when checked, and it sets the label when p
		// equals the current progress and no change event fires.
		if(checkbox.isChecked())
		{
			pro.setText( getResources().getString(R.string.brightnessstatus));
		}else
		{
			pro.setText( (p < 10 ? 10 : p) +"%");
		}
		
		
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked == true)
		{
			pro.setText( getResources().getString(R.string.brightnessstatus));
		}else
		{
			int change = 10;
			if( seekbar.getProgress() >= 10 ) 
				change = seekbar.getProgress();
			pro.setText( change +"%");
		}
		seekbar.setEnabled(!isChecked);
		
	}
	@Override
	public void onClick(View v)
	{
		int  id = v.getId();
		switch (id)
		{
		case R.id.dialog_yourmodescreen_canncel:
			 finish();
			break;
		case R.id.dialog_yourmodescreen_ok:
			Intent intent = new Intent () ;
			
			if( checkbox.isChecked() )
			{
				 intent.putExtra("subtitle", pro.getText().toString())  ;
				 intent.putExtra("subvalue", 101)   ;
			}else
			{
				// Same floor as the label: progress 0 to 9 is returned as 10.
				int change = 10;
				if( seekbar.getProgress() >= 10 )
					change = seekbar.getProgress();
				intent.putExtra("subtitle", pro.getText().toString())  ;
				intent.putExtra("subvalue", change)   ;
			}
			
			
			intent.putExtra("mode", yourmode) ;
			setResult(RESULT_OK, intent) ;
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
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yourmode_screen);
		Intent intent = getIntent();
		// Must run before initView, which reads the sub value from this object. YourModeActivity
		// puts it in the intent as a Serializable.
		yourmode = (YourMode) intent.getSerializableExtra("yourmode");
		initView();
		
	}
	
	@SuppressLint("NewApi")
	public void setScreenBrightness(int brightness,  Activity activity) 
	{
		 WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		  // Converts a 0 to 255 level to the 0.0 to 1.0 range of screenBrightness, e.g. 127 gives
		  // about 0.498. It changes only the given activity's window, not the system setting.
		  float f = Float.valueOf(brightness) * (1.0F / 255.0F);
		  params.screenBrightness = f; 
		  activity.getWindow().setAttributes(params);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		int change = 10;
		if(progress>10)
			change = progress;
		pro.setText( change + "%");  
		seekbar.setProgress(progress);
		
		// Scales the floored percentage to 0 to 255 with integer division, e.g. 50 gives 12750/100
		// = 127 and the floor of 10 gives 25.
		int p =  change *255/100;
		setScreenBrightness(p, ScreenActivity.this) ;
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
}
