package unnamed;

/**
 * Implementations classify a Disposable2 item as accepted, rejected or pending.
 */
public interface ItemFilter {
    boolean acceptsItem(Disposable2 disposable);

    boolean rejectsItem(Disposable2 disposable);

    boolean isPending(Disposable2 disposable);
}
