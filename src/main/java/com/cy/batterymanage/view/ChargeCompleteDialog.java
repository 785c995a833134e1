/*
 * Shows a title-less charge-complete dialog from the dialog_complete layout. Tapping the main area
 * or the button dismisses it, and screenClick dismisses it for any caller that passes a View.
 */
package com.cy.batterymanage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.chogndian.yh.guanj.R;

public class ChargeCompleteDialog extends Dialog implements View.OnClickListener {
	private Context _context;

	public ChargeCompleteDialog(Context context) {
		super(context);
		_context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_complete_main:
			this.dismiss();
			break;
		case R.id.charge_complete_btn:
			this.dismiss();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_complete);
		// The listeners are attached after setContentView, because findViewById needs the inflated
		// layout.
		findViewById(R.id.charge_complete_main).setOnClickListener(this);
		((Button) findViewById(R.id.charge_complete_btn)).setOnClickListener(this);
	}

	public void screenClick(View args) {
		this.dismiss();
	}

}
