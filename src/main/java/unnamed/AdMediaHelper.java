/*
 * Static helpers for a media object: setting its listener does nothing, and both getters always
 * return null.
 */
package unnamed;

import com.applovin.impl.vd;

public abstract class AdMediaHelper {
    public static void setMediaListener(com.applovin.impl.bf.b media, vd.b listener) {
    }

    public static byte[] getPayload(com.applovin.impl.bf.b media) {
        return null;
    }

    public static com.applovin.impl.f9 getMediaSource(com.applovin.impl.bf.b media) {
        return null;
    }
}
