package unnamed;

/**
 * Adapts a StreamSource to StreamBase by handing each subscribing observer straight to the source.
 */
public final class SourceObservable extends StreamBase {
    final StreamSource source;

    public SourceObservable(StreamSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(StreamListener observer) {
        this.source.subscribe(observer);
    }
}
