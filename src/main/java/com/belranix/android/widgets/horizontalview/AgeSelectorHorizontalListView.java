package com.belranix.android.widgets.horizontalview;

import android.content.Context;
import android.view.MotionEvent;

public class AgeSelectorHorizontalListView extends HorizontalListView {

	/**
	 * Float.MIN_VALUE is the smallest positive float, used here as a "no touch start" marker
	 * rather than a real coordinate.
	 */
	private float touchDownRawX = Float.MIN_VALUE;
	private float touchDownRawY = Float.MIN_VALUE;
	
	public AgeSelectorHorizontalListView(Context context) {
		super(context);
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		return Math.abs( touchDownRawX - ev.getRawX() ) > Math.abs( touchDownRawY - ev.getRawY() );			
	}
	
	private void recordTouchStart(MotionEvent ev) {
		if (ev == null) {
			touchDownRawX = Float.MIN_VALUE;
			touchDownRawY = Float.MIN_VALUE;
		}
		else {
			touchDownRawX = ev.getRawX();
			touchDownRawY = ev.getRawY();
		}
	}

	
	/*
	 * Mostly horizontal moves are delegated to the super dispatch; other
	 * moves let the parent intercept and are fed to onTouchEvent directly.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// first touch event -> remember where the touch started
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			recordTouchStart(ev);
		}		

		if ( touchDownRawX == Float.MIN_VALUE ) {
			// no touch start recorded, handle by HorizontalListView's onTouchEvent.
			onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Ties count as vertical, so an exactly diagonal move lets the parent intercept.
			if ( isHorizontalDrag(ev) ) {
				// 	tell parent view that it shouldnt intercept; we will deal with the swipe
				requestDisallowInterceptTouchEvent(true);
				
				// just a normal horizontal swipe
				return super.dispatchTouchEvent(ev);
			}			
			else {
				requestDisallowInterceptTouchEvent(false);
				onTouchEvent(ev);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			super.dispatchTouchEvent(ev);
		}     
		// DOWN and other non-move actions skip the super dispatch and reach only gestureDetector;
		// the UP dispatch result above is discarded.
		return gestureDetector.onTouchEvent(ev);
	}
}
