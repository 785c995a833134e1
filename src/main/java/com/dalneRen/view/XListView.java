/*
 * A ListView with pull-to-refresh at the top and pull or automatic load-more at the bottom. Touch
 * moves grow the header's visible height or the footer's bottom margin. On release, onTouchEvent
 * decides whether to start a refresh or a load, and a Scroller then animates the header or footer
 * back, driven frame by frame through computeScroll. The view registers itself as its own scroll
 * listener and forwards events to the listener given to setOnScrollListener. Callers must end each
 * refresh or load with stopRefresh, stopLoadMore or showNoMoreData, because refreshing and loading
 * stay true until then.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cy.plugin.common.CyPluginResource;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 marks that no touch position is recorded yet.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private AbsListView.OnScrollListener scrollListener;
	private OnRefreshListener xListViewListener;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private int totalItemCount;

	private XListViewHeader header;
	RelativeLayout headerContent;
	private TextView headerTime;
	
	private XListViewFooter footer;

	private boolean loadDisabled;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean footerAdded = false;

	/**
	 * Pull threshold in pixels for a refresh. It starts at 0 and is not assigned within this
	 * class.
	 */
	int headerHeight;
	// 0: scrolling the header, 1: scrolling the footer
	private int scrollMode;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_xlistview_header_content"));
		headerTime = (TextView)header.findViewById(CyPluginResource.getIdByName(context, "id", "xlistview_header_time"));
		addHeaderView(header);
		footer = new XListViewFooter(context);
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));
	}

	/**
	 * Called with a damped delta, so 90 px of finger travel grows the header by 50 px. Header
	 * state 1 appears once the height passes headerHeight.
	 */
	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (pullRefreshEnable) {
			if (!refreshing) {
				if (header.getVisiableHeight() > headerHeight) {
					header.setState(1);
				} else {
					header.setState(0);
				}
			}
		}
		// Keeps the list pinned to the first row while the header grows.
		setSelection(0);
	}

	private void updateFooterMargin(float delta) {
		int bm = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnable) {
			if (!loading) {
				// A footer margin above 50 px means a release will start loading.
				if (bm > 50) {
					footer.setState(1);
				} else {
					footer.setState(0);
				}
			}
		}
		footer.setBottomMargin(bm);
	}

	private void notifyXScrolling() {
		if (scrollListener instanceof XScrollListener) {
			((XScrollListener) scrollListener).onXScrolling(this);
		}
	}

	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		if (height == 0) {
			return;
		}

		// A refreshing header already at or below its full height is left in place.
		if (refreshing && height <= headerHeight) {
			return;
		}

		int finalHeight = 0;

		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}

		scrollMode = 0;
		// Example: refreshing with height 300 and headerHeight 120 scrolls from 300 by -180 over
		// 400 ms. When not refreshing, it scrolls back to 0.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	private void resetFooterHeight() {
		int bm = footer.getBottomMargin();
		if (bm > 0) {
			scrollMode = 1;
			scroller.startScroll(0, bm, 0, -bm, 400);
			invalidate();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	public void showNoMoreData() {
		if (loading) {
			loading = false;
			footer.setState(3);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	@Override
	public void computeScroll() {
		// scrollMode picks which view the current animation value drives. postInvalidate requests
		// the next frame until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyXScrolling();
		}
		super.computeScroll();
	}

	public void startLoadMore() {
		loading = true;
		footer.setState(2);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		if (pullLoadEnable) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				try {
					// Loads automatically when the footer is the last visible row at rest, unless
					// loading is turned off.
					if (!loading
							&& view.getLastVisiblePosition() == view
									.getPositionForView(footer) && !loadDisabled) {
						loading = true;
						startLoadMore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulling down at the top, or moving while the header is already open, resizes the
			// header. Pulling up at the last row resizes the footer.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / 1.8F);
				notifyXScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / 1.8F);
			}
			break;
		// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture. A header pulled
		// past headerHeight starts a refresh, and a footer margin over 50 starts a load. Both then
		// animate back.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnable
						&& header.getVisiableHeight() > headerHeight) {
					refreshing = true;
					header.setState(2);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// totalItemCount comes from onScroll and counts the header and footer rows too.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnable && !loading && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, before the first adapter is set.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stored rather than passed to super, because init already registered this view as the
		// list's scroll listener.
		scrollListener = l;
	}
	
	public void setPullLoadEnable(final boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footer.hideContent();
			// loadDisabled also blocks the automatic load in onScrollStateChanged.
			loadDisabled = true;
			footer.setOnClickListener(null);
		} else {
			loading = false;
			loadDisabled = false;
			footer.showContent();
			footer.setState(0);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void setPullRefreshEnable(final boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) {
			// INVISIBLE hides the header content but keeps its space. Pulling still changes its
			// height, but its state is left alone.
			headerContent.setVisibility(android.view.View.INVISIBLE);
		} else {
			headerContent.setVisibility(android.view.View.VISIBLE);
		}
	}

	public void setXListViewListener(OnRefreshListener l) {
		xListViewListener = l;
	}
}
