/*
 * Glide module configuration that registers no extra components and leaves manifest module parsing
 * on.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public abstract class GlideConfigModule extends GlideOptionsModule {

    public void registerComponents(Context context, Glide glide) {
        //No-op
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
