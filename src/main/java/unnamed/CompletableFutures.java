/*
 * Static helpers that call thenAccept or handle on the given future and return the new stage it
 * creates, with no other logic.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public abstract class CompletableFutures {

    public static CompletableFuture thenAccept(
            CompletableFuture self, Consumer consumer) {
        return self.thenAccept(consumer);
    }

  public static CompletableFuture handle(
      final CompletableFuture future, final BiFunction fn
  ) {
    return future.handle(fn);
  }
}
