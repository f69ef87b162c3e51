/*
 * Applies a bitmap-based Transformation to a drawable resource. The drawable is drawn into a
 * bitmap taken from Glide's bitmap pool, the delegate transforms that bitmap, and a changed result
 * is wrapped back as a resource. Caching keys, equality and hash code all come from the delegate
 * alone. A drawable that cannot be converted either throws or passes through unchanged, depending
 * on throwOnFailure.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public class DrawableTransformation implements Transformation {
    private final Transformation delegate;
    private final boolean throwOnFailure;

    public DrawableTransformation(Transformation transformation, boolean throwOnFailure) {
        this.delegate = transformation;
        this.throwOnFailure = throwOnFailure;
    }

    /**
     * The transformed bitmap is wrapped using the context's Resources, so the caller receives a
     * resource again rather than a bare bitmap.
     */
    private ImageResource toBitmapResource(Context context, ImageResource resource) {
        return BitmapResources.obtain(context.getResources(), resource);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight) {
        BitmapPool bp = Glide.get(context).getBitmapPool();

        Drawable resourceDrawable = (Drawable) resource.get();

        // A null result means the drawable could not be turned into a bitmap of the requested
        // size.
        ImageResource bitmapResource = BitmapConverter.convert(bp, resourceDrawable, outWidth, outHeight);

        if (bitmapResource == null) {
            if (this.throwOnFailure) {
                throw new IllegalArgumentException("Unable to convert " + resourceDrawable + " to a Bitmap");
            }
            return resource;
        }
        ImageResource transformedResource = delegate.transform(context, bitmapResource, outWidth, outHeight);
        // When the delegate returns the very bitmap it was given, nothing changed. The
        // intermediate bitmap is recycled and the original drawable resource is returned instead.
        if (!transformedResource.equals(bitmapResource)) {
            return toBitmapResource(context, transformedResource);
        }
        transformedResource.recycle();
        return resource;
    }

    public Transformation asTransformation() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // throwOnFailure is ignored, so two wrappers of equal delegates compare equal even if one
        // throws and the other does not.
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
