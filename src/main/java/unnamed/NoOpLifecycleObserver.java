/*
 * Each of onStart, onStop and onDestroy returns at once without side effects.
 */
package unnamed;

/**
 * Noop implementation of {@link LifecycleCallbacks}.
 */
class NoOpLifecycleObserver implements LifecycleCallbacks {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
