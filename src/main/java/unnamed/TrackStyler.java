package unnamed;

/**
 * No-op default style callback for a {@link StyledTrack}.
 */
public abstract class TrackStyler {

    public static void applyStyle(
            final StyledTrack imageTrack,
            int startTrackOffset,
            int trackLength,
            int color,
            float density) {
    }
}
