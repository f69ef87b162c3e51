package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The handler of errors that no subscriber receives (an error after disposal, for example): they
 * go to the given consumer instead of crashing the app.
 */
public final class GlobalErrorHandler {

    private GlobalErrorHandler() {
    }

    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
