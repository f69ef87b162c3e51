package unnamed;

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

/**
 * What a bitmap callback does with a failed load unless it says otherwise: it notes it; nothing is
 * shown or cached.
 */
public final class SnsOnBitmapLoadedCallbackDefaults {

    private SnsOnBitmapLoadedCallbackDefaults() {
    }

    public static void onLoadFailed(SnsOnBitmapLoadedCallback callback) {
        AppLog.logVerbose("snsbitmap", "bitmap load failed for " + callback);
    }
}
