package unnamed;

import com.lantabex.ads.view.SwipeLinearLayout;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores each x value reported by the swipe layout, boxed as a Float, in a shared AtomicReference.
 * The reference's owner can then read the latest value from any thread.
 */
public final class SwipeDxListener implements SwipeLinearLayout.OnActionDownXListener {
    public final AtomicReference dxReference;

    public SwipeDxListener(AtomicReference dxReference) {
        this.dxReference = dxReference;
    }

    @Override
    public final void calculateDx(float f) {
        this.dxReference.set(Float.valueOf(f));
    }
}
