/*
 * Watches touch events for a downward drag that starts with the list scrolled to its top. On
 * release past the threshold it calls the listener and sets refreshing, which blocks further calls
 * until completeRefreshing(). All events still go to ListView, so normal scrolling is not
 * affected.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks its listener to refresh when it is pulled down from its top. It does not
 * ask again until the listener calls completeRefreshing().
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	private static final float PULL_DISTANCE_DP = 60;

	private OnRefreshListener listener;
	private boolean refreshing;
	/**
	 * -1 means the current gesture did not start at the top and must not refresh.
	 */
	private float downY = -1;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void completeRefreshing() {
		refreshing = false;
	}

	private boolean atTop() {
		// True when the list is empty, or when item 0 is visible and its top is not above the top
		// padding.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The decision is made only at touch-down, so a drag that reaches the top midway does
			// not count.
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Computed even when downY is -1, but the next check ignores it then.
			float pulled = ev.getY() - downY;
			// The threshold is 60 dp in pixels: at density 2 it is 120, so a touch down at y=100
			// and up at y=250 pulls 150 and refreshes.
			if (downY >= 0 && !refreshing && listener != null
					&& pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
				refreshing = true;
				listener.onRefresh(this);
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		// Passed on in every case, so scrolling and item clicks behave as in a plain ListView.
		return super.onTouchEvent(ev);
	}
}
