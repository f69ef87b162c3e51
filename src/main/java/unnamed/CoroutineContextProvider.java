package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides Coroutine scope and dispatcher to the app
 */
public interface CoroutineContextProvider {
    AppCoroutineScope getScope();

    CoroutineDispatcher getDispatcher();

    void execute(Runnable run);

    /**
     * An Executor alongside the dispatcher, for callers not using coroutines.
     */
    Executor getExecutor();
}
