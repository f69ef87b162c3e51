/*
 * Touch listener that lets touches inside the dialog's content area pass through and forwards
 * touches outside it to Dialog.onTouchEvent as outside touches. The content area is the view found
 * by a fixed id, shifted by the left and top of the rectangle given at construction. On releases
 * before Android P, the forwarded event is also moved just past the window touch slop.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogOutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        // Scaled window touch slop, used below to place the synthetic event beyond the dialog
        // window.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(16908290);
        int i = this.left + findViewById.getLeft();
        int width = findViewById.getWidth() + i;
        int i2 = this.top + findViewById.getTop();
        // Inside the shifted content bounds: return false so the view handles the touch normally.
        if (new RectF(i, i2, width, findViewById.getHeight() + i2).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy, so the original event reaches other handlers unchanged.
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            motionEventObtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P the copy becomes ACTION_DOWN at (-slop-1, -slop-1), replacing any
        // ACTION_OUTSIDE set above. With a slop of 16 that is (-17, -17), one pixel past the slop
        // margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            motionEventObtain.setAction(MotionEvent.ACTION_DOWN);
            int i3 = this.touchSlop;
            motionEventObtain.setLocation(-i3 - 1, -i3 - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(motionEventObtain);
    }
}
