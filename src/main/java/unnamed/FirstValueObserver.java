package unnamed;

/**
 * Blocking observer that keeps the first value or error it receives
 * and then releases the waiting thread.
 */
public final class FirstValueObserver extends ValueObserver {

    @Override
    public void onNext(Object value) {
        // Only the first value is kept; upstream is disposed so no more arrive.
        if (this.value == null) {
            this.value = value;
            upstream.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error after a value is dropped, but the waiting thread is still released.
        if (value == null) {
            this.error = e;
        }
        countDown();
    }

}
