/*
 * Narrows Callable so that call() declares no checked exception and returns Object.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable extends Callable
{
    @Override
    Object call();
}
