/*
 * Gives one entry point for EdgeEffect features that exist only from API 31 (Android S). On S and
 * above, calls go to a nested helper that wraps each newer call in a catch of any Throwable. Below
 * S, each method substitutes older behavior. Helper methods are marked @DoNotInline, which keeps
 * the newer API calls inside the helper classes.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import androidx.annotation.DoNotInline;

public abstract class EdgeEffectCompat {
    public static EdgeEffect create(Context context, AttributeSet attrs) {
        // Before S the attrs argument is ignored and a plain EdgeEffect is built from the context
        // alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? EdgeEffectApi31Impl.create(context, attrs) : new EdgeEffect(context);
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        // The distance query is unavailable before S, so 0 is reported there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? EdgeEffectApi31Impl.getDistance(edgeEffect) : 0.0F;
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        EdgeEffectCompat.EdgeEffectApi21Impl.onPull(edgeEffect, deltaDistance, displacement);
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectApi31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            onPull(edgeEffect, deltaDistance, displacement);
            // Below S the whole delta counts as consumed, so a pull of 0.25 applies onPull and
            // returns 0.25.
            return deltaDistance;
        }
    }

    static class EdgeEffectApi21Impl {
        @DoNotInline
        static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }

        private EdgeEffectApi21Impl() {
        }
    }

    private static class EdgeEffectApi31Impl {
        @DoNotInline
        public static EdgeEffect create(Context context, AttributeSet attrs) {
            try {
                return new EdgeEffect(context, attrs);
            } catch (Throwable e) {
                return new EdgeEffect(context);
            }
        }

        @DoNotInline
        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable e) {
                return 0.0F;
            }
        }

        @DoNotInline
        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable e) {
                // When onPullDistance throws, the pull is still applied through onPull, but 0 is
                // returned as the consumed amount.
                edgeEffect.onPull(deltaDistance, displacement);
                return 0.0F;
            }
        }
    }
}
