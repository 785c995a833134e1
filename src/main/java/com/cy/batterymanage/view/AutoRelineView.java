/*
 * Arranges item views made by an adapter in rows, filling each row left to right and wrapping when
 * the next item would pass the width. bindData builds the items and animates them in one by one.
 * allZoomOut animates them out in reverse order and reports back when the last one finishes.
 * bindData must run first, because it creates itemViews and both handlers. Every handler message's
 * what is an item index. Tapping an item opens DialogAddWhiteList for its AppInfo2 tag and hides
 * the item's logo when the dialog returns a result.
 */
package com.cy.batterymanage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.dialog.DialogAddWhiteList;
import com.cy.betterymanage.logic.AppInfo2;
import com.cy.common.JsonBundle;
import com.cy.common.ResultCallback;

public class AutoRelineView extends ViewGroup {
	private final static int TEXT_MARGIN = 0;

	/**
	 * Index matches the adapter position and the handler message what.
	 */
	private AQuery[] itemViews;

	private Handler handler;
	private Handler zoomOutHandler;
	ResultCallback _finishCallBack;

	/**
	 * Delays count down with the index. With 4 items, item 3 zooms out at 50 ms and item 0 goes
	 * last at 200 ms, so item 0's animation end calls finishCall. Later calls return early once
	 * isRunning is set.
	 */
	public void allZoomOut(ResultCallback finishCall) {
		if (isRunning)
			return;
		isRunning = true;
		_finishCallBack = finishCall;
		for (int j = 0; j < itemViews.length; j++) {
			zoomOutHandler.sendEmptyMessageDelayed(j, ANIMMATION_DELAY
					* (itemViews.length - j));
		}
	}

	private boolean isRunning;

	private static final int ANIMMATION_DELAY = 50;
	/**
	 * These static values are rewritten by every instance's init and shared by all instances.
	 */
	private static int PADDING_HOR;
	private static int PADDING_VERTICAL;
	private static int SIDE_MARGIN;

	public AutoRelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AutoRelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoRelineView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		PADDING_HOR = (int) context.getResources().getDimension(
				R.dimen.panding_hor);
		SIDE_MARGIN = (int) context.getResources().getDimension(
				R.dimen.side_magin);
		PADDING_VERTICAL = (int) context.getResources().getDimension(
				R.dimen.panding_ver);
	}

	/**
	 * Each handler is created once, on the calling thread's looper, usually the UI thread.
	 */
	private void initHandler() {
		if (handler == null)
			handler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					zoomInAnim(msg.what);
					return false;
				}
			});
		if (zoomOutHandler == null)
			zoomOutHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					zoomOutAnim(msg.what);
					return false;
				}
			});
	}

	/**
	 * Only position 0 gets an end listener, because allZoomOut schedules it last.
	 */
	final void zoomOutAnim(int position) {
		if (itemViews.length > position) {
			if (position == 0) {
				AQuery item = itemViews[position];
				item.animate(R.anim.zoomout, new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (_finishCallBack != null)
							_finishCallBack.result(null);
					}
				});
			} else if (position < itemViews.length) {
				AQuery item = itemViews[position];
				item.animate(R.anim.zoomout);
			}
		}
	}

	final void zoomInAnim(int position) {
		if (itemViews.length > position) {
			AQuery item = itemViews[position];
			// Items start GONE in bindData and become visible just before they zoom in.
			item.visibility(VISIBLE);
			item.animate(R.anim.zoomin);
		}

	}

	public void bindData(BaseAdapter apk) {
		initHandler();
		int cunt = apk.getCount();
		// An empty adapter gives an empty array, so nothing is scheduled or added.
		itemViews = new AQuery[cunt];
		for (int i = 0; i < itemViews.length; i++) {
			AQuery item = new AQuery(apk.getView(i, null, this));
			item.tag(apk.getItem(i)).visibility(GONE);
			itemViews[i] = item;
			// Item i appears after 50 × i ms, so item 0 shows at once.
			handler.sendEmptyMessageDelayed(i, ANIMMATION_DELAY * i);
			// AQuery calls clickItem by its name, so that method must stay public and take a View.
			item.clicked(this, "clickItem");
			addView(item.getView());
		}

	}

	public void clickItem(View v) {
		// Expects each adapter view's root to be a RelativeLayout that holds sp_opt_item_logo.
		final ImageView logo = (ImageView) ((RelativeLayout) v)
				.findViewById(R.id.sp_opt_item_logo);
		DialogAddWhiteList dialog = new DialogAddWhiteList(getContext(),
				(AppInfo2) v.getTag(), new ResultCallback() {

					@Override
					public void result(JsonBundle args) {
						logo.setVisibility(View.GONE);
					}
				}, logo);
		dialog.show();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();
		// Example: width 300, SIDE_MARGIN 10, children 100 wide. left becomes 110, then 210, then
		// 310 > 300, so the row wraps and left restarts at 10 + 100 = 110. Each child spans left −
		// childw to left.
		int widthCount = r - l;
		int left = SIDE_MARGIN;
		int top = 1;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childw = child.getMeasuredWidth();
			int childh = child.getMeasuredHeight();
			left += childw + TEXT_MARGIN;
			if (left > widthCount) {
				top++;
				left = SIDE_MARGIN;
				left += childw;
			}
			// top starts at 1, so row n ends at n × child height and begins one child height above
			// that.
			int topPadding = top * (childh + TEXT_MARGIN);
			// TEXT_MARGIN is 0, so both branches place the child the same way.
			if (i == 0) {
				child.layout(left - childw + TEXT_MARGIN, topPadding - childh,
						left + TEXT_MARGIN, topPadding);
			} else
				child.layout(left - childw, topPadding - childh, left,
						topPadding);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// The reported width is the spec size minus both side margins, while onLayout wraps
		// against the full r − l.
		widthSize = widthSize - SIDE_MARGIN * 2;
		int heightSize = 0;
		// Lines are counted as onLayout places them: from the side margin, within the width.
		int mCurentWidth = SIDE_MARGIN;
		int count = getChildCount();
		int maxChildHeight = 0;
		int line = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR,
					PADDING_VERTICAL);
			// Passing 0 for both specs means UNSPECIFIED, so each child takes its natural size
			// with the padding set above.
			child.measure(0, 0);
			int mChildWidth = child.getMeasuredWidth();
			int mChildHeight = child.getMeasuredHeight();
			mCurentWidth += mChildWidth + TEXT_MARGIN;
			maxChildHeight = maxChildHeight > mChildHeight ? maxChildHeight : mChildHeight;
			if (mCurentWidth > widthSize) {
				line++;
				mCurentWidth = SIDE_MARGIN + mChildWidth;
			}
			// Height is the row count times the tallest child seen so far.
			heightSize = line * (maxChildHeight + TEXT_MARGIN);
		}
		setMeasuredDimension(widthSize, heightSize);
	}
}
