package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public abstract class CompletableFutures {

    /**
     * Delegates to self.thenAccept, which returns a new stage rather than self.
     */
    public static CompletableFuture thenAccept(
            CompletableFuture self, Consumer consumer) {
        return self.thenAccept(consumer);
    }
}
