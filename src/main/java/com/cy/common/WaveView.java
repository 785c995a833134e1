/*
 * Animated fill view: updateWave advances a phase and rebuilds two closed sine-wave paths around
 * waterLevel. onDraw paints those paths in the colours chosen by setBillColor. Updates are
 * scheduled from onAttachedToWindow and stopped in onDetachedFromWindow. The running flag and the
 * handler field are package-visible for the helper classes that drive the view.
 */
package com.cy.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery water-wave view: two sine waves filled from the water level down. WaveRefreshTask
 * moves them every 60 ms while the view is attached. BillowView was its older name, so
 * RefreshHandler drives it too.
 */
public class WaveView extends View {

	// Above and below wave colours for setBillColor 0 (low), 1 (middle) and 2 (high).
	private static final int[][] BILL_COLORS = {
			{ 0xCCE5533F, 0x66E5533F },
			{ 0xCCF2B630, 0x66F2B630 },
			{ 0xCC49B94C, 0x6649B94C } };

	int percent;
	/**
	 * Pixel offset from the top of the view; y grows downward, so a larger value means lower
	 * water.
	 */
	int waterLevel;
	boolean running;
	Handler handler = new RefreshHandler(this);

	private int yZoom = 5;
	private float phase;
	private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path abovePath = new Path();
	private final Path belowPath = new Path();
	private Runnable refreshTask;

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBillColor(2);
	}

	public void setProgress(int progress) {
		percent = progress;
	}

	public void setBillColor(int level) {
		// level must be 0, 1 or 2, or the array index throws.
		abovePaint.setColor(BILL_COLORS[level][0]);
		belowPaint.setColor(BILL_COLORS[level][1]);
		invalidate();
	}

	/**
	 * Wave height in dp.
	 */
	public void setYZoom(int zoom) {
		yZoom = zoom;
	}

	/**
	 * Moves both waves on by one step and rebuilds their paths at waterLevel.
	 */
	void updateWave() {
		// 0.15 radians per step, so a full wave period takes about 42 steps.
		phase += 0.15F;
		// Converted from dp: the default 5 on a density of 2 gives 10 px.
		float amplitude = yZoom * getResources().getDisplayMetrics().density;
		buildWave(abovePath, amplitude, phase);
		// Shifted a quarter period so the two waves cross instead of lying on top of each other.
		buildWave(belowPath, amplitude, phase + (float) Math.PI / 2);
	}

	private void buildWave(Path path, float amplitude, float shift) {
		int width = getWidth();
		int height = getHeight();
		path.reset();
		path.moveTo(0, height);
		for (int x = 0; x <= width; x += 4) {
			// Math.max keeps a zero width from dividing by zero; x steps 4 px at a time, and one
			// period spans the whole width.
			double angle = 2 * Math.PI * x / Math.max(width, 1) + shift;
			path.lineTo(x, waterLevel + (float) (amplitude * Math.sin(angle)));
		}
		path.lineTo(width, height);
		path.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The below wave is drawn first, so the above wave paints over it.
		canvas.drawPath(belowPath, belowPaint);
		canvas.drawPath(abovePath, abovePaint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		running = true;
		refreshTask = new WaveRefreshTask(this);
		post(refreshTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		// After detach getHandler() is null, so the task must not run again.
		running = false;
		removeCallbacks(refreshTask);
		super.onDetachedFromWindow();
	}
}
