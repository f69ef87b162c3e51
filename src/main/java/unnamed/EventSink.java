/*
 * Operations keyed by a string id: register, publish, cancel and remove.
 */
package unnamed;

public interface EventSink {
  void cancel(String id);

  void publish(String id, String message, Payload payload);

  void register(String id, Payload payload);

  void remove(String id);
}
