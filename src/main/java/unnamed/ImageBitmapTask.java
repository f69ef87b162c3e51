/*
 * AsyncTask that transforms a bitmap off the main thread with BitmapTransformer.transform and
 * shows the result in an ImageView with a transition. doInBackground uses only the first
 * parameter, and onPostExecute hands the result to showBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageBitmapTask extends AsyncTask {
    /**
     * Weak, so a pending task does not keep the view alive; if the view has been collected or the
     * result is null, nothing is shown.
     */
    private WeakReference<ImageView> imageViewRef;

    public ImageBitmapTask(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    protected Bitmap processBitmap(Bitmap... bitmapArr) {
        return BitmapTransformer.transform(bitmapArr[0]);
    }

    protected void showBitmap(Bitmap bitmap) {
        ImageView imageView;
        if (bitmap != null && (imageView = this.imageViewRef.get()) != null) {
            ImageUtils.setImageWithTransition(imageView, new BitmapDrawable(bitmap), true);
        }
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] objArr) {
        return processBitmap((Bitmap) objArr[0]);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }
}
