// Stand-in for FaceUnity's face beauty data factory (com.faceunity.data.FaceBeautyDataFactory), the
// vendor's beauty (touch-up) renderer settings. A plain stand-in: it keeps whether the beauty item
// is loaded and whether it is on; the stand-in renderer draws no beauty effect.
package com.faceunity.data;

public class FaceBeautyDataFactory {
    private boolean loaded;
    private boolean enabled;

    /** Loads the beauty item, on or off. */
    public void b(boolean enabled) {
        this.loaded = true;
        this.enabled = enabled;
    }

    /** Turns the loaded beauty item on or off. */
    public void c(boolean enabled) {
        this.enabled = loaded && enabled;
    }
}
