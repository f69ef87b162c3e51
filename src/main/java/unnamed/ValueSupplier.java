/*
 * Interface for a source whose provide() returns an RxJava Observable.
 */
package unnamed;

import io.reactivex.Observable;

public interface ValueSupplier {
    Observable provide();
}
