package unnamed;

public interface Subscribable {
    /**
     * Registers the given observer with this source.
     */
    void subscribe(SourceObserver subscriber);
}
