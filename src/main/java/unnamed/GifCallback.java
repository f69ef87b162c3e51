package unnamed;

/**
 * Told the outcome of a GIF load by GifLoader: the bytes of the GIF at a URL, or why it could not
 * be loaded.
 */
public interface GifCallback {
    void onLoaded(byte[] data, String url);

    void onLoadFailed(Throwable error);
}
