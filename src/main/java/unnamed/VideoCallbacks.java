/*
 * Listener for a placement's video lifecycle: start, error with a message, and completion.
 */
package unnamed;

import com.tapjoy.TJPlacement;

public interface VideoCallbacks {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
