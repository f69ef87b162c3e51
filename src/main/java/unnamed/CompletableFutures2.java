package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

public abstract class CompletableFutures2 {

  public static CompletableFuture handle(
      final CompletableFuture future, final BiFunction fn
  ) {
    // Returns a new stage that runs fn with either the result or the exception.
    return future.handle(fn);
  }
}
