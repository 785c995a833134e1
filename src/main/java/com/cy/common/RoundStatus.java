package com.cy.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.chogndian.yh.guanj.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Draws a circular status badge: an outer ring with a darker inner disc, plus an optional progress
 * wedge between them. In inverted mode the ring color follows state: 3 or 4 green, 2 the yellow
 * color resource, anything else red. In the other mode the ring is green, and a progressColor pie
 * slice is drawn when showProgressArc is false. Progress is held in currentValue as tenths of a
 * percent, from 0 to 1000, with span added as whole percents and the sum clamped. start queues a
 * target for advanceAnimation to step toward, and every onDraw posts message 0 to the handler.
 */
public class RoundStatus extends View {
	Paint paint;

	/**
	 * Points at the canvas of the current onDraw, so drawStatus works only while a draw is in
	 * progress.
	 */
	Canvas canvas;
	RectF outerOval;
	RectF innerOval;
	RectF bounds;
	RectF innerBounds;
	float strokeWidth;

	Runnable frameCallback;
	Runnable startCallback;
	Handler handler;

	/**
	 * start fills it as [0, target]. advanceAnimation reads the second element as the target.
	 */
	Queue targetQueue = new LinkedList();

	boolean inverted;
	boolean running;

	/**
	 * Tenths of a percent: 1000 means 100%.
	 */
	int currentValue;
	int span;

	int innerColor = Color.argb(255, 50, 51, 53);

	int progressColor = Color.argb(255, 33, 33, 33);

	int activeColor = Color.argb(255, 18, 203, 9);

	int altColor = Color.argb(255, 58, 172, 54);

	int whiteColor = Color.argb(255, 255, 255, 255);

	long duration = 50;

	int step = 10;

	boolean showProgressArc = true;
	
	int state=0;
	
	int extra=0;

	public RoundStatus(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundStatus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Converts a percent to tenths, clamped to 0..1000. 42.7 becomes 420, and 100.05 becomes 1000
	 * because 1000.5 exceeds the cap.
	 */
	private int toScaled(float fValue) {
		if (fValue * 10F > 1000F) {
			return 1000;
		}
		if (fValue < 0F) {
			return 0;
		}
		// 先取整数百分比，再放大10倍
		return (int) fValue * 10;
	}

	private void drawStatus() {
		
		// Maps tenths of a percent to degrees: 250 gives 90.
		int sweepAngle = (getSpanedPercent() * 360) / 1000;

		
		// Each rectangle is built once, from the view size at the first draw, and is reused on
		// later draws.
		if (outerOval == null) {
			// A 0.6 px inset keeps the anti-aliased outer edge inside the view.
			outerOval = new RectF(0.6f, 0.6f, getWidth() - 0.6f, getHeight() -0.6f);
		}

		if (bounds == null) {
			bounds = new RectF(0, 0, getWidth(), getHeight());
		}

		// The inner disc is inset by strokeWidth, so the visible ring is strokeWidth thick.
		if (innerOval == null) {
			innerOval = new RectF(strokeWidth, strokeWidth, getWidth()
					- strokeWidth, getHeight()
					- strokeWidth);
		}
		if (innerBounds == null) {
			innerBounds = new RectF(strokeWidth * 2, strokeWidth * 2, getWidth()
					- strokeWidth * 2, getHeight()
					- strokeWidth * 2);

		}
		if(paint==null){
			paint = new Paint();
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		if (inverted) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			
			if(state==3||state==4){
				paint.setColor(activeColor);
			}else if(state==2){
				paint.setColor(getResources().getColor(R.color.billow_blow_yellow));
			}else{
				paint.setColor(Color.RED);
			}
			canvas.drawOval(outerOval, paint);
			paint.setColor(innerColor);
			canvas.drawOval(innerOval, paint);
		} else {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			paint.setColor(activeColor);
			canvas.drawOval(outerOval, paint);

			if (!showProgressArc) {
				paint.setColor(progressColor);
				// Starts at 12 o'clock, because -90 degrees is the top, and sweeps clockwise as a
				// filled wedge. The inner disc drawn next covers the center, so only the ring band
				// shows the wedge.
				canvas.drawArc(bounds, -90, sweepAngle, true, paint);
			}
			paint.setColor(innerColor);
			canvas.drawOval(innerOval, paint);
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// strokeWidth comes from attribute index 0 of the RoundStatus styleable and defaults to 0.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundStatus);
		strokeWidth = a.getDimension(0, 0);
		a.recycle();
		handler = new RoundStatusHandler(this);
	}

	/**
	 * Returns true only when no target is queued. When a target is queued it returns false, and
	 * currentValue either moves by step, capped at the target, or, once equal, the queue is
	 * cleared. With current 10, target 420 and step 1, one call gives 11.
	 */
	final boolean advanceAnimation() {
		Object[] tempQueue;
		boolean endQueue;
		endQueue = true;

		if (!targetQueue.isEmpty()) {
			
			tempQueue = targetQueue.toArray();
			Integer targetValue = (Integer) tempQueue[1];
			if (currentValue == targetValue.intValue()) {
				targetQueue.clear();
				endQueue = false;
			} else {
				
				if (currentValue > targetValue.intValue()) {
					currentValue = currentValue - step > targetValue
							.intValue() ? currentValue - step : targetValue.intValue();
				} else {
					currentValue = currentValue + step < targetValue
							.intValue() ? currentValue + step : targetValue.intValue();
				}
				endQueue = false;
			}
		}
		return endQueue;
	}
	
	private int getSpanedPercent(){
		// span is in whole percents: currentValue 400 with span 5 gives 450. The sum is clamped to
		// 0..1000.
		int spanvalue=currentValue+span*10;
		if (spanvalue > 1000) {
			spanvalue = 1000;
		}
		if (spanvalue < 0) {
			spanvalue = 0;
		}
		return spanvalue;
	}

	/**
	 * Sets up an animation from 1% toward fPercent in steps of one tenth. It does not invalidate,
	 * so the change appears on the next draw.
	 */
	public void start(float fPercent, boolean inverted,
			boolean showProgressArc, Runnable startCB, Runnable frameCB) {
		this.inverted = inverted;
		this.showProgressArc = showProgressArc;
		this.startCallback = startCB;
		this.frameCallback = frameCB;
		currentValue = 10;
		running = true;
		step = 1;
		duration = 500L;
		targetQueue.clear();
		targetQueue.add(0);
		targetQueue.add(toScaled(fPercent));
		
	}
	public void setState(int state,boolean inverted,boolean showProgressArc){
		this.inverted= inverted;
		this.showProgressArc=showProgressArc;
		this.state=state;
		this.invalidate();
	}

	/**
	 * Removes pending message 0 and clears callbacks and targets. state 3 with inverted set draws
	 * a plain green ring over the inner disc, with no wedge.
	 */
	public void reset(Runnable startCB) {
		handler.removeMessages(0);
		this.state=3;
		running=false;
		inverted= true;
		showProgressArc=false;
		startCallback=null;
		frameCallback=null;
		currentValue=0;
		targetQueue.clear();
	}
	
	 /**
	  * Whole percent from the clamped value: 455 gives 45.
	  */
	 public int getPercent() {
	       return getSpanedPercent() / 10;
	    }
	 
	 
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;

		drawStatus();
		
		// frameCallback runs once per draw until currentValue reaches exactly 1000, after which it
		// is dropped.
		if (frameCallback != null) {
			
			frameCallback.run();
		}

		if (frameCallback != null) {
			if (currentValue == 1000) {
				frameCallback = null;
			} 
		}

		// Posted on every draw. reset removes pending copies of this message.
		handler.sendEmptyMessage(0);
	}

	public void setSpan(int span) {
		this.span = span;
	}

	/**
	 * Passing false restarts progress at 0. Passing true leaves currentValue unchanged.
	 */
	public void setStartPosition(boolean isStart) {
		if(!isStart)
			currentValue = 0;
	}
}
