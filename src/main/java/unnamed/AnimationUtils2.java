/*
 * Static helpers for animation math: plain and clamped linear interpolation for floats, rounded
 * interpolation for ints, and shared interpolator instances.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class AnimationUtils2 {
  /** Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}. */
  public static float lerp(float startValue, float endValue, float fraction) {
    return startValue + (fraction * (endValue - startValue));
  }

  /**
   * Linear interpolation between {@code startValue} and {@code endValue} by {@code input} which
   * is in the range [startInput..endInput].
   */
  public static float interpolateClamped(float startValue, float endValue, float startInput,
      float endInput,float input) {
    // Inputs at or past either end return that end's value, so the division below runs only when
    // startInput < input < endInput and the divisor is nonzero.
    if (input <= startInput) {
        return startValue;
    }
    if (input >= endInput) {
        return endValue;
    }
    // Example: values 0 to 100 over inputs 10 to 20 at input 15 give fraction 0.5 and a result of
    // 50.
    return lerp(startValue, endValue, (input - startInput) / (endInput - startInput));
  }

  /**
   * Only the offset is rounded, so lerpInt(10, 20, 0.25f) is 10 + round(2.5) = 13, because
   * Math.round rounds halves up.
   */
  public static int lerpInt(int a, int b, float progress) {
    return a + Math.round(progress * (b - a));
  }


  /**
   * These are built once at class load and shared, so callers reuse them instead of making new
   * interpolators.
   */
  public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    public static final TimeInterpolator ANTICIPATE_INTERPOLATOR = new AnticipateInterpolator();
    public static final TimeInterpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();

    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
}
