package unnamed;

/**
 * Told on the dispatcher's handler thread when a queued picture URL is ready in the ImageCache
 * (loaded from disk or downloaded; a failed download is ready too, and is not in the cache).
 */
public interface DownloadRequester {

    void onImageReady(String url);
}
