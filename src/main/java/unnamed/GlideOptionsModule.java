/*
 * Base for Glide setup modules; applyOptions does nothing unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideOptionsModule {
    public void applyOptions(Context context, Glide glide, Registry registry) {}
}
