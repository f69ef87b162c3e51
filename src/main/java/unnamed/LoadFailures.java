package unnamed;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

/**
 * What the conversation's bitmap callbacks do when a bitmap fails to load: the callbacks' default
 * handling.
 */
public final class LoadFailures {

    private LoadFailures() {
    }

    public static void handle(SnsOnBitmapLoadedCallback callback) {
        SnsOnBitmapLoadedCallbackDefaults.onLoadFailed(callback);
    }
}
