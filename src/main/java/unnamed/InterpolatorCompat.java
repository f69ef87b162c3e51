/*
 * Builds PathInterpolator instances through the nested Api21Impl with no API-level check, so it
 * needs a platform that has PathInterpolator.
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.DoNotInline;

public final class InterpolatorCompat {

    private InterpolatorCompat() {
    }

    /**
     * Returns a cubic bezier curve interpolator.
     */
    public static Interpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        // The curve runs from (0,0) to (1,1), with (controlX1, controlY1) and (controlX2,
        // controlY2) as its two control points.
        return Api21Impl.createCubicInterpolatorApi21(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * Returns a path interpolator.
     */
    public static Interpolator createPathInterpolator(Path path) {
        return Api21Impl.createPathInterpolatorApi21(path);
    }

    static class Api21Impl {
        private Api21Impl() {
        }

        /**
         * DoNotInline keeps each PathInterpolator construction in its own small method, so a
         * shrinker does not inline it into callers.
         */
        @DoNotInline
        static Interpolator createCubicInterpolatorApi21(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        @DoNotInline
        static Interpolator createPathInterpolatorApi21(Path path) {
            return new PathInterpolator(path);
        }

        @DoNotInline
        static Interpolator createQuadInterpolator(float x, float y) {
            // Quadratic curve from (0,0) to (1,1) with (x, y) as its single control point.
            return new PathInterpolator(x, y);
        }
    }
}
