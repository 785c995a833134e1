/*
 * Shows a low-power tip screen with a single action: lowpower_btn closes it. AQuery finds the
 * button and sends its click to onClick.
 */
package com.cy.batterymanagement;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;

public class LowpowerTipActivity extends BaseActivity implements OnClickListener{
	private AQuery viewFinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowpower_tip);
		
		viewFinder = new AQuery(this);
		viewFinder.id(R.id.lowpower_btn).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lowpower_btn:
			finish();
			break;
		}
	}
}
