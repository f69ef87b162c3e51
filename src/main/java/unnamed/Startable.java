package unnamed;

/**
 * An object that can be started and stopped.
 */
public interface Startable {
  /**
   * Nothing here enforces the order of start and stop calls.
   */
  void start();
  void stop();
}
