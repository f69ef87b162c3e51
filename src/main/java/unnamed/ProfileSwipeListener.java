package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.activityfeatures.profile.ProfileFeature;

/**
 * Used to capture swipes for left or right navigation on the profile.
 *
 * This object listens for onTouch events and will either handle the event or forward it to the
 * target view for normal interaction.  It detects the following type of user interaction:
 * - Swiping left or right - reported to the swipe listener.
 * - Locking vertical scrolling - if more vertical than horizontal movement is detected, the event
 *   will be passed onto the target view
 * - Locking horizontal scrolling - if a modest amount of horizontal movement is detected, the
 *   event will be locked to horizontal scrolling
 */
public class ProfileSwipeListener implements View.OnTouchListener {

    /**
     * Receives forwarded events; may be null, in which case nothing is forwarded.
     */
    private View target;
    private ScrollListener swipeListener;
    private double startX;
    private double startY;
    private long startTime;
    /**
     * Thresholds in pixels, converted from 10, 50 and 15 dp.
     */
    private double touchSlop = AppUtils.dpToPx(10.0F);
    private double swipeDistance = AppUtils.dpToPx(50.0F);
    private double verticalSlop = AppUtils.dpToPx(15.0F);
    /**
     * 0 means idle, 1 means tracking a gesture, and 2 means vertical scrolling is locked to the
     * target.
     */
    private int gestureState = 0;
    private boolean horizontalLocked = false;

    private MotionEvent translateEvent(MotionEvent event, View listView) {
        // Works on a copy so the caller's event keeps its coordinates. The offset applied depends
        // on the list offset mode.
        MotionEvent evt = MotionEvent.obtain(event);

        if (!ProfileFeature.isListOffsetMode()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView
                    .getLayoutParams();
            evt.setLocation(event.getX(), event.getY() + params.topMargin);
        } else if(target != null) {
            evt.setLocation(event.getX(), event.getY() - target.getTop());
        }

        return evt;
    }

    public ProfileSwipeListener(View owner, ScrollListener listener) {
        target = owner;
        swipeListener = listener;
    }

    private void recordTouchStart(MotionEvent event) {
        gestureState = 1;
        startX = event.getX();
        startY = event.getY();
        startTime = System.currentTimeMillis();
        horizontalLocked = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recordTouchStart(event);
            if (target != null)
                target.dispatchTouchEvent(translateEvent(event, v));
            consumed = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A MOVE with no preceding DOWN starts tracking here as if it were a DOWN.
            if (gestureState == 0) {
                recordTouchStart(event);
                if (target != null)
                    target.dispatchTouchEvent(translateEvent(event, v));
                consumed = true;
            }
            else if (gestureState == 2) {
                //vertical scrolling locked - forward all events
                consumed = false;
            }
            else {
                //watch for vertical gestures
                final double deltaX = Math.abs(event.getX() - startX);
                final double deltaY = Math.abs(event.getY() - startY);

                consumed = true;
                // Locks vertically once the finger moves more than 15 dp down or up and at least
                // twice as far vertically as horizontally.
                if (deltaY > verticalSlop && (deltaY / deltaX > 2)) {
                    gestureState = 2;
                    if (BelranixLog2.debugEnabled)
                        BelranixLog2.logVerbose("skoutprofilegesture", "lock vertical scrolling");
                    consumed = false;
                }
                else if (deltaX > touchSlop) {
                    //locking horizontal access
                    MotionEvent cancelEvent = translateEvent(event, v);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    if (target != null)
                        target.dispatchTouchEvent(cancelEvent);
                    if (BelranixLog2.debugEnabled)
                        BelranixLog2.logVerbose("skoutprofilegesture", "lock horizontal scrolling");
                    horizontalLocked = true;
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            final double deltaX = event.getX() - startX;
            final double deltaY = event.getY() - startY;
            final long deltaTime = System.currentTimeMillis() - startTime;

            if (BelranixLog2.debugEnabled)
                BelranixLog2.logVerbose("skoutprofilegesture", "dist x: " + deltaX + " y: " + deltaY + " time:" + deltaTime);
            // A swipe needs at least 10 dp of horizontal travel, no vertical lock, and under 500
            // ms. It also needs either more than 50 dp or a movement more than twice as wide as
            // tall. With deltaY of 0, the ratio is infinite and passes.
            if ( Math.abs(deltaX) >= touchSlop && gestureState == 1 &&
                 (Math.abs(deltaX) > swipeDistance || Math.abs(deltaX / deltaY) > 2) &&
                 deltaTime < 500) {
                if (swipeListener != null)
                    swipeListener.onSwipe((int) -Math.signum(deltaX));
                consumed = true;
            }
            // horizontalLocked is not cleared here. It is cleared only at the next touch start.
            gestureState = 0;
        }
        //if consumed, event will not be forwarded to target
        if (!consumed && !horizontalLocked && target != null)
            target.dispatchTouchEvent(translateEvent(event, v));

        return consumed;
    }
}
