package unnamed;

import android.content.res.Resources;

/**
 * A {@link ResultTransformer} that converts a loaded resource through {@link BitmapResources}
 * using the given {@link Resources}.
 */
public class ResourcesTransformer implements ResultTransformer {
  private final Resources resources;

  public ResourcesTransformer(Resources resources) {
    // A null resources fails here at construction. transform ignores its options argument.
    this.resources = (Resources) Preconditions3.checkNotNull(resources);
  }

  @Override
  public ImageResource transform(ImageResource image, Options options) {
    return BitmapResources.obtain(resources, image);
  }
}
