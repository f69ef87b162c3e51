/*
 * Accessor contract for a PlaybackSpeed item and the timestamp that goes with it.
 */
package unnamed;

public interface TimestampedHolder {
  PlaybackSpeed getItem();

  void setItem(PlaybackSpeed object);

  long getTimestamp();
}
