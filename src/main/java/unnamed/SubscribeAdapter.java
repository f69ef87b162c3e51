package unnamed;

import bolts.Task;

/**
 * Feeds the emitter of each subscription to DeferredResultSingles for the held Task.
 */
final class SubscribeAdapter implements OnSubscribeHandler {

  private final Task source;

  private SubscribeAdapter(Task source) {
    this.source = source;
  }

  @Override
  public void subscribe(SingleEmitter2 emitter) {
    DeferredResultSingles.subscribeTo(source, emitter);
  }
  public static OnSubscribeHandler create(Task source) {
    return new SubscribeAdapter(source);
  }
}
