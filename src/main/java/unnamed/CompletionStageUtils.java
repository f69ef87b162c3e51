/*
 * Static wrapper for CompletionStage.handle, which calls fn with either the result or the failure.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;

public abstract class CompletionStageUtils {
    public static CompletionStage handle(CompletionStage self, BiFunction fn) {
        return self.handle(fn);
    }
}
