package unnamed;

import android.os.Looper;

/**
 * Abstract only to block instantiation; every member is static and takes the player as an
 * argument.
 */
public abstract class PlayerHelper {
    public static com.applovin.impl.b7.b obtainPlayerField(
            final com.applovin.impl.b7 player,
            final Looper looper,
            final com.applovin.impl.a7.a callback,
            final com.applovin.impl.f9 data) {
        // The shared value held in the static field; none of the arguments is read.
        return com.applovin.impl.b7.b.a;
    }

    public static void attachPlayer(final com.applovin.impl.b7 player) {
    }

    public static void detachPlayer(final com.applovin.impl.b7 player) {
    }
}
