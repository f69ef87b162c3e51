/*
 * Replaces one DRM session with another. Nothing happens when both are the same object; otherwise
 * c() is called on the new session before b() on the old one, and null sessions are skipped.
 */
package unnamed;

import androidx.media2.exoplayer.external.drm.DrmSession;

public abstract class SessionSwapUtil {

    public static void replaceSession(DrmSession previousSession, DrmSession newSession){
        if(previousSession == newSession)
            return;
        if(newSession != null)
            newSession.c();
        if(previousSession != null)
            previousSession.b();
    }

}
