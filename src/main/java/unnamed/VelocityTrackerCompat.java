/*
 * Wraps platform VelocityTracker calls so that axes other than X and Y can be read on every API
 * level. Below API 34, rotary encoder movement also feeds an ImpulseVelocityTracker kept per
 * tracker in a static map. Callers must send addMovement and computeCurrentVelocity through this
 * class, or getVelocity will read stale or missing side state.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.DoNotInline;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    /**
     * Weak keys let a tracker and its side state be collected together, and the synchronized
     * wrapper serializes access to the shared static map.
     */
    private static Map<VelocityTracker, ImpulseVelocityTracker> trackerStates = Collections.synchronizedMap(new WeakHashMap());

    public static void addMovement(VelocityTracker velocityTracker, MotionEvent event) {
        velocityTracker.addMovement(event);
        if (Build.VERSION.SDK_INT >= 34) {
            return;
        }
        // Below API 34, rotary encoder events (InputDevice.SOURCE_ROTARY_ENCODER) are tracked separately
        if (event.getSource() == 4194304) {
            // Side state is created on the first rotary event, so a tracker that never receives
            // one has no entry, and its extra axes read as 0.
            if (!trackerStates.containsKey(velocityTracker)) {
                trackerStates.put(velocityTracker, new ImpulseVelocityTracker());
            }
            trackerStates.get(velocityTracker).addMovement(event);
        }
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units) {
        computeCurrentVelocity(velocityTracker, units, Float.MAX_VALUE);
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units, float maxVelocity) {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        // From API 34 addMovement never stores side state, so this lookup finds nothing and only
        // the platform call does any work.
        ImpulseVelocityTracker state = getState(velocityTracker);
        if (state != null) {
            state.computeCurrentVelocity(units, maxVelocity);
        }
    }

    public static float getVelocity(VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return VelocityTrackerApi34.getAxisVelocity(velocityTracker, axis);
        }
        // Axes 0 and 1 are MotionEvent's X and Y and come from the platform tracker; any other
        // axis falls back to the side state.
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        ImpulseVelocityTracker state = getState(velocityTracker);
        if (state != null) {
            return state.getVelocity(axis);
        }
        return 0.0f;
    }

    private static ImpulseVelocityTracker getState(VelocityTracker velocityTracker) {
        return trackerStates.get(velocityTracker);
    }

    private VelocityTrackerCompat() {
    }

    private static class VelocityTrackerApi34 {
        @DoNotInline
        static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }

        @DoNotInline
        static float getAxisVelocity(VelocityTracker velocityTracker, int axis, int pointerId) {
            return velocityTracker.getAxisVelocity(axis, pointerId);
        }

        @DoNotInline
        static boolean isAxisSupported(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }
    }
}
