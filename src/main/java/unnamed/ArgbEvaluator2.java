/*
 * Blends two packed ARGB colours for Android property animations. Red, green and blue are first
 * raised to the power 2.2, then blended linearly, then raised to the power 1/2.2, while alpha is
 * blended directly. The class holds no state, so one shared instance serves every caller.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator2 implements TypeEvaluator {
    private static final ArgbEvaluator2 sInstance = new ArgbEvaluator2();

    public static ArgbEvaluator2 getInstance() {
        return sInstance;
    }

    /**
     * A fraction of 0 gives value1 and 1 gives value2. For example, halfway from opaque black to
     * opaque white, red blends to 0.5, and 0.5 raised to 0.4545 is about 0.73, times 255 is 186.
     * The result is 0xFFBABABA rather than 0xFF808080.
     */
    public Integer interpolateColor(float value, Integer value1Int, Integer value2Int) {
        int value1 = value1Int;
        int value2 = value2Int;
        float a1 = ((value1 >> 24) & 0xff) / 255f;
        float r1 = (float) Math.pow(((value1 >> 16) & 0xff) / 255f, 2.2);
        float g1 = (float) Math.pow(((value1 >> 8) & 0xff) / 255f, 2.2);
        float b1 = (float) Math.pow((value1 & 0xff) / 255f, 2.2);

        float a2 = ((value2 >> 24) & 0xff) / 255f;
        float r2 = (float) Math.pow(((value2 >> 16) & 0xff) / 255f, 2.2);
        float g2 = (float) Math.pow(((value2 >> 8) & 0xff) / 255f, 2.2);
        float b2 = (float) Math.pow((value2 & 0xff) / 255f, 2.2);

        float a = a1 + (a2 - a1) * value;
        float r = r1 + (r2 - r1) * value;
        float g = g1 + (g2 - g1) * value;
        float b = b1 + (b2 - b1) * value;

        // The 0.4545… exponent is 1/2.2, undoing the power applied on input. An alpha of 255
        // shifted left by 24 sets the sign bit, which is expected for a packed colour int.
        return Math.round(a * 255) << 24
                | (Math.round((float) Math.pow(r, 0.45454545454545453) * 255) << 16)
                | (Math.round((float) Math.pow(g, 0.45454545454545453) * 255) << 8)
                | (Math.round((float) Math.pow(b, 0.45454545454545453) * 255));
    }

    /**
     * Both endpoints must be Integer; any other type fails the cast with a ClassCastException.
     */
    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolateColor(fraction, (Integer) startValue, (Integer) endValue);
    }
}
