/*
 * Adds an AtomicInteger counter, starting at zero, to CounterBase.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

class ConcurrentCounter extends CounterBase {
   final AtomicInteger counter = new AtomicInteger();
}
