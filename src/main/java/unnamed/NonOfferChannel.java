package unnamed;

/**
 * Listener base where offer is final and always throws UnsupportedOperationException.
 */
public abstract class NonOfferChannel implements CompositeListener {

    @Override
    public final boolean offer(Object element) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
