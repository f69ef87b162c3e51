/*
 * Delivers either a loaded Response2 or the exception raised while loading.
 */
package unnamed;

public interface LoadCallback {
    public void onLoaded(final Response2 response);

    public void onError(final Exception exception);
}
