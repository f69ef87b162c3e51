/*
 * Observable that marks itself changed before each notify, so every notify call reaches the
 * observers.
 */
package unnamed;

import java.util.Observable;

public final class ChangeObservable extends Observable {
    @Override
    public final void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    @Override
    public final void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
