package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a user's picture into the soft, blurred backdrop shown behind the profile header: the
 * picture scaled down to a sixteenth and back up. A null picture gives null.
 */
public final class BitmapTransformer {

    private BitmapTransformer() {
    }

    public static Bitmap transform(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 16), Math.max(1, height / 16), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
