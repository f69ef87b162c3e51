/*
 * Keeps the latest onNext value. An error clears that value, records the throwable, and releases
 * waiters.
 */
package unnamed;

public final class BlockingResultSubscriber extends ValueObserver {

    @Override
    public void onError(final Throwable e) {
        value = null;
        error = e;
        countDown();
    }

    @Override
    public void onNext(final Object value) {
        this.value = value;
    }
}
