// Stand-in for the menu drawer net.simonvt.menudrawer.drawer.MenuDrawer (a renamed android-menudrawer
// with shortened method names), as the save tab uses it: a top drawer inflated from XML whose first
// child is the menu and whose second child is the content. Closed, the menu is hidden above the
// content; open, it is shown at the top and the content is pushed down by its height.
package net.simonvt.menudrawer.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MenuDrawer extends ViewGroup {

	/** Touch mode in which a vertical drag anywhere opens or closes the menu. */
	public static final int TOUCH_MODE_FULLSCREEN = 2;

	private int touchMode;
	/** How far the menu is pulled down, 0 (closed) to the menu's height (open). */
	private int offset;
	private float downY;
	private int downOffset;
	private boolean dragging;
	private final int touchSlop;

	public MenuDrawer(Context context) {
		this(context, null);
	}

	public MenuDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(INVISIBLE);
	}

	/** Only TOUCH_MODE_FULLSCREEN enables dragging; any other mode leaves the menu to n() and o(). */
	public void setTouchMode(int mode) {
		touchMode = mode;
	}

	/** Opens the menu. */
	public void n() {
		// Jumps open at once, whereas android-menudrawer's openMenu animates the menu into place
		// by default.
		setOffset(getChildAt(0).getMeasuredHeight());
	}

	/** Closes the menu. */
	public void o() {
		setOffset(0);
	}

	/** Whether the menu is open. */
	public boolean a() {
		return offset > 0;
	}

	private void setOffset(int newOffset) {
		offset = Math.max(0, Math.min(newOffset, getChildAt(0).getMeasuredHeight()));
		getChildAt(0).setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		View content = getChildAt(1);
		int width = r - l;
		menu.layout(0, offset - menu.getMeasuredHeight(), width, offset);
		content.layout(0, offset, width, offset + content.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchMode != TOUCH_MODE_FULLSCREEN)
			return false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			downOffset = offset;
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - downY) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchMode != TOUCH_MODE_FULLSCREEN)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downOffset = offset;
			return true;
		case MotionEvent.ACTION_MOVE:
			setOffset(downOffset + (int) (ev.getY() - downY));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int menuHeight = getChildAt(0).getMeasuredHeight();
			dragging = false;
			// Snaps to the nearer end by position alone and without animation; android-menudrawer
			// also takes the fling's velocity into account and animates the settle.
			setOffset(offset > menuHeight / 2 ? menuHeight : 0);
			return true;
		}
		return true;
	}
}
