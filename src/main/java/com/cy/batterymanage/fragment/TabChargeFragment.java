/*
 * Drives a charging tab that shows the cached battery level from SystemSettings as a wave gauge
 * and a percentage. It switches between a not-charging panel, which shows this month's
 * charge-record counts, and a charging panel that lights three stages with looping animations.
 * Updates arrive from an initial read in initView, a BetteryService callback set in onResume, and
 * a power plug receiver registered in onCreateView and removed in onDestroy. All of them end in
 * setStatus, which also re-registers a BatteryStatusNotifier listener for the full and trickle
 * phases. Tapping a stage row shows a hint popup that a Handler message closes after 2.5 seconds,
 * and a click or horizontal fling on charge_screen opens LockScreenMainActivity.
 */
package com.cy.batterymanage.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.logic.battery.BatteryPower;
import com.cy.batterymanage.service.BetteryService;
import com.cy.batterymanage.view.ChargeCompleteDialog;
import com.cy.batterymanage.callback.IbetteryListenerLeftTime;
import com.cy.batterymanagement.ChargeRecordActivity;
import com.cy.batterymanagement.LockScreenMainActivity;
import com.cy.common.WaveView;
import com.cy.common.TimeUtil;
import com.cy.common.AppPreferences;
import com.cy.common.ChargeDatabase;
import com.cy.common.SystemSettings;
import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;
import com.cy.common.BatteryStatusNotifier;

/**
 * Serves as its own OnGestureListener and OnTouchListener: onTouch passes charge_screen events to
 * mGestureDetector, which calls back into onFling and the other listener methods below.
 */
@SuppressLint("ResourceAsColor")
public class TabChargeFragment extends BaseFragment implements
		OnGestureListener, OnTouchListener {

	/**
	 * Holds the popup layout from the most recent SetPopupWindow call; each call inflates a new
	 * one.
	 */
	private View contentView;
	private RelativeLayout charge_bottom;
	private RelativeLayout charge_bottom_nocharge;
	private RelativeLayout rl_quick;
	private RelativeLayout rl_continue;
	private RelativeLayout rl_full;

	private ImageView im_quick;
	private ImageView im_continue;
	private ImageView im_full;
	private ImageView charge_screen;

	RelativeLayout ll1;
	LinearLayout ll2;
	private View im_nextfirst;
	private View im_nextsecond;

	private TextView tv_quick;
	private TextView tv_continue;
	private TextView tv_full;

	private TextView record_tip;
	private TextView tv_chargehour;
	private TextView tv_chargeminute;

	TextView charge_disconnect;
	TextView calender_logo;

	private View charge_view;

	PopupWindow popup;

	WaveView savepower_wave;// 自定义电池view

	Context context;

	IntentFilter intentFilter;
	private String sql;
	private String sql2;

	/**
	 * Counts of this month's records with _state 1 and _state 0, filled in setStatus and joined
	 * into record_tip.
	 */
	private int health_record;
	private int normal_record;

	private TextView tv_level;
	private TextView tv_hour;
	private TextView tv_minute;

	/**
	 * Colour codes handed to WaveView.setBillColor: setValue picks LOWER for levels 1 to 20 and
	 * MIDDLE for 21 to 40 when unplugged, and HIGH otherwise or while charging.
	 */
	private static final int COLOR_LOWER = 0;
	private static final int COLOR_MIDDLE = 1;
	private static final int COLOR_HIGH = 2;

	private ImageView rocket_ing;
	private ImageView timepiece_ing;
	private ImageView blob_ing;
	/**
	 * One Animation shared by the rocket, timepiece and blob images; setStatus and the notifier
	 * callback clear the other two before starting it on one.
	 */
	Animation animation;

	/**
	 * Day of month shown in calender_logo, refreshed on every setStatus call.
	 */
	private String currentDay = "";

	/**
	 * Year-month value spliced into both record queries.
	 */
	private String time;
	/**
	 * Handles only message 1, which dismisses the hint popup; SetPopupWindow sends it 2500 ms
	 * after showing, and onPause removes it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
				} catch (Exception e) {
				}

			}
		}
	};

	/**
	 * Paints from the cached values before any service callback arrives, so it needs every view
	 * that initView finds. getCompleteTime() is divided by 60 before setCompleteTime splits the
	 * result into hours (/60) and minutes (%60).
	 */
	private void GetFirstInfoFromBrodcast() {
		savepower_wave.setProgress(SystemSettings.batteryLevel);
		setValue(SystemSettings.batteryLevel,
				SystemSettings.isCharging);
		setCompleteTime(BatteryPower.getBatteryPower().getCompleteTime() / 60);
	}

	/**
	 * Wires the three stage rows to hint popups, the record panel to ChargeRecordActivity and
	 * charge_screen to the lock screen.
	 */
	private void bindEvent() {

		rl_quick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getPopupWindow(v, R.string.quicktoast, R.drawable.toast_charge_quickbg);
			}
		});

		rl_continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getActivity() != null) {
					getPopupWindow(v,R.string.continuetoast, R.drawable.toast_charge_continuebg);
				}
			}
		});

		rl_full.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getActivity() != null) {
					getPopupWindow(v, R.string.fulltoast, R.drawable.toast_charge_juanbg);
				}
			}
		});

		charge_bottom_nocharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calender_logo.setClickable(false);
				Intent i = new Intent(
						getActivity(),
						ChargeRecordActivity.class);
				// CLEAR_TOP reuses an existing ChargeRecordActivity in the task by finishing the
				// activities above it, instead of stacking a second copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		charge_screen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					Intent i = new Intent(getActivity(),
							LockScreenMainActivity.class);
					// NEW_TASK plus SINGLE_TOP reuses the lock screen if it is already on top; the
					// same intent and left_in transition are repeated in onFling.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					getActivity().overridePendingTransition(R.anim.left_in, -1);
				}
			}
		});

	}

	/**
	 * Closes any showing popup first so only one hint is visible at a time. Any exception from
	 * dismissing or building the popup is swallowed, so a failure only means no hint appears.
	 */
	final void getPopupWindow(View v, int textId, int backgroundId) {

		try {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}

			// 加载popupWindow的布局文件
			SetPopupWindow(v, textId, backgroundId);

		} catch (Exception e) {
		}

	}

	/**
	 * Needs context to be set already, because the animation is loaded with it; onCreateView
	 * assigns context before calling this. It ends with GetFirstInfoFromBrodcast, so every
	 * findViewById above must run first.
	 */
	private void initView(View v) {
		tv_quick = (TextView) v.findViewById(R.id.charge_quick_tv);
		tv_continue = (TextView) v.findViewById(R.id.charge_continue_tv);
		tv_full = (TextView) v.findViewById(R.id.charge_full_tv);
		im_quick = (ImageView) v.findViewById(R.id.charge_quick_im);
		im_continue = (ImageView) v.findViewById(R.id.charge_continue_im);
		im_full = (ImageView) v.findViewById(R.id.charge_full_im);
		charge_screen = (ImageView) v.findViewById(R.id.charge_screen);
		im_nextfirst = (View) v.findViewById(R.id.charege_next1);
		im_nextsecond = (View) v.findViewById(R.id.charge_next2);
		record_tip = (TextView) v.findViewById(R.id.record_tip);
		tv_chargeminute = (TextView) v.findViewById(R.id.chargeminute);
		tv_chargehour = (TextView) v.findViewById(R.id.chargehours);
		calender_logo = (TextView) v
				.findViewById(R.id.charge_calender_logo);

		rl_quick = (RelativeLayout) v
				.findViewById(R.id.security_quickcharge_rl);
		rl_continue = (RelativeLayout) v
				.findViewById(R.id.security_continuecharge_rl);
		rl_full = (RelativeLayout) v
				.findViewById(R.id.security_fullcharge_rl);

		tv_level = (TextView) v.findViewById(R.id.level);
		charge_disconnect = (TextView) v.findViewById(R.id.charge_disconnect);

		ll1 = (RelativeLayout) v.findViewById(R.id.charge_ll1);
		ll2 = (LinearLayout) v.findViewById(R.id.charge_ll2);

		charge_bottom = (RelativeLayout) v.findViewById(R.id.charge_bottom);
		charge_bottom_nocharge = (RelativeLayout) v
				.findViewById(R.id.charge_bottom_nocharge);

		tv_hour = (TextView) v.findViewById(R.id.charge_hour_tv);
		tv_minute = (TextView) v.findViewById(R.id.charge_minute_tv);

		savepower_wave = (WaveView) v.findViewById(R.id.savepower_wave);

		rocket_ing = (ImageView) v.findViewById(R.id.rocket_ing);
		timepiece_ing = (ImageView) v.findViewById(R.id.timepiece_ing);
		blob_ing = (ImageView) v.findViewById(R.id.blob_ing);

		animation = AnimationUtils.loadAnimation(context, R.anim.loading);
		
		// The detector calls back into this fragment, and charge_screen forwards its touches here
		// through onTouch.
		mGestureDetector = new GestureDetector(this);
		charge_screen.setOnTouchListener(this);
		// A long-clickable view consumes ACTION_DOWN in its own onTouchEvent, so the MOVE and UP
		// events that onFling needs keep arriving even though onDown returns false.
		charge_screen.setLongClickable(true);

		GetFirstInfoFromBrodcast();

	}

	/**
	 * Resets the stage row to its unlit look before setStatus lights the stages for the current
	 * level. The text colours are set only while the fragment is attached; im_full is not touched
	 * here.
	 */
	private void setDefaultStatus() {
		if (isAdded()) {
		tv_quick.setTextColor(context.getResources().getColor(R.color.charge_bottom_tv));
		tv_continue.setTextColor(context.getResources().getColor(R.color.charge_bottom_tv));
		tv_full.setTextColor(context.getResources().getColor(R.color.charge_bottom_tv));
		}

		im_quick.setImageResource(R.drawable.quickcharge_0);
		im_continue.setImageResource(R.drawable.continuitycharge_0);

		im_nextfirst.setVisibility(View.INVISIBLE);
		im_nextsecond.setVisibility(View.INVISIBLE);

	}

	private void setDefaultTime() {

	}

	/**
	 * Creates the popup up front; SetPopupWindow also creates one if this field is still null.
	 */
	private void setPopWindow() {
		popup = new PopupWindow(getActivity());
	}

	/**
	 * Latches that start the rocket or timepiece animation only once per stage instead of on every
	 * battery update; the unplugged branch of setStatus clears them.
	 */
	private boolean rocketing = false;
	private boolean timepieceing = false;

	/**
	 * Redraws the panels through setStatus, then the percentage text and the wave colour. Both
	 * branches use the same Y zoom of 8.
	 */
	final void setValue(int mprogress, boolean isCharge) {
		setStatus(SystemSettings.isCharging,
				SystemSettings.batteryLevel);

		tv_level.setText(new StringBuilder(
				String.valueOf(SystemSettings.batteryLevel)).toString());

		if (!SystemSettings.isCharging) {
			savepower_wave.setYZoom(8);
			// Level 0 fails the first two tests and gets COLOR_HIGH, as does anything above 40;
			// for example 35 gives COLOR_MIDDLE and 12 gives COLOR_LOWER.
			if (SystemSettings.batteryLevel > 0 && SystemSettings.batteryLevel <= 20) {
				// 电量低
				savepower_wave.setBillColor(COLOR_LOWER);
			} else if (SystemSettings.batteryLevel > 20 && SystemSettings.batteryLevel <= 40) {
				// 电量中
				savepower_wave.setBillColor(COLOR_MIDDLE);
			} else {
				// 电量高
				savepower_wave.setBillColor(COLOR_HIGH);
			}
			// Whenever the unplugged branch runs, any open stage hint is closed.
			try {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
				}
			} catch (Exception e) {
			}

		} else {
			savepower_wave.setBillColor(COLOR_HIGH);
			savepower_wave.setYZoom(8);
		}
	}

	/**
	 * Becomes true once the notifier reports the non-trickle full state, which started the blob
	 * animation and possibly the completion dialog. The trickle state and unplugging set it back
	 * to false, so the dialog appears once per transition.
	 */
	boolean ingEnd = false;

	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel: 38 dp is 76 px at density 2.0 and 57 px at 1.5.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Inflates a fresh hint layout into the single PopupWindow, sizes it to the full display width
	 * and shows it above the anchor. It closes on a touch or after 2.5 seconds.
	 */
	protected void SetPopupWindow(final View v, int textId, int backgroundId) {

		LayoutInflater mLayoutInflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = mLayoutInflater.inflate(R.layout.appwidget_charge_toast,
				null);
		if (popup == null) {
			popup = new PopupWindow(getActivity());
		}
		final TextView tv_mtextView = (TextView) contentView
				.findViewById(R.id.charge_toast_tv);

		RelativeLayout rl_contentView = (RelativeLayout) contentView
				.findViewById(R.id.charge_toast_rl);
		tv_mtextView.setText(textId);
		rl_contentView.setBackgroundResource(backgroundId);

		// Full display width in pixels, so the hint spans the screen regardless of where the
		// anchor sits.
		int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		try {
			// Posting defers the work until after layout; before layout getLineCount returns 0 and
			// neither margin branch would apply.
			tv_mtextView.post(new Runnable() {

				@Override
				public void run() {
					int mlineCount = tv_mtextView.getLineCount();
					RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) tv_mtextView
							.getLayoutParams();

					// One line gets a 5 dp top margin and two lines get 2 dp; three or more lines
					// keep the margin from the layout.
					if (mlineCount == 1) {
						mLayoutParams.topMargin = Dp2Px(getActivity(), 5);
						tv_mtextView.setLayoutParams(mLayoutParams);
					} else if (mlineCount == 2) {
						mLayoutParams.topMargin = Dp2Px(getActivity(), 2);
						tv_mtextView.setLayoutParams(mLayoutParams);
					}

				}
			});
		} catch (Exception e) {
		}

		// 设置弹出窗体的View
		popup.setContentView(contentView);
		// 设置弹出窗体的宽
		popup.setWidth(w);
		// 设置弹出窗体的高
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体不获取焦点，点击外部可关闭
		popup.setFocusable(false);
		// On older platform versions outside touches dismiss a PopupWindow only when it has a
		// background drawable, which the transparent ColorDrawable below supplies.
		popup.setOutsideTouchable(true);
		popup.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		popup.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		popup.setAnimationStyle(R.style.popwin_anim_style);

		// Receives the anchor's x and y on screen; they are the origin for showAtLocation.
		int[] location = new int[2];
		v.getLocationOnScreen(location);// 获取这个按钮的位置

		int hightmargin = Dp2Px(context, 38);
		// popup.getHeight() returns the WRAP_CONTENT value set above (-2), not a measured height,
		// so y is the anchor top + 2 px − 38 dp; at density 2.0 that is anchor top − 74 px.
		// NO_GRAVITY means x and y are taken from the screen's top-left.
		popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popup.getHeight()
				- hightmargin);

		// Any touch on the hint closes it; returning false leaves the event unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (popup != null && popup.isShowing()) {
						popup.dismiss();
					}
				} catch (Exception e) {
				}
				return false;
			}
		});
		// Removing the pending message first restarts the 2500 ms timer. Without this, a hint
		// opened soon after another would be closed early by the older message.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 2500);

	}

	/**
	 * Builds the month's record queries before any view exists; setStatus rebuilds them on each
	 * call so they follow a change of month.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentDay = TimeUtil.getDayOfMonth();

		time = TimeUtil.getYearMonth();
		sql = "select * from chargerecord" + " where _yearmonth =" + time
				+ " and " + "_state =1";
		sql2 = "select * from chargerecord" + " where _yearmonth =" + time
				+ " and " + "_state =0";

	}

	/**
	 * The order matters: context before initView, because initView loads the animation with it and
	 * ends by painting views; bindEvent needs the rows that initView found.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		charge_view = inflater.inflate(R.layout.security_charge, container,
				false);
		context = getActivity();
		initView(charge_view);
		setPopWindow();
		bindEvent();
		
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		// Registered on the activity context; onDestroy unregisters the same receiver object from
		// it.
		context.registerReceiver(powerDisconnectedReceiver, intentFilter);
		return charge_view;
	}

	/**
	 * Only flips the shared charging flag and swaps panels; the wave colour and percentage wait
	 * for the next setValue call from the service callback.
	 */
	private BroadcastReceiver powerDisconnectedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

				// Plug events flip the shared flag before redrawing, so later reads by setValue
				// and the service callback see the same state.
				SystemSettings.isCharging = true;

				setStatus(true, SystemSettings.batteryLevel);

			}
			if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

				SystemSettings.isCharging = false;

				setStatus(false, SystemSettings.batteryLevel);

			}

		}

	};

	/**
	 * Pairs with the registration in onCreateView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(powerDisconnectedReceiver);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Either direction opens the same lock screen. A swipe counts when the horizontal travel
	 * exceeds 20 px and the x velocity is nonzero; for example 300 to 250 is 50 px, a left fling.
	 * It returns false in all cases.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if ((e1.getX() - e2.getX()) > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// Fling left
			if (getActivity() != null) {
				Intent i = new Intent(getActivity(),
						LockScreenMainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.left_in, -1);
			}
		} else if ((e2.getX() - e1.getX()) > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			if (getActivity() != null) {
				Intent i = new Intent(getActivity(),
						LockScreenMainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.left_in, -1);
			}
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	/**
	 * Closes the hint and drops the pending dismiss message, so no message fires after the tab is
	 * left.
	 */
	@Override
	public void onPause() {
		super.onPause();

		try {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
		} catch (Exception e) {
		}

		handler.removeMessages(1);
	}

	/**
	 * Repaints from the cache, then registers a service callback and starts BetteryService.
	 * startService on a service that is already running only delivers another start command.
	 */
	@Override
	public void onResume() {
		super.onResume();

		savepower_wave.setProgress(SystemSettings.batteryLevel);
		tv_level.setText(new StringBuilder(String.valueOf(SystemSettings.batteryLevel)).toString());
		setCompleteTime(BatteryPower.getBatteryPower().getCompleteTime() / 60);

		BetteryService.setCallBack(null, new IbetteryListenerLeftTime() {

			@Override
			public void getBetteryInfo(int level, boolean plugged,
					String technology) {
			}

			// Repaints the wave, panels and time; CompleteTime goes to setCompleteTime as it is,
			// while the cached paths divide getCompleteTime() by 60 first.
			@Override
			public void getCompleteTime(int time, boolean status,
					String technology, int CompleteTime) {

				savepower_wave.setProgress(SystemSettings.batteryLevel);
				setValue(SystemSettings.batteryLevel,
						SystemSettings.isCharging);
				setCompleteTime(CompleteTime);
			}
		});

		Intent intent = new Intent(getActivity(), BetteryService.class);
		getActivity().startService(intent);

	}

	/**
	 * Fling thresholds in pixels of horizontal travel and in pixels per second.
	 */
	private int verticalMinDistance = 20;
	private int minVelocity = 0;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	private GestureDetector mGestureDetector;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The detector returns false for ACTION_DOWN because onDown does, so the click listener on
		// charge_screen still receives the tap.
		return mGestureDetector.onTouchEvent(event);

	}

	/**
	 * Splits a minute count into hour and minute labels, and hides a label pair when its part is
	 * zero. For example, 135 gives 2 h 15 min, 120 hides the minute pair, 45 hides the hour pair,
	 * and 0 hides both.
	 */
	protected void setCompleteTime(int CompleteTime) {

		int hour = CompleteTime / 60;
		int minute = CompleteTime % 60;

		tv_hour.setText(new StringBuilder(String.valueOf(hour)).toString());
		tv_minute
				.setText(new StringBuilder(String.valueOf(minute)).toString());

		if (hour == 0) {
			tv_chargehour.setVisibility(View.GONE);
			tv_hour.setVisibility(View.GONE);

		} else {
			tv_chargehour.setVisibility(View.VISIBLE);
			tv_hour.setVisibility(View.VISIBLE);
		}

		if (minute == 0) {
			tv_chargeminute.setVisibility(View.GONE);
			tv_minute.setVisibility(View.GONE);
		} else {
			tv_chargeminute.setVisibility(View.VISIBLE);
			tv_minute.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Decides the panels from the isCharging argument but the stage from
	 * SystemSettings.batteryLevel, and replaces the notifier listener on every call.
	 */
	public void setStatus(boolean isCharging, int currentLevel) {
		currentDay = TimeUtil.getDayOfMonth();
		time = TimeUtil.getYearMonth();
		sql = "select * from chargerecord" + " where _yearmonth =" + time
				+ " and " + "_state =1";
		sql2 = "select * from chargerecord" + " where _yearmonth =" + time
				+ " and " + "_state =0";

		// isCharging false gives the not-charging view
		// with the monthly record counts, true gives the charging stages.
		if (!isCharging) {
			rocketing = false;
			timepieceing = false;
			ingEnd = false;
			// 未充电状态
			im_full.setImageResource(R.drawable.tricklecharge_0);

			// 加载充电页面下面的充电记录菜单栏
			health_record = ChargeDatabase.queryRecords(sql) == null ? 0
					: ChargeDatabase.queryRecords(sql).length;
			normal_record = ChargeDatabase.queryRecords(sql2) == null ? 0
					: ChargeDatabase.queryRecords(sql2).length;

			ll1.setVisibility(View.INVISIBLE);
			ll2.setVisibility(View.VISIBLE);
			charge_bottom.setVisibility(View.INVISIBLE);
			charge_bottom_nocharge.setVisibility(View.VISIBLE);

			record_tip
					.setText((new StringBuilder(
							String.valueOf(context.getResources().getString(
									R.string.health_record)))
							.append(health_record)
							.append(context.getResources().getString(
									R.string.normal_record))
							.append(normal_record)).toString());

			calender_logo.setText(currentDay);
			// 注：充电页面下面有个TextView显示当前是哪一天

			// 判断此时的充电状态是否是充满了

			if (SystemSettings.batteryLevel > 0
					&& SystemSettings.batteryLevel <= 20 & isAdded()) {
				charge_disconnect.setText(context.getResources().getString(
						R.string.ischarge_lower));
			} else if (SystemSettings.batteryLevel > 20
					&& SystemSettings.batteryLevel <= 50 & isAdded()) {
				charge_disconnect.setText(context.getResources().getString(
						R.string.ischarge_midlower));
			} else if (SystemSettings.batteryLevel > 50) {
				// At 100 or more the ternary yields false and shows ischarge_full; below that it
				// yields isAdded(), so 75 while attached shows ischarge_normal.
				if (SystemSettings.batteryLevel >= 100 ? (isAdded() & false)
						: (isAdded() & true)) {
					charge_disconnect.setText(context.getResources().getString(
							R.string.ischarge_normal));
				} else {
					charge_disconnect.setText(context.getResources().getString(
							R.string.ischarge_full));
				}
			} else {
				charge_disconnect.setText(context.getResources().getString(
						R.string.ischarge_full));
			}

		} else {
			// 充电状态
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.INVISIBLE);
			charge_bottom.setVisibility(View.VISIBLE);
			charge_bottom_nocharge.setVisibility(View.INVISIBLE);
			setDefaultStatus();

			// Stage bands: 0 to 80 is the quick stage with the rocket animation, 81 to 99 the
			// continue stage with the timepiece, and anything else lights all three and shows the
			// same panel as the unplugged view.
			if (SystemSettings.batteryLevel >= 0 && SystemSettings.batteryLevel <= 80) {
				if (isAdded()) {
					tv_quick.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));

					if (!rocketing) {
						timepiece_ing.clearAnimation();
						blob_ing.clearAnimation();

						rocket_ing.startAnimation(animation);

						rocketing = true;
					}
				}

			} else if (SystemSettings.batteryLevel > 80 && SystemSettings.batteryLevel < 100) {

				if (isAdded()) {
					tv_quick.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));
					tv_continue.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));
					im_quick.setImageResource(R.drawable.quickcharge_100);

					im_nextfirst.setVisibility(View.VISIBLE);

					if (!timepieceing) {
						rocket_ing.clearAnimation();
						blob_ing.clearAnimation();

						timepiece_ing.startAnimation(animation);
						timepieceing = true;
					}
				}

			} else {
				if (isAdded()) {
					tv_quick.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));
					tv_continue.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));
					tv_full.setTextColor(context.getResources().getColor(
							R.color.charge_bottom_tv_finish));
				}
				im_nextfirst.setVisibility(View.VISIBLE);
				im_nextsecond.setVisibility(View.VISIBLE);

				im_quick.setImageResource(R.drawable.quickcharge_100);
				im_continue.setImageResource(R.drawable.continuitycharge_100);

				ll1.setVisibility(View.INVISIBLE);
				ll2.setVisibility(View.VISIBLE);

			}

		}
		
		// trickleState true acts only after the full state has set ingEnd: it stops every
		// animation and shows the trickle image and text. false starts the blob animation and the
		// optional dialog once, then shows the full-trickle text on each call.
		BatteryStatusNotifier.setListener(new ResultCallback() {
			
			@Override
			public void result(JsonBundle result) {
				if (result.getBoolean("trickleState")) {
					if (ingEnd) {
						blob_ing.clearAnimation();
						timepiece_ing.clearAnimation();
						rocket_ing.clearAnimation();
						im_full.setImageResource(R.drawable.tricklecharge_100);
						ll1.setVisibility(View.INVISIBLE);
						ll2.setVisibility(View.VISIBLE);
						
						charge_disconnect.setText(context.getResources().getString(R.string.noficationtrickle_bar));
						ingEnd = false;
					}
				}else {

					if (!ingEnd) {
						timepiece_ing.clearAnimation();
						rocket_ing.clearAnimation();
						blob_ing.startAnimation(animation);
						ingEnd = true;
						// The charge-complete reminder switch of the settings screen.
						if (new AppPreferences(context, "charge_time").getSystemComplete(true)) {
							new ChargeCompleteDialog(context).show();
						}
					}
					ll1.setVisibility(View.INVISIBLE);
					ll2.setVisibility(View.VISIBLE);
					charge_disconnect.setText(context.getResources().getString(R.string.ischarge_full_trick));
				}
			}
		});

	}
}
