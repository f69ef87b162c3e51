package unnamed;

/**
 * Told the HTTP status code of a server request that failed.
 */
public interface ErrorListener {
    void onError(int responseCode);
}
