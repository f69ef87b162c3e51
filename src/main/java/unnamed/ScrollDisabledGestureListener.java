/*
 * Reports every scroll as handled without acting on it; all other gestures keep the
 * SimpleOnGestureListener defaults.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollDisabledGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returning true consumes the scroll event, and the distances are ignored.
		return true;
	}
}
