package unnamed;

import android.graphics.Bitmap;

/**
 * A {@link BitmapPool} that keeps nothing: it allocates bitmaps as needed and recycles returned ones.
 */
public class SimpleBitmapPool implements BitmapPool {
  /**
   * Nothing is kept, so trimming and clearing have nothing to release.
   */
  @Override
  public void trimMemory(int level) {

  }

  @Override
  public void clearMemory() {

  }

  @Override
  public void recycle(Bitmap bitmap) {
    // The returned bitmap is recycled at once and must not be drawn afterwards.
    bitmap.recycle();
  }

  @Override
  public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
    // Always allocates; recycled bitmaps are never reused.
    return createBitmap(width, height, config);
  }
}
