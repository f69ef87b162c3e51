/*
 * A four-call playback control contract that sets no order of calls itself.
 */
package unnamed;

public interface PlayerControl {
  void start2();

  void pause();

  void reset();

  void stop();
}
