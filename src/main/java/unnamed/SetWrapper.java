/*
 * Abstract holder of a set; of wraps a given set in a SimpleSetWrapper.
 */
package unnamed;

import java.util.Set;

/**
 * Wraps a set.
 */
public abstract class SetWrapper {
    public abstract Set elements();

    public static SetWrapper of(final Set set) {

        return new SimpleSetWrapper(set);

    }
}
