/*
 * Exposes a playback state publisher and the number of tracks.
 */
package unnamed;

public interface PlaybackSource {
    PlaybackStatePublisher getPlaybackState();

    int getTrackCount();
}
