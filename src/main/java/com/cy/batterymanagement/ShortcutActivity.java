/*
 * Shows a small card beside the source bounds of the intent that launched it, widens a message
 * panel, then closes. onCreate places the card; onAttachedToWindow starts the icon spin, runs an
 * AppKillerThread and schedules message 0 for 1800 ms later. ShortcutHandler then calls
 * expandWidth until the panel passes mWidth, when updateMessage fills in the text and finish is
 * posted 3000 ms later. Tapping the panel opens MainActivity, and any pause finishes the activity.
 */
package com.cy.batterymanagement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.betterymanage.logic.AppKillerThread;
import com.cy.common.AppPreferences;
import com.cy.common.AppUtils;

import java.util.List;

public class ShortcutActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout shortcutLayout;
	private Animation rotatex;
	private RelativeLayout framelayout;
	ImageView iconView;
	private TextView textViewShow;
	private AQuery viewFinder;
	private LinearLayout applockLayout;
	private Rect srcBounds;
	/**
	 * A third of the display width, set in onCreate; expandWidth stops widening once the panel is
	 * wider than this.
	 */
	int mWidth;

	private ShortcutSide side;
	private Handler handler = new ShortcutHandler(this);
	List shortcutApps;
	AppKillerThread thread;
	AppPreferences prefs;

	/**
	 * Grows applockLayout by 20 px and sends message 1, which ShortcutHandler routes back here,
	 * one step per handler pass. The test is <=, so with mWidth 360 a width of 360 still grows
	 * once more and 380 ends the loop.
	 */
	final void expandWidth() {
		if (applockLayout.getWidth() <= mWidth) {

			RelativeLayout.LayoutParams shortcutParams = (RelativeLayout.LayoutParams) applockLayout
					.getLayoutParams();

			shortcutParams.width = applockLayout.getWidth() + 20;
			shortcutLayout.updateViewLayout(applockLayout, shortcutParams);
			handler.sendEmptyMessage(1);
		} else {
			updateMessage();
			new Handler().postDelayed(new ShortcutFinishRunnable(this), 3000L);
		}
	}

	/**
	 * shortcut_ok is shown when no app was killed, or when the shortcut was clicked before and
	 * isCountSmall holds; otherwise shortcut_desc gets the killed count in placeholder 0. && binds
	 * tighter than ||. prefs is updated only after the text is picked, so this run reads the
	 * earlier state.
	 */
	private void updateMessage() {
		iconView.clearAnimation();
		shortcutApps = thread.getKilledApps();
		textViewShow.setVisibility(View.VISIBLE);
		viewFinder.id(R.id.clean_detail).visibility(View.VISIBLE);
		viewFinder.id(R.id.clean_detail).text(getResources()
				.getString(R.string.shortcut_detail));
		if (prefs.getShortcutClicked() && isCountSmall()
				|| shortcutApps.size() == 0) {
			textViewShow.setText(getResources().getString(R.string.shortcut_ok));
		} else {
			String desc = getResources()
					.getString(R.string.shortcut_desc);
			desc = AppUtils.replacePlaceholder(desc, 0,
					String.valueOf(shortcutApps.size()));
			textViewShow.setText(desc);
		}
		prefs.setShortcutClicked();
		prefs.recordShortcutTouch();
	}

	private Boolean isCountSmall() {
		return prefs.getShortcutElapsed() <= 2 ? true : false;
	}

	/**
	 * Relies on onCreate's layout path, since onCreate finds iconView only when the intent carried
	 * source bounds.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		rotatex = AnimationUtils.loadAnimation(ShortcutActivity.this,
				R.anim.cut_ainm);
		iconView.startAnimation(rotatex);
		this.handler.sendEmptyMessageDelayed(0, 1800L);
		thread = new AppKillerThread(this);
		thread.run();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_msg_layout:
			Intent mainIntent = new Intent(this, MainActivity.class);
			this.startActivity(mainIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_widget);
		viewFinder = new AQuery(this);
		Intent mainIntent = getIntent();
		if (mainIntent == null) {
			finish();
		} else {
			srcBounds = mainIntent.getSourceBounds();
			if (srcBounds == null) {
				finish();
			} else {
				framelayout = (RelativeLayout) findViewById(R.id.framelayout);
				shortcutLayout = (RelativeLayout) findViewById(R.id.shortcut);
				iconView = (ImageView) findViewById(R.id.clean_rotate);
				textViewShow = (TextView) findViewById(R.id.clean_msg);
				applockLayout = (LinearLayout) findViewById(R.id.clean_msg_layout);
				int measureWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				int measureHeight = getWindowManager().getDefaultDisplay()
						.getHeight();
				mWidth = measureWidth / 3;
				RelativeLayout.LayoutParams shortcutParams = (RelativeLayout.LayoutParams) shortcutLayout
						.getLayoutParams();

				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displayMetrics);

				// The top margin lifts the source top by 25 dp scaled by density; e.g. top 500 at
				// density 3 gives 425.
				int desiredTop = (int) (srcBounds.top - 25
						* displayMetrics.density);
				shortcutParams.topMargin = desiredTop;
				// A source in the left half anchors the card by left margin; otherwise the card
				// aligns to the parent's right with a margin equal to the gap to the screen edge,
				// e.g. width 1080 and right 1000 gives 80.
				if (srcBounds.left < measureWidth / 2) {
					side = ShortcutSide.RIGHT;
					int desiredLeft = srcBounds.left;
					shortcutParams.leftMargin = desiredLeft;
				} else {
					side = ShortcutSide.LEFT;
					shortcutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

					int desiredRight = measureWidth - srcBounds.right;
					shortcutParams.rightMargin = desiredRight;
					Log.d("ShortcutActivity", "rightMargin = " + desiredRight);
				}
				framelayout.updateViewLayout(shortcutLayout, shortcutParams);
				viewFinder.id(R.id.clean_msg_layout).clicked(this);
				prefs = new AppPreferences(this, "charge_time");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		framelayout.setVisibility(View.GONE);
		finish();
	}

}
