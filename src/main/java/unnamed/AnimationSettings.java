package unnamed;

import android.content.Context;

/**
 * Whether the device has animations on.
 */
public final class AnimationSettings {

    private AnimationSettings() {
    }

    public static boolean areAnimationsEnabled(Context context) {
        return ViewAnimations.areAnimationsEnabled(context);
    }
}
