/*
 * Shows a brightness picker as a dialog: a 0 to 100 seek bar with a floor of 10 percent, plus a
 * checkbox whose checked state is reported as the value 101. initView restores the state from the
 * given YourMode's sub value. Each slider move updates the percentage label and calls
 * OnUpdateScreen on the callback. OK passes the label text and either 101 or the floored progress
 * to OnUpdateModeUI, while Cancel and Back close the dialog. The layout must be set in onCreate
 * before initView, since initView looks up its views and reads the YourMode given to the
 * constructor.
 */
package com.cy.batterymanage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.callback.YourModeICallBack;
import com.cy.batterymanage.yourmode.YourMode;

public class YourModeScreenDialog extends Dialog implements   View.OnClickListener ,CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener
{
	private TextView cancle ;
	private TextView ok ;
	private TextView pro ;
	private TextView title ;
	private CheckBox checkbox ;
	private SeekBar seekbar  ;
	/**
	 * Used only for the resource lookup in onCheckedChanged, and set by the constructor that also
	 * takes the YourMode and callback.
	 */
	private Context  self ;
	private YourModeICallBack icallBack ;
	private YourMode yourmode ;
	public YourModeScreenDialog ( Context context, int theme  )
	{
		super(context, theme);
	}
	public  YourModeScreenDialog ( Context context,YourMode yourmode ,YourModeICallBack icallBack )
	{
		super(context);
		this.self = context ;
		this.yourmode = yourmode ;
		this.icallBack = icallBack ;
	}
	
	protected YourModeScreenDialog(Context context,
	  boolean cancelable, DialogInterface.OnCancelListener cancelListener )
	{  
		super(context, cancelable, cancelListener);
	}
	
	@Override 
	public void onBackPressed()
	{
		super.onBackPressed();
		cancel();
		dismiss();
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
		
		// A sub value of 101 stands for the checked box, and any other value is a slider
		// percentage. Listeners are attached first, so setChecked(true) fires onCheckedChanged
		// (label text, slider disabled) and setProgress fires onProgressChanged when the value
		// differs from the current progress.
		int p = yourmode.getSubValue();
		if( p == 101 )
		{
			checkbox.setChecked(true);
			seekbar.setEnabled(false);
			
		}else
		{
			seekbar.setEnabled(true);
			seekbar.setProgress(p) ;
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checked shows the resource label. Unchecked shows the slider value with the same floor
		// of 10, e.g. progress 4 reads "10%".
		if(isChecked == true)  pro.setText(self.getResources().getString(R.string.brightnessstatus));
		else pro.setText((seekbar.getProgress() < 10 ? 10 : seekbar.getProgress()) + "%");
		seekbar.setEnabled(!isChecked);
		
	}
	@Override
	public void onClick(View v)
	{
		int  id = v.getId();
		switch (id)
		{
		case R.id.dialog_yourmodescreen_canncel:
			 cancel();
			 dismiss();
			break;
		case R.id.dialog_yourmodescreen_ok:
			
			// The label text is sent as the subtitle, so it already matches the reported value:
			// the resource string with 101, or e.g. "55%" with 55.
			if( checkbox.isChecked() )
				icallBack.OnUpdateModeUI(pro.getText().toString(), 101);
			else 
				icallBack.OnUpdateModeUI(pro.getText().toString(), seekbar.getProgress() < 10 ? 10 : seekbar.getProgress());
			
			cancel();
			dismiss();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yourmode_screen);
		 initView();
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Anything up to 10 is shown and reported as 10, so 0 through 10 all read "10%". OK
		// reports the same floor.
		if(progress<=10)
		{
			progress = 10;
		}
		pro.setText( progress + "%");  
	    // Fires for programmatic changes too, including the restore in initView.
	    icallBack.OnUpdateScreen( progress );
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
