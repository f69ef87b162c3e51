/*
 * Logs the outcome of a network request: a debug line on success, and an error line with the
 * exception on failure.
 */
package unnamed;

import android.util.Log;

final class AdjoeSentryCallback implements LoadCallback {
    @Override
    public final void onLoaded(Response2 response) {
        Log.d("AdjoeSentry", "Network request completed successfully");
    }

    @Override
    public final void onError(Exception e) {
        Log.e("AdjoeSentry", "Network Request onError", e);
    }
}
