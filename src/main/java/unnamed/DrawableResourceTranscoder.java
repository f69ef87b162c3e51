/*
 * Routes an ImageResource by the object it holds. A BitmapDrawable is unwrapped to its Bitmap,
 * wrapped by BitmapResources.obtain with the pool, and passed to the bitmap transformer. A
 * VideoResource goes unchanged to the drawable transformer, and anything else yields null.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public final class DrawableResourceTranscoder implements ResultTransformer {
    private final BitmapPool bitmapPool;
    private final ResultTransformer bitmapTransformer;
    private final ResultTransformer drawableTransformer;

    public DrawableResourceTranscoder(final BitmapPool bitmapPool, final ResultTransformer bitmapTransformer, final ResultTransformer drawableTransformer) {
        super();
        this.bitmapPool = bitmapPool;
        this.bitmapTransformer = bitmapTransformer;
        this.drawableTransformer = drawableTransformer;
    }

    @Override
    public ImageResource transform(final ImageResource imageResource, final Options options) {
        final Object data = imageResource.get();
        if (data instanceof BitmapDrawable) {
            // Only the drawable's Bitmap moves on; the incoming resource itself is not passed to
            // this transformer.
            return this.bitmapTransformer.transform(BitmapResources.obtain(((BitmapDrawable) data).getBitmap(), this.bitmapPool), options);
        }
        if (data instanceof VideoResource) {
            return this.drawableTransformer.transform(passThrough(imageResource), options);
        }
        // Callers must handle null for every other content type.
        return null;
    }

    private static ImageResource passThrough(final ImageResource imageResource) {
        return imageResource;
    }
}
