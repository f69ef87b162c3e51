package unnamed;

import android.content.Context;

import com.bumptech.glide.c;

public abstract class GlideConfigModule extends GlideOptionsModule {

    public void registerComponents(Context context, c glide) {
        //No-op
    }

    /**
     * Returning true lets Glide also read modules declared in the manifest.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
