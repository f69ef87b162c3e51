/*
 * initialize() has an empty body; calling it only triggers this class's static block.
 */
package unnamed;

public abstract class DrmInitializer {
    public static void initialize() {
    }

    static {
        com.google.android.exoplayer2.drm.i.b unused = ((com.google.android.exoplayer2.drm.i.b) null).a;
    }
}
