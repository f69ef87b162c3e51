package unnamed;

/**
 * Makes the touch-up effect that the streamer adds when touch-ups are turned on.
 */
public final class TouchUpFilters {
    private TouchUpFilters() {
    }

    public static EffectBase create() {
        return new TouchUpEffect();
    }
}
