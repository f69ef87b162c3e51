/*
 * Pushes T values into a supplied emitter; subscribing may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Subscribable2<T> {
	void subscribe(SubscriptionEmitter<T> emitter) throws IOException;
}
