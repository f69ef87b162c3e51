package unnamed;

/**
 * Feeds the emitter of each subscription to DeferredResultSingles for the held DeferredResult.
 */
final class SubscribeAdapter implements OnSubscribeHandler {

  private final DeferredResult source;

  private SubscribeAdapter(DeferredResult source) {
    this.source = source;
  }

  @Override
  public void subscribe(SingleEmitter2 emitter) {
    DeferredResultSingles.subscribeTo(source, emitter);
  }
  public static OnSubscribeHandler create(DeferredResult source) {
    return new SubscribeAdapter(source);
  }
}
