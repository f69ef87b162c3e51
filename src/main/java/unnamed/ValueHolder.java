/*
 * Flowable base that stores one value fixed at construction and exposes it through getValue.
 */
package unnamed;

import io.reactivex.Flowable;

/**
 * A holder of a value.
 */
public abstract class ValueHolder extends Flowable {

    final Object value;

    protected ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
