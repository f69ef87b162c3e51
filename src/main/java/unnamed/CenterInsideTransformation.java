/*
 * Glide bitmap transformation that fits a bitmap inside the requested width and height by
 * delegating to TransformationUtils.centerInside with the given pool.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(Key.CHARSET);

    /**
     * The disk cache key comes only from fixed class-name bytes, so every instance yields the same
     * key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Instances hold no state, so any two are equal and hashCode returns one constant.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }
}
