/*
 * A horizontal strip that keeps a fixed number of child views in its inner LinearLayout and
 * recycles them as the user drags. Scrolling one item width forward drops the first child and
 * appends the adapter's next item. Reaching scroll position 0 drops the last child and prepends
 * the item before the first. firstIndex and lastIndex hold the adapter positions of the first and
 * last child, and itemPositions maps each live view back to its position. The change listener gets
 * firstIndex with the first child, and the click listener gets the clicked view with its position.
 */
package com.cy.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cy.batterymanage.adapter.HorizontalScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView
		implements View.OnClickListener {
	/**
	 * 在这个容器中装入的是每个自view
	 */
	private LinearLayout container;
	/**
	 * 存放view与其index值得对应关系
	 */
	private Map itemPositions = new HashMap();

	/**
	 * 图片滚动的时候，设置监听
	 */
	private IndexedViewListener imageChangeListener;
	/**
	 * view被点击的监听
	 */
	private ViewIndexedListener itemClickListener;
	/**
	 * Read for item count and views but not assigned here, so it must be set before any touch
	 * moves the strip.
	 */
	private HorizontalScrollViewAdapter adapter;
	/** 每个Item宽度 */
	private int itemWidth;
	/** 当前最后一个图片的下标 */
	private int lastIndex;
	/** 当前第一个图片的下标 */
	private int firstIndex;
	private int screenWidth;
	/**
	 * Should equal the number of children for loadPreviousItem to prepend the item just before
	 * firstIndex.
	 */
	private int cacheCount;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	/**
	 * 加载下一个View
	 * 
	 */
	protected void loadNextItem() {

		// Stops once the adapter's last item is already the last child.
		if (lastIndex != (adapter.getCount() - 1)) {
			// Resetting the scroll before removing the first child keeps the view steady. Removing
			// it shifts the content left by one item width, so scroll 0 then shows what itemWidth
			// showed before.
			scrollTo(0, 0);
			int oldViewIndex = 0;
			View view = container.getChildAt(oldViewIndex);
			itemPositions.remove(view);
			container.removeViewAt(oldViewIndex);

			int nextIndex = ++lastIndex;
			view = adapter.getView(nextIndex, null, container);
			view.setOnClickListener(this);
			container.addView(view);
			itemPositions.put(view, lastIndex);
			firstIndex++;
			if (imageChangeListener != null) {
				highlightSelected();
			}
		}

	}

	/**
	 * 加载前一个view
	 * 
	 */
	protected void loadPreviousItem() {
		// 已经显示到第一个Item
		if (firstIndex == 0) {
			return;
		}

		// With four children showing items 3 to 6, lastIndex is 6 and cacheCount is 4, so
		// tempIndex 2 is the item before firstIndex 3.
		int tempIndex = lastIndex - cacheCount;
		if (tempIndex >= 0) {
			int oldViewIndex = container.getChildCount() - 1;
			View viewToRemove = container.getChildAt(oldViewIndex);
			itemPositions.remove(viewToRemove);
			container.removeViewAt(oldViewIndex);

			View popView = adapter.getView(tempIndex, null, container);
			itemPositions.put(popView, tempIndex);
			container.addView(popView, 0);
			popView.setOnClickListener(this);

			// After prepending one item, scrolling right by one item width keeps the previously
			// visible content in place.
			scrollTo(itemWidth, 0);

			lastIndex--;
			firstIndex--;
			if (imageChangeListener != null) {
				highlightSelected();
			}
		}

	}

	/**
	 * Resets every child's background to white, then notifies the change listener. It assumes that
	 * listener is set, and both callers check for that first.
	 */
	public void highlightSelected() {
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			child.setBackgroundColor(Color.WHITE);

		}
		View currentView = container.getChildAt(0);
		// Reports firstIndex together with the current first child.
		imageChangeListener.onViewIndexed(firstIndex, currentView);
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// Clears every child's background before reporting, which leaves highlighting the
			// clicked view to the listener.
			for (int i = 0; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				child.setBackgroundColor(Color.WHITE);

			}
			// The position comes from itemPositions, which holds only views added by loadNextItem
			// or loadPreviousItem.
			itemClickListener.onIndexedView(v, (Integer) itemPositions.get(v));
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the single child as the container on every measure. It stays null until the first
		// measure pass.
		container = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int scrollX = getScrollX();

			// Only move events are checked. One item width of scroll loads the next item, and
			// reaching exactly 0 loads the previous one.
			if (scrollX >= itemWidth) {
				loadNextItem();
			}
			if (scrollX == 0) {
				loadPreviousItem();
			}

			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setCurrentImageChangeListener(IndexedViewListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	public void setOnItemClickListener(ViewIndexedListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
