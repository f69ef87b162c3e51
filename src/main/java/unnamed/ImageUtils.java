/*
 * Static image helpers for an Android app: showing drawables with a fade, decoding content URIs
 * into bitmaps within a size limit, rotating them, cropping around a detected face, and saving
 * bitmaps as temporary JPEGs. A URI load starts in loadRotatedUri, which reads the rotation and
 * calls decodeSampledUri. decodeSampledUri measures the image in a bounds-only pass and picks a
 * sample size, then decodeSampled reopens the URI, decodes it and passes the result to scaleImage.
 * rotateBitmap then replaces the decoded bitmap and recycles it when a rotation applies. The size
 * limit comes from getMaxImageSize, which reads the settings on each call. Other helpers pick
 * default pictures, look up cached user pictures and rewrite image URLs.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.FaceDetector;
import android.media.FaceDetector.Face;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {
    private static long loadEndTime;
    private static long loadStartTime;
    private static int[] targetSizes = {160, 240, 320, 400, 640};
    private static int lastSizeIndex = -1;

    /**
     * An empty or hidden view fades in over 500 ms. Otherwise
     * the current image crossfades into the new one.
     */
    public static void setImageWithTransition(ImageView view, Drawable drawable, boolean shouldTransition) {
        if (shouldTransition) {
            if (view.getDrawable() == null || view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                view.setImageDrawable(drawable);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                view.startAnimation(animation);
                return;
            }
            TransitionDrawable transitionDrawable;
            // When the view already shows a transition, only its top layer is reused, so the new
            // transition has exactly two plain layers instead of wrapping the old one.
            if (view.getDrawable() instanceof TransitionDrawable) {
                TransitionDrawable existingTransition = (TransitionDrawable) view.getDrawable();
                Drawable transitionLayer = existingTransition.getDrawable(existingTransition.getNumberOfLayers() - 1);
                transitionDrawable = new TransitionDrawable(new Drawable[]{transitionLayer, drawable});
            } else {
                transitionDrawable = new TransitionDrawable(new Drawable[]{view.getDrawable(), drawable});
            }
            view.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(500);
            return;
        }
        view.setImageDrawable(drawable);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A null opts is replaced with fresh options. A bounds-only decode leaves the pixel format
     * alone; otherwise thumbnails decode as ARGB_4444 and other images as RGB_565. Running out of
     * memory is logged and gives null.
     */
    public static Bitmap decodeStreamSafely(InputStream is, Options opts, boolean isThumbnail) {
        if (opts == null) {
            opts = new Options();
        }
        if (!opts.inJustDecodeBounds) {
            if (isThumbnail) {
                opts.inPreferredConfig = Config.ARGB_4444;
            } else {
                opts.inPreferredConfig = Config.RGB_565;
            }
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (OutOfMemoryError e) {
            AppLog.logError("apperror", "out of memory while allocating new bitmap", e);
        }
        return bitmap;
    }

    /**
     * Keeps about half the height around the face's midpoint. With height 800 and a midpoint at
     * y=100, which is above the quarter mark of 200, the top 400 rows are kept. At y=700 the
     * bottom 400 rows are kept. At y=400, 200 rows are cut from the top and then 200 from the
     * bottom, leaving rows 200 to 600.
     */
    public static Bitmap cropToFace(Bitmap bitmap, Face face) {
        PointF p = new PointF();
        face.getMidPoint(p);
        int height = bitmap.getHeight();
        int topOffset = (int) (p.y / 2.0f);
        int bottomOffset = (int) (((float) height - p.y) / 2.0f);
        int quarterHeight = height / 4;
        if (topOffset <= 0) {
            topOffset = 0;
        }
        if (bottomOffset <= 0) {
            bottomOffset = 0;
        }
        if (p.y < ((float) quarterHeight)) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height / 2);
        }
        if (((float) height) - p.y < ((float) quarterHeight)) {
            return Bitmap.createBitmap(bitmap, 0, height / 2, bitmap.getWidth(), height / 2);
        }
        Bitmap topBitmap = Bitmap.createBitmap(bitmap, 0, topOffset, bitmap.getWidth(), bitmap.getHeight() - topOffset);
        return Bitmap.createBitmap(topBitmap, 0, 0, bitmap.getWidth(), topBitmap.getHeight() - bottomOffset);
    }

    /**
     * A null Resources or a non-positive id gives null. Running out of memory triggers a GC hint,
     * is recorded, and also gives null.
     */
    public static Bitmap decodeResource(Resources res, int resId) {
        if (res == null || resId <= 0) {
            return null;
        }
        try {
            return drawableToBitmap(res.getDrawable(resId));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            CrashLogger.recordException(e);
            return null;
        }
    }

    /**
     * The detector fills at most maxFaces slots, and the result is trimmed to the number of faces
     * it reports, so an empty array means no face was found.
     */
    public static Face[] detectFaces(Bitmap bitmap, int maxFaces) {
        Options bfo = new Options();
        bfo.inPreferredConfig = Config.RGB_565;
        Face[] faces = new Face[maxFaces];
        FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), maxFaces);
        int numberOfFacesDetected = detector.findFaces(bitmap, faces);
        Face[] orderedFaces = new Face[numberOfFacesDetected];
        for (int i = 0; i < numberOfFacesDetected; i++) {
            orderedFaces[i] = faces[i];
        }
        return orderedFaces;
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, and a side with no positive intrinsic size becomes 1 pixel.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        width = width > 0 ? width : 1;
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height > 0 ? height : 1, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Takes the larger of width and height divided by the maximum size. A ratio of 2 or less gives
     * 1; otherwise the result is the floor of log2(ratio) plus 1. With a maximum of 1000 and a
     * 5000x3000 image, the ratio is 5, log2 is about 2.32, and the result is 3. decodeSampledUri
     * calls this only after needsReduction, when both sides exceed twice the maximum.
     */
    static int calculateSampleSize(int bitmapHeight, int bitmapWidth) {
        int inSampleSize = 1;
        double needMinSize = ((double) bitmapWidth) / ((double) getMaxImageSize());
        double resolution = ((double) bitmapHeight) / ((double) getMaxImageSize());
        if (!(needMinSize > resolution)) {
            needMinSize = resolution;
        }
        int sampleSize = Math.max(1, inSampleSize);
        if (needMinSize <= 2.0d) {
            return sampleSize;
        }
        return (int) (Math.log(needMinSize) / Math.log(2.0d)) + 1;
    }

    /**
     * A null bitmap gives null. A missing or empty region gives an immutable RGB_565 copy of the
     * whole bitmap; otherwise the region is drawn into a new RGB_565 bitmap of exactly the
     * region's size.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect imageRegion) {
        if (bitmap != null) {
            if (imageRegion == null || imageRegion.width() <= 0 || imageRegion.height() <= 0) {
                return bitmap.copy(Config.RGB_565, false);
            }
            AppLog.logVerbose("app", "showing cropped image...");
            Bitmap pressImageCropped = Bitmap.createBitmap(imageRegion.width(), imageRegion.height(), Config.RGB_565);
            new Canvas(pressImageCropped).drawBitmap(bitmap, imageRegion, new Rect(0, 0, imageRegion.width(), imageRegion.height()), null);
            return pressImageCropped;
        }
        return bitmap;
    }

    public static Integer getDefaultPicture(User user, String cacheKey) {
        return getDefaultPictureForSex(user.getSex(), cacheKey);
    }

    /**
     * The match ignores case; any other value, including null, picks the unknown default.
     */
    public static Integer getDefaultPictureForSex(String sex, String cacheKey) {
        if ("Male".equalsIgnoreCase(sex)) {
            return ImageDefaults.getDefaultResource("default_male", cacheKey);
        }
        if ("Female".equalsIgnoreCase(sex)) {
            return ImageDefaults.getDefaultResource("default_female", cacheKey);
        }
        return ImageDefaults.getDefaultResource("default_unknown", cacheKey);
    }

    /**
     * Looks for one face only. No face, a face with confidence below 0.3, or any exception during
     * detection or cropping gives null.
     */
    public static Bitmap cropToDetectedFace(Bitmap bitmap) {
        Bitmap croppedImage = null;
        try {
            Face[] facesDetected = detectFaces(bitmap, 1);
            if (facesDetected.length > 0) {
                if (((double) facesDetected[0].confidence()) < 0.3d) {
                    return null;
                }
                croppedImage = cropToFace(bitmap, facesDetected[0]);
            }
            return croppedImage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shrinks by the longer side and never enlarges: 1000x500 with a limit of 400 gives 0.4, while
     * 300x200 gives 1.0.
     */
    public static float calculateScale(int maxSize, int width, int height) {
        float scale;
        int max = width > height ? width : height;
        if (width <= maxSize && height <= maxSize) {
            scale = 1.0f;
        } else {
            scale = ((float) maxSize) / ((float) max);
            if (Constants.DEBUG_LOG) {
                AppLog.debug("appimage", "ImageUtils Scale: " + scale);
            }
        }
        return scale;
    }

    /**
     * A bitmap with a zero dimension keeps scale 1. New sizes are truncated, so 1000x333 at scale
     * 0.4 becomes 400x133.
     */
    public static Bitmap scaleImage(Bitmap origImage, int maxSize) {
        if (origImage == null) {
            return null;
        }
        float scale = 1.0f;
        if (origImage.getWidth() > 0 && origImage.getHeight() > 0) {
            scale = calculateScale(maxSize, origImage.getWidth(), origImage.getHeight());
        }
        if (Constants.DEBUG_LOG) {
            AppLog.logVerbose("appimage", "getFineScaledImage ORIGINAL W: " + origImage.getWidth() + " H: " + origImage.getHeight() + " Scale =  " + scale);
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(origImage, (int) (((float) origImage.getWidth()) * scale), (int) (((float) origImage.getHeight()) * scale), false);
        if (Constants.DEBUG_LOG) {
            AppLog.logVerbose("appimage", "getFineScaledImage OUTPUT W: " + scaledBitmap.getWidth() + " H: " + scaledBitmap.getHeight());
        }
        return scaledBitmap;
    }

    /**
     * The first decode only measures the image and consumes the stream, which is why decodeSampled
     * opens the URI again. A missing file gives null, and running out of memory retries once with
     * a sample size of 2.
     */
    private static Bitmap decodeSampledUri(Uri imageUri, int maxSize) {
        InputStream is = null;
        Bitmap bitmap;
        try {
            is = BelranixApp.getInstance().getContentResolver().openInputStream(imageUri);
            BufferedInputStream bis = new BufferedInputStream(is);
            Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, options);
            int inSampleSize = 1;
            int bmHeight = options.outHeight;
            int bmWidth = options.outWidth;
            if (needsReduction(bmHeight, bmWidth)) {
                inSampleSize = calculateSampleSize(bmHeight, bmWidth);
            }
            bitmap = decodeSampled(inSampleSize, imageUri, maxSize);
            NetworkUtils.closeQuietly(bis);
            NetworkUtils.closeQuietly(is);
            return bitmap;
        } catch (FileNotFoundException e) {
            return null;
        } catch (OutOfMemoryError error) {
            AppLog.debug("appimage", "OOM caught! Force sampling");
            return decodeSampled(2, imageUri, maxSize);
        } finally {
            NetworkUtils.closeQuietly(is);
        }
    }

    public static int getMaxImageSize() {
        return AppSettings2.getInstance().getMaxImageSize();
    }

    private static int getExifRotation(Uri imageUri) {
        return ImageOrientation.getRotation(imageUri);
    }

    /**
     * Doubles the sample size until both scaled sides fit the target. For a 4000x3000 image into
     * 1000x1000, 2 leaves 2000 wide, so the result is 4, giving 1000x750.
     */
    public static int computeSampleSize(int dstWidth, int dstHeight, Options options) {
        int sampleSize = 1;
        AppLog.logVerbose("app", " outWidth: " + options.outWidth + " outHeight: " + options.outHeight);
        if (options.outHeight > dstHeight || options.outWidth > dstWidth) {
            do {
                sampleSize *= 2;
            } while (options.outWidth / sampleSize > dstWidth || options.outHeight / sampleSize > dstHeight);
        }
        return sampleSize;
    }

    public static Bitmap loadUri(Uri imageUri) {
        return loadRotatedUri(imageUri, getMaxImageSize());
    }

    /**
     * The rotation is read before decoding. When rotation succeeds, the decoded bitmap is recycled
     * and the rotated one is returned; if rotation yields null, the unrotated bitmap is returned.
     */
    public static Bitmap loadRotatedUri(Uri imageUri, int maxSize) {
        loadStartTime = System.currentTimeMillis();
        loadEndTime = loadStartTime;
        int rotation = getExifRotation(imageUri);
        boolean needsToRotate = rotation != 0;
        Bitmap bitmap = decodeSampledUri(imageUri, maxSize);
        if (needsToRotate && bitmap != null) {
            Bitmap rotated = rotateBitmap(bitmap, rotation);
            if (rotated != null) {
                bitmap.recycle();
                return rotated;
            }
        }
        return bitmap;
    }

    /**
     * Tries the memory-cache keys in a fixed order and returns the first hit, so the order decides
     * which cached variant wins when several exist. It returns null when none is cached or the
     * user has no picture URL.
     */
    public static Bitmap loadUserPicture(User user, boolean thumb) {
        if (user == null || user.getPictureUrl() == null) {
            return null;
        }
        String urlBase = user.getPictureUrl();
        Bitmap result = ImageCache.peekInstance().getBitmap(urlBase + "_tn248.jpg", thumb);
        if (result == null) {
            result = ImageCache.peekInstance().getBitmap(urlBase + "_tn124.jpg", thumb);
        }
        if (result == null) {
            result = ImageCache.peekInstance().getBitmap(urlBase + "_tn.jpg", thumb);
        }
        if (result == null) {
            result = ImageCache.peekInstance().getBitmap(urlBase + "_tn80.jpg", thumb);
        }
        if (result == null) {
            result = ImageCache.peekInstance().getBitmap(UserDisplayText.getPictureKey(user), thumb);
        }
        if (result == null) {
            return ImageCache.peekInstance().getBitmap(UserDisplayText.getFallbackPictureKey(user), thumb);
        }
        return result;
    }

    public static boolean needsPictureDownload(User user) {
        return needsSizedPictureDownload(user, false);
    }

    /**
     * A null user gives false; thumb only chooses which pair of key suffixes is checked.
     */
    public static boolean needsSizedPictureDownload(User user, boolean thumb) {
        if (user == null) {
            return false;
        }
        if (user.getPictureUrl() == null || ImageCache.peekInstance().isMemoryCached(user.getPictureUrl() + (thumb ? "_tn248.jpg" : "_tn124.jpg"))) {
            return true;
        }
        return ImageCache.peekInstance().isMemoryCached(user.getPictureUrl() + (thumb ? "_tn80.jpg" : "_tn65.jpg"));
    }

    /**
     * Both sides must exceed twice the limit. With a limit of 1000, a 5000x1500 image is not
     * reduced because 1500 is below 2000.
     */
    static boolean needsReduction(int bmHeight, int bmWidth) {
        AppLog.debug("appimage", "Needs reduction W: " + bmHeight + " , H: " + bmWidth);
        return bmHeight > getMaxImageSize() * 2 && bmWidth > getMaxImageSize() * 2;
    }

    /**
     * StringUtils2.isEmpty decides which inputs are returned unchanged. The legacy host is
     * replaced everywhere with the base domain plus ".com". The images-gifts check stops a second
     * rewrite, since "images-gifts.<domain>.com" itself contains "gifts.<domain>.com".
     */
    public static String fixImageUrl(String originalUrl) {
        if (StringUtils2.isEmpty(originalUrl)) {
            return originalUrl;
        }
        String baseDomain = Constants.BASE_DOMAIN;
        String correctUrl;
        String legacyDomain = "app.example";
        correctUrl = originalUrl.replace(legacyDomain, baseDomain + ".com");
        String giftSdkString = "gifts." + baseDomain + ".com";
        if (!correctUrl.contains(giftSdkString) || correctUrl.contains("images-gifts")) {
            return correctUrl;
        }
        String imagesGiftSDkString = "images-gifts." + baseDomain + ".com";
        return correctUrl.replace(giftSdkString, imagesGiftSDkString);
    }

    /**
     * Returns null for a null or recycled bitmap, which makes loadRotatedUri keep the unrotated
     * bitmap; otherwise it returns a filtered, rotated copy.
     */
    private static Bitmap rotateBitmap(Bitmap sourceMap, int angle) {
        if (sourceMap == null || sourceMap.isRecycled()) {
            return null;
        }
        int width = sourceMap.getWidth();
        int height = sourceMap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        return Bitmap.createBitmap(sourceMap, 0, 0, width, height, matrix, true);
    }

    /**
     * Opens the URI again for each decode. A sample size above 1 decodes through
     * decodeStreamSafely as RGB_565, while a size of 1 uses a plain decode. A null decode passes
     * through scaleImage as null.
     */
    private static Bitmap decodeSampled(int inSampleSize, Uri imageUri, int maxSize) {
        BufferedInputStream dataStream = null;
        Bitmap returnMap;
        try {
            if (inSampleSize > 1) {
                if (Constants.DEBUG_LOG) {
                    AppLog.debug("appimage", "Easy On The Memory: Reducing the size by " + inSampleSize);
                }
                Options decodeBounds = new Options();
                decodeBounds.inSampleSize = inSampleSize;
                decodeBounds.inJustDecodeBounds = false;
                dataStream = new BufferedInputStream(BelranixApp.getInstance().getContentResolver().openInputStream(imageUri));
                returnMap = decodeStreamSafely(dataStream, decodeBounds, false);
                if (Constants.DEBUG_LOG && returnMap != null) {
                    AppLog.debug("appimage", "Easy On The Memory W: " + returnMap.getWidth() + " H: " + returnMap.getHeight());
                }
            } else {
                dataStream = new BufferedInputStream(BelranixApp.getInstance().getContentResolver().openInputStream(imageUri));
                returnMap = BitmapFactory.decodeStream(dataStream);
            }
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            NetworkUtils.closeQuietly(dataStream);
        }
        return scaleImage(returnMap, maxSize);
    }

    /**
     * Writes a JPEG at quality 95 to a new temporary path. It returns null when no path is
     * available or the file cannot be opened.
     */
    public static Uri saveNewBitmap(Context context, Bitmap bitmap) {
        String tempCameraPath = DiskFileCache.getInstance().createTemporaryFilePath(context);
        AppLog.logVerbose("app", "temp path: " + tempCameraPath);
        AppLog.debug("appimagetaking", "ImageUtils.saveNewBitmap tempPath is " + (tempCameraPath == null ? "NULL" : "NOT NULL"));
        FileOutputStream fos = null;
        Uri uri = null;
        if (tempCameraPath != null) {
            File tempCameraFile = new File(tempCameraPath);
            try {
                fos = new FileOutputStream(tempCameraFile);
                bitmap.compress(CompressFormat.JPEG, 95, fos);
                uri = Uri.fromFile(tempCameraFile);
            } catch (FileNotFoundException e) {
                AppLog.error("apperror", "could not create temp file for saveNewBitmap");
            } finally {
                NetworkUtils.closeQuietly(fos);
            }
        }
        return uri;
    }
}
