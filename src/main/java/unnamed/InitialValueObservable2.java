package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An {@code Observable} that subscribes to a listener and emits a first initial value and then
 * whatever events are sent to the listener.
 */
public abstract class InitialValueObservable2 extends Observable {

    protected abstract void subscribeListener(Observer observer);

    protected abstract Object getInitialValue();

    @Override
    protected final void subscribeActual(Observer observer) {
        // Because the listener is attached first, an event fired before getInitialValue returns
        // can reach the observer ahead of the initial value.
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }
}
